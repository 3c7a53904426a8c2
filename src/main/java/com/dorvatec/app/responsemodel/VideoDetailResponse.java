/*
 * Video detail answer carrying one Video, null until set, read through getData.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.Video;

public class VideoDetailResponse extends BaseResponse {

    Video data;

    public Video getData() {
        return data;
    }
}
