package com.dorvatec.app.responsemodel;

/**
 * The success flag and message every reply carries.
 */
public class BaseResponse {

    /**
     * "1" on success. This is a String, not a boolean, so test it by comparing text.
     */
    String success;
    String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
