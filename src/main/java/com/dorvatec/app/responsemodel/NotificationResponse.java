/*
 * Notification list answer; data starts as an empty list, which getData returns itself.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.NotificationModel;

import java.util.ArrayList;

public class NotificationResponse extends BaseResponse {

    ArrayList<NotificationModel> data = new ArrayList<>();

    public ArrayList<NotificationModel> getData() {
        return data;
    }
}
