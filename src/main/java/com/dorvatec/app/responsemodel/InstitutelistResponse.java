/*
 * Success, message and institute list; institute_arr starts empty, so it is not null unless
 * reassigned.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.Institute;

import java.util.ArrayList;

public class InstitutelistResponse extends BaseResponse {

    ArrayList<Institute> institute_arr = new ArrayList<>();

    public ArrayList<Institute> getInstitute_arr() {
        return institute_arr;
    }
}
