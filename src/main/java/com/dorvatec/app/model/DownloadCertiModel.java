/*
 * Gson maps the success and certi_image keys onto these fields through @SerializedName.
 */
package com.dorvatec.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadCertiModel {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("certi_image")
    @Expose
    private String certiImage;

    public String getSuccess() {
        return success;
    }

    public String getCertiImage() {
        return certiImage;
    }
}
