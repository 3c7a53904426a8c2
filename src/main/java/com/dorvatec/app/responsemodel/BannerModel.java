package com.dorvatec.app.responsemodel;

public class BannerModel {

    String int_glcode, var_image;

    /**
     * An absolute image URL.
     */
    public String getVar_image() {
        return var_image;
    }
}
