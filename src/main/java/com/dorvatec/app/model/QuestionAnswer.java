/*
 * Mutable question record pairing String fields with a list of AnswerOption choices and a
 * selected_answer string that is set separately from those choices.
 */
package com.dorvatec.app.model;

import java.util.ArrayList;

public class QuestionAnswer
{
    String int_glcode,var_title,txt_description,selected_answer;
    /**
     * Starts empty rather than null; setAnswer_arr swaps in the passed reference without copying
     * it.
     */
    ArrayList<AnswerOption> answer_arr=new ArrayList<>();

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

    public String getTxt_description() {
        return txt_description;
    }

    public void setTxt_description(String txt_description) {
        this.txt_description = txt_description;
    }

    public ArrayList<AnswerOption> getAnswer_arr() {
        return answer_arr;
    }

    public void setAnswer_arr(ArrayList<AnswerOption> answer_arr) {
        this.answer_arr = answer_arr;
    }

    public String getSelected_answer() {
        return selected_answer;
    }

    /**
     * Nothing here checks that the value matches an entry in answer_arr, so any string, including
     * null, is stored.
     */
    public void setSelected_answer(String selected_answer) {
        this.selected_answer = selected_answer;
    }
}
