/*
 * Holds an int_glcode and var_title String pair with plain accessors, the same shape as
 * SearchUserItem but a separate type.
 */
package com.dorvatec.app.model;

public class Subcategory
{
    String int_glcode,var_title;

    public String getVar_title() {
        return var_title;
    }

    public void setVar_title(String var_title) {
        this.var_title = var_title;
    }

    public String getInt_glcode() {
        return int_glcode;
    }

    public void setInt_glcode(String int_glcode) {
        this.int_glcode = int_glcode;
    }
}
