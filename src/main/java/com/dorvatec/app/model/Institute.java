package com.dorvatec.app.model;

import java.util.ArrayList;

/**
 * A row of the institute lists, and the data of the institute detail reply, which also fills the
 * description, ratings, images and courses.
 */
public class Institute
{
    String int_glcode, var_title, var_image, txt_description, total_rating, rating, review, review_id, rating_status;

    ArrayList<Review> rating_arr = new ArrayList<>();
    ArrayList<String> image_arr = new ArrayList<>();
    ArrayList<Category> category_course = new ArrayList<>();

    public String getInt_glcode() {
        return int_glcode;
    }

    public String getVar_title() {
        return var_title;
    }

    public String getVar_image() {
        return var_image;
    }

    public String getTxt_description() {
        return txt_description;
    }

    public String getTotal_rating() {
        return total_rating;
    }

    /**
     * The current user's own rating and review, and the id of that review.
     */
    public String getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getReview_id() {
        return review_id;
    }

    /**
     * "Y" when the current user has already reviewed this institute.
     */
    public String getRating_status() {
        return rating_status;
    }

    public ArrayList<Review> getRating_arr() {
        return rating_arr;
    }

    public ArrayList<String> getImage_arr() {
        return image_arr;
    }

    public ArrayList<Category> getCategory_course() {
        return category_course;
    }
}
