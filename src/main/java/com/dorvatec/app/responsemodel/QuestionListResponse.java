/*
 * Question list answer; the list starts empty, and its getter returns that list itself, so edits
 * by callers change this response.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.QuestionAnswer;

import java.util.ArrayList;

public class QuestionListResponse extends BaseResponse {

    ArrayList<QuestionAnswer> questionListArraylist = new ArrayList<>();

    public ArrayList<QuestionAnswer> getQuestionListArraylist() {
        return questionListArraylist;
    }
}
