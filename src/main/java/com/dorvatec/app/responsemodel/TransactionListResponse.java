/*
 * Transaction list answer; data starts as an empty list that getData returns without copying.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.TransactionModel;

import java.util.ArrayList;

public class TransactionListResponse extends BaseResponse {

    ArrayList<TransactionModel> data = new ArrayList<>();

    public ArrayList<TransactionModel> getData() {
        return data;
    }
}
