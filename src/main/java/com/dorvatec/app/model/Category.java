/*
 * A category's id and title with its courses; course_arr starts empty rather than null.
 */
package com.dorvatec.app.model;

import java.util.ArrayList;

public class Category
{
    String int_glcode, var_title;

    ArrayList<Course> course_arr = new ArrayList<>();

    public String getInt_glcode() {
        return int_glcode;
    }

    public String getVar_title() {
        return var_title;
    }

    public ArrayList<Course> getCourse_arr() {
        return course_arr;
    }
}
