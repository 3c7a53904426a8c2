package com.dorvatec.app.responsemodel;

public class ForgotPasswordResponce extends BaseResponse {
}
