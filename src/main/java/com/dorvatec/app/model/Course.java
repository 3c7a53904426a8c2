/*
 * Mutable course record made of a flat set of String fields plus lists of reviews, videos,
 * quizzes, PDFs and other Course objects for combo and similar courses. Every list field starts as
 * an empty ArrayList, so readers see an empty list rather than null until a setter replaces it.
 * Setters keep the passed list reference without copying, so the caller and this object share it.
 * Because Course lists hold Course objects, the type is recursive and a course can contain courses
 * that carry their own lists.
 */
package com.dorvatec.app.model;

import java.util.ArrayList;

public class Course
{
    /**
     * Amounts, percentages, likes and ratings are all Strings, so callers must parse them before
     * any arithmetic or comparison, and each starts null until set.
     */
    String int_glcode, var_title, chr_course_type, var_image, txt_description, flag, course_status, enroll_status,
        institute_name, var_amount, cc_certi, certi, total_like, var_realamount, var_persent, certi_pay_status, var_certi, total_rating;

    ArrayList<Review> rating_arr = new ArrayList<>();

    String fk_institute;

    public String getFk_institute() {
        return fk_institute;
    }

    public String getVar_certi() {
        return var_certi;
    }

    public void setVar_certi(String var_certi) {
        this.var_certi = var_certi;
    }

    public String getCerti_pay_status() {
        return certi_pay_status;
    }

    public void setCerti_pay_status(String certi_pay_status) {
        this.certi_pay_status = certi_pay_status;
    }

    public String getVar_persent() {
        return var_persent;
    }

    public void setVar_persent(String var_persent) {
        this.var_persent = var_persent;
    }

    public String getVar_realamount() {
        return var_realamount;
    }

    public void setVar_realamount(String var_realamount) {
        this.var_realamount = var_realamount;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getCerti() {
        return certi;
    }

    public void setCerti(String certi) {
        this.certi = certi;
    }

    public String getCc_certi() {
        return cc_certi;
    }

    public void setCc_certi(String cc_certi) {
        this.cc_certi = cc_certi;
    }

    public String getInt_glcode() {
        return int_glcode;
    }

    public void setInt_glcode(String int_glcode) {
        this.int_glcode = int_glcode;
    }

    public String getVar_title() {
        return var_title;
    }

    public void setVar_title(String var_title) {
        this.var_title = var_title;
    }

    public String getChr_course_type() {
        return chr_course_type;
    }

    public void setChr_course_type(String chr_course_type) {
        this.chr_course_type = chr_course_type;
    }

    public String getVar_amount() {
        return var_amount;
    }

    public void setVar_amount(String var_amount) {
        this.var_amount = var_amount;
    }

    public String getVar_image() {
        return var_image;
    }

    public void setVar_image(String var_image) {
        this.var_image = var_image;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCourse_status() {
        return course_status;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    public String getEnroll_status() {
        return enroll_status;
    }

    public void setEnroll_status(String enroll_status) {
        this.enroll_status = enroll_status;
    }

    /**
     * Returns the live list, so a caller that adds or removes entries changes this course's
     * contents directly.
     */
    public ArrayList<Course> getCombo_course() {
        return combo_course;
    }

    /**
     * Keeps the given reference; passing null makes getCombo_course return null afterwards.
     */
    public void setCombo_course(ArrayList<Course> combo_course) {
        this.combo_course = combo_course;
    }

    public String getInstitute_name() {
        return institute_name;
    }

    public void setInstitute_name(String institute_name) {
        this.institute_name = institute_name;
    }

    public ArrayList<Course> getSimilar_course() {
        return similar_course;
    }

    public void setSimilar_course(ArrayList<Course> similar_course) {
        this.similar_course = similar_course;
    }

    /**
     * combo_course and similar_course hold Course objects, so two courses that list each other
     * form a cycle, and a recursive walk over these lists needs to track visited courses.
     */
    ArrayList<Course> combo_course = new ArrayList<>();
    ArrayList<Course> similar_course = new ArrayList<>();
    /**
     * Video, Quiz and PDF lists are separate, so a course's content is split by kind rather than
     * kept in one ordered list.
     */
    ArrayList<Video> video_arr = new ArrayList<>();
    ArrayList<Quiz> quiz_arr = new ArrayList<>();
    ArrayList<PDF> pdf_arr = new ArrayList<>();

    /**
     * Returns the same list object each call, not a copy.
     */
    public ArrayList<Video> getVideo_arr() {
        return video_arr;
    }

    public void setVideo_arr(ArrayList<Video> video_arr) {
        this.video_arr = video_arr;
    }

    public ArrayList<Quiz> getQuiz_arr() {
        return quiz_arr;
    }

    /**
     * Replaces the whole list reference; entries are not merged with the old list.
     */
    public void setQuiz_arr(ArrayList<Quiz> quiz_arr) {
        this.quiz_arr = quiz_arr;
    }

    public ArrayList<PDF> getPdf_arr() {
        return pdf_arr;
    }

    public void setPdf_arr(ArrayList<PDF> pdf_arr) {
        this.pdf_arr = pdf_arr;
    }

    public String getTxt_description() {
        return txt_description;
    }

    public void setTxt_description(String txt_description) {
        this.txt_description = txt_description;
    }
}
