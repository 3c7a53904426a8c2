/*
 * One search hit: id, title, kind flag, price and course status, all strings, with the kind codes
 * listed on getFlag.
 */
package com.dorvatec.app.model;

public class SearchResult
{
    String int_glcode, var_title, flag, price, course_status;

    public String getInt_glcode() {
        return int_glcode;
    }

    public String getVar_title() {
        return var_title;
    }

    /**
     * "CO" course, "IN" institute, "CC" combo, "CS" subcategory.
     */
    public String getFlag() {
        return flag;
    }

    public String getPrice() {
        return price;
    }

    public String getCourse_status() {
        return course_status;
    }
}
