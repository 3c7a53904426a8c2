/*
 * Profile answer carrying one user, null until set, read through getUser_data.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.User;

public class UserProfileResponse extends BaseResponse {

    User user_data;

    public User getUser_data() {
        return user_data;
    }
}
