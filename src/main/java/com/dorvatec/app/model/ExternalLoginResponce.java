/*
 * BaseResponse's success and message plus the user_data object.
 */
package com.dorvatec.app.model;

import com.dorvatec.app.responsemodel.BaseResponse;

public class ExternalLoginResponce extends BaseResponse
{
    User user_data;

    public User getUser_data() {
        return user_data;
    }
}
