/*
 * BaseResponse's success and message plus a review_id string.
 */
package com.dorvatec.app.responsemodel;

public class AddReviewResponse extends BaseResponse {

    String review_id;

    public String getReview_id() {
        return review_id;
    }
}
