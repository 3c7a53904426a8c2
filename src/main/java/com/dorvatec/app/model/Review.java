/*
 * Review record whose six String fields are all filled through one constructor, with setters to
 * change each field afterwards.
 */
package com.dorvatec.app.model;

public class Review
{
    String var_name,var_image,review,dt_createddate,rating,review_id;

    public String getReview_id() {
        return review_id;
    }

    public void setReview_id(String review_id) {
        this.review_id = review_id;
    }

    /**
     * Arguments map to fields by position, so swapping two String arguments at a call site
     * compiles but stores values in the wrong fields; with no no-argument constructor, every
     * creation must supply all six.
     */
    public Review(String var_name, String var_image, String review, String dt_createddate, String rating,String review_id) {
        this.var_name = var_name;
        this.var_image = var_image;
        this.review = review;
        this.dt_createddate = dt_createddate;
        this.rating = rating;
        this.review_id = review_id;
    }

    public String getVar_name() {
        return var_name;
    }

    public void setVar_name(String var_name) {
        this.var_name = var_name;
    }

    public String getVar_image() {
        return var_image;
    }

    public void setVar_image(String var_image) {
        this.var_image = var_image;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getDt_createddate() {
        return dt_createddate;
    }

    public void setDt_createddate(String dt_createddate) {
        this.dt_createddate = dt_createddate;
    }

    public String getRating() {
        return rating;
    }

    /**
     * rating is text, so callers parse it themselves for any numeric use or average.
     */
    public void setRating(String rating) {
        this.rating = rating;
    }
}
