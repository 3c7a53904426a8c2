/*
 * Success and message plus a single Institute held in data.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.Institute;

public class InstituteDetailResponse extends BaseResponse {

    Institute data;

    public Institute getData() {
        return data;
    }
}
