/*
 * Mutable holder of three String fields, int_glcode, var_answer and var_correct, read and written
 * through plain getters and setters.
 */
package com.dorvatec.app.model;

public class AnswerOption
{
    /**
     * Package-private fields start null, and same-package code can reach them without the
     * accessors.
     */
    String int_glcode, var_answer,var_correct;

    public String getInt_glcode() {
        return int_glcode;
    }

    public void setInt_glcode(String int_glcode) {
        this.int_glcode = int_glcode;
    }

    public String getVar_answer() {
        return var_answer;
    }

    public void setVar_answer(String var_answer) {
        this.var_answer = var_answer;
    }

    public String getVar_correct() {
        return var_correct;
    }

    public void setVar_correct(String var_correct) {
        this.var_correct = var_correct;
    }
}
