/*
 * A quiz's id, title and description, each held as a String and read through getters.
 */
package com.dorvatec.app.model;

public class Quiz
{
    String int_glcode, var_title, txt_description;

    public String getInt_glcode() {
        return int_glcode;
    }

    public String getVar_title() {
        return var_title;
    }

    public String getTxt_description() {
        return txt_description;
    }
}
