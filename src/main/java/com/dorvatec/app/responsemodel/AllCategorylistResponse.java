/*
 * Success, message and category list; category_arr starts empty, so it is not null unless
 * reassigned.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.Category;

import java.util.ArrayList;

public class AllCategorylistResponse extends BaseResponse {

    ArrayList<Category> category_arr = new ArrayList<>();

    public ArrayList<Category> getCategory_arr() {
        return category_arr;
    }
}
