/*
 * Quiz result answer: getResult returns the nested Result, null until set, whose four getters
 * return the count, attempt, correct and incorrect values exactly as held.
 */
package com.dorvatec.app.responsemodel;

public class QuizResultResponse extends BaseResponse {

    Result result;

    public Result getResult() {
        return result;
    }

    /**
     * The counts come as Strings, ready for TextView.setText.
     */
    public static class Result {

        String count, attempt, correct, incorrect;

        public String getCount() {
            return count;
        }

        public String getAttempt() {
            return attempt;
        }

        public String getCorrect() {
            return correct;
        }

        public String getIncorrect() {
            return incorrect;
        }
    }
}
