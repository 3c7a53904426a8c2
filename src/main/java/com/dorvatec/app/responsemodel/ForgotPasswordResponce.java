package com.dorvatec.app.responsemodel;

public class ForgotPasswordResponce extends BaseResponse {

    /**
     * Set by ForgetPassword: the user whose OTP and new password the next two steps send.
     */
    String user_id;

    public String getUser_id() {
        return user_id;
    }
}
