/*
 * Mutable video record of String fields with a Course reference and lists of PDFs, quizzes,
 * comments and similar videos. Each list starts as an empty ArrayList, so reads return an empty
 * list rather than null unless a setter was given null, and setters keep the passed reference
 * rather than a copy. Through course and similar_video, a Video links to objects that can link
 * back to it, so these objects can form cycles.
 */
package com.dorvatec.app.model;

import java.util.ArrayList;

public class Video
{
    String int_glcode,var_title,var_video,chr_course_type,flag,txt_description,institute_name,certi_pay_status;

    /**
     * Starts null, unlike the list fields, so callers must check it before reading course details.
     */
    Course course;

    public String getCerti_pay_status() {
        return certi_pay_status;
    }

    public void setCerti_pay_status(String certi_pay_status) {
        this.certi_pay_status = certi_pay_status;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public ArrayList<PDF> getPdf_arr() {
        return pdf_arr;
    }

    public void setPdf_arr(ArrayList<PDF> pdf_arr) {
        this.pdf_arr = pdf_arr;
    }

    public ArrayList<Quiz> getQuiz_arr() {
        return quiz_arr;
    }

    public void setQuiz_arr(ArrayList<Quiz> quiz_arr) {
        this.quiz_arr = quiz_arr;
    }

    ArrayList<PDF> pdf_arr = new ArrayList<>();
    ArrayList<Quiz> quiz_arr = new ArrayList<>();
    ArrayList<Comment> comment_arr = new ArrayList<>();
    /**
     * similar_video holds full Video objects, each carrying its own lists and Course reference.
     */
    ArrayList<Video> similar_video = new ArrayList<>();





    public String getTxt_description() {
        return txt_description;
    }

    public void setTxt_description(String txt_description) {
        this.txt_description = txt_description;
    }

    public String getChr_course_type() {
        return chr_course_type;
    }

    public void setChr_course_type(String chr_course_type) {
        this.chr_course_type = chr_course_type;
    }

    /**
     * Returns the live list, and each Comment entry carries its own nested reply list.
     */
    public ArrayList<Comment> getComment_arr() {
        return comment_arr;
    }

    public void setComment_arr(ArrayList<Comment> comment_arr) {
        this.comment_arr = comment_arr;
    }

    public String getInstitute_name() {
        return institute_name;
    }

    public void setInstitute_name(String institute_name) {
        this.institute_name = institute_name;
    }

    public ArrayList<Video> getSimilar_video() {
        return similar_video;
    }

    public void setSimilar_video(ArrayList<Video> similar_video) {
        this.similar_video = similar_video;
    }


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

    public String getVar_video() {
        return var_video;
    }

    /**
     * Stores the value as given; nothing here checks its format.
     */
    public void setVar_video(String var_video) {
        this.var_video = var_video;
    }
}
