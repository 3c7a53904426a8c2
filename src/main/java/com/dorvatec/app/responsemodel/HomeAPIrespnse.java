/*
 * Holds the home call's reply: two Category lists, an Institute list and a Course list, plus
 * message and success text, each behind a plain getter and setter.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.Category;
import com.dorvatec.app.model.Course;
import com.dorvatec.app.model.Institute;

import java.util.ArrayList;

public class HomeAPIrespnse {

    /**
     * Each list starts empty, so its getter yields an empty list rather than null until a setter
     * stores another reference, null included; setters keep the passed list itself, not a copy.
     */
    ArrayList<Category> category_course=new ArrayList<>();
    ArrayList<Category> category_arr=new ArrayList<>();
    ArrayList<Institute> institute_arr=new ArrayList<>();
    ArrayList<Course> course_arr=new ArrayList<>();
    String message;
    /**
     * success is text, not a boolean; its value is whatever string was stored.
     */
    String success;

    public ArrayList<Category> getCategory_course() {
        return category_course;
    }

    public void setCategory_course(ArrayList<Category> category_course) {
        this.category_course = category_course;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getSuccess() {
        return success;
    }
    public void setSuccess(String success) {
        this.success = success;
    }
    public ArrayList<Category> getCategory_arr() {
        return category_arr;
    }
    public void setCategory_arr(ArrayList<Category> category_arr) {
        this.category_arr = category_arr;
    }
    public ArrayList<Institute> getInstitute_arr() {
        return institute_arr;
    }
    public void setInstitute_arr(ArrayList<Institute> institute_arr) {
        this.institute_arr = institute_arr;
    }
    public ArrayList<Course> getCourse_arr() {
        return course_arr;
    }
    public void setCourse_arr(ArrayList<Course> course_arr) {
        this.course_arr = course_arr;
    }
}
