/*
 * Success and message plus a single Course held in data.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.Course;

public class CourseDetailResponse extends BaseResponse {

    Course data;

    public Course getData() {
        return data;
    }
}
