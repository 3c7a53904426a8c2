/*
 * Success, message and course list; course_arr starts empty, so it is not null unless reassigned.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.Course;

import java.util.ArrayList;

public class CourselistResponse extends BaseResponse {

    ArrayList<Course> course_arr = new ArrayList<>();

    public ArrayList<Course> getCourse_arr() {
        return course_arr;
    }
}
