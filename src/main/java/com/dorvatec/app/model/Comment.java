/*
 * Mutable comment record holding String fields and a list of replies of the same Comment type, so
 * a comment and its replies form a tree that can nest to any depth.
 */
package com.dorvatec.app.model;

import java.util.ArrayList;

public class Comment
{
   String int_glcode,fk_user,fk_video,fk_comment,txt_message,dt_datetime,var_name;


    public String getVar_image() {
        return var_image;
    }

    public void setVar_image(String var_image) {
        this.var_image = var_image;
    }

    public String getInt_glcode() {
        return int_glcode;
    }

    public void setInt_glcode(String int_glcode) {
        this.int_glcode = int_glcode;
    }

    public String getFk_user() {
        return fk_user;
    }

    public void setFk_user(String fk_user) {
        this.fk_user = fk_user;
    }

    public String getFk_video() {
        return fk_video;
    }

    public void setFk_video(String fk_video) {
        this.fk_video = fk_video;
    }

    /**
     * Starts as an empty list rather than null, so callers can iterate or add replies without a
     * null check unless setReply_arr was given null.
     */
    ArrayList<Comment> reply_arr = new ArrayList<>();
    /**
     * Declared below its accessors, which has no effect on behaviour.
     */
    String var_image;
    public String getFk_comment() {
        return fk_comment;
    }

    public void setFk_comment(String fk_comment) {
        this.fk_comment = fk_comment;
    }

    public String getTxt_message() {
        return txt_message;
    }

    public void setTxt_message(String txt_message) {
        this.txt_message = txt_message;
    }

    public String getDt_datetime() {
        return dt_datetime;
    }

    public void setDt_datetime(String dt_datetime) {
        this.dt_datetime = dt_datetime;
    }

    public String getVar_name() {
        return var_name;
    }

    public void setVar_name(String var_name) {
        this.var_name = var_name;
    }

    public ArrayList<Comment> getReply_arr() {
        return reply_arr;
    }

    /**
     * Stores the passed list reference without copying, so later changes to that list show through
     * getReply_arr.
     */
    public void setReply_arr(ArrayList<Comment> reply_arr) {
        this.reply_arr = reply_arr;
    }
}
