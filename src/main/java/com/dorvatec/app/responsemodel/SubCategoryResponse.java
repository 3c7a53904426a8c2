/*
 * Subcategory list answer; subcategory_arr starts empty and its getter returns it itself, not a
 * copy.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.Subcategory;

import java.util.ArrayList;

public class SubCategoryResponse extends BaseResponse {

    ArrayList<Subcategory> subcategory_arr = new ArrayList<>();

    public ArrayList<Subcategory> getSubcategory_arr() {
        return subcategory_arr;
    }
}
