package com.dorvatec.app.model;

/**
 * A tab title and the id of the page view it shows.
 */
public class TabModel
{
    String title;
    int view;

    public TabModel(String title, int view) {
        this.title = title;
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    public int getView() {
        return view;
    }
}
