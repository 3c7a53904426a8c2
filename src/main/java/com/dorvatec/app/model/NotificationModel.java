/*
 * Mutable notification record of ten String fields, among them int_glcode, fk_user, fk_institute,
 * fk_quiz, fk_course, var_message and dt_createddate, each with a plain getter and setter and no
 * validation.
 */
package com.dorvatec.app.model;

public class NotificationModel
{
    /**
     * All fields start null, and dt_createddate is kept as raw text that nothing here parses or
     * checks.
     */
    String int_glcode,fk_user,fk_institute,fk_quiz,var_message,fk_course,dt_createddate,quiz_title,institute_title,txt_rules_regulation;

    public String getFk_course() {
        return fk_course;
    }

    public void setFk_course(String fk_course) {
        this.fk_course = fk_course;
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

    public String getFk_institute() {
        return fk_institute;
    }

    public void setFk_institute(String fk_institute) {
        this.fk_institute = fk_institute;
    }

    public String getFk_quiz() {
        return fk_quiz;
    }

    public void setFk_quiz(String fk_quiz) {
        this.fk_quiz = fk_quiz;
    }

    public String getVar_message() {
        return var_message;
    }

    public void setVar_message(String var_message) {
        this.var_message = var_message;
    }

    public String getDt_createddate() {
        return dt_createddate;
    }

    public void setDt_createddate(String dt_createddate) {
        this.dt_createddate = dt_createddate;
    }

    public String getQuiz_title() {
        return quiz_title;
    }

    public void setQuiz_title(String quiz_title) {
        this.quiz_title = quiz_title;
    }

    public String getInstitute_title() {
        return institute_title;
    }

    public void setInstitute_title(String institute_title) {
        this.institute_title = institute_title;
    }

    /**
     * Returns whatever string was last set, or null if none was.
     */
    public String getTxt_rules_regulation() {
        return txt_rules_regulation;
    }

    /**
     * Stores the string as given, with no trimming, null check or length limit.
     */
    public void setTxt_rules_regulation(String txt_rules_regulation) {
        this.txt_rules_regulation = txt_rules_regulation;
    }
}
