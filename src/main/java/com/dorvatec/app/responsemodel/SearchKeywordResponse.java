/*
 * Keyword search answer; the results list starts empty rather than null, and its getter returns
 * that list itself.
 */
package com.dorvatec.app.responsemodel;

import com.dorvatec.app.model.SearchResult;

import java.util.ArrayList;

public class SearchKeywordResponse extends BaseResponse {

    ArrayList<SearchResult> searchResultsArraylist = new ArrayList<>();

    public ArrayList<SearchResult> getSearchResultsArraylist() {
        return searchResultsArraylist;
    }
}
