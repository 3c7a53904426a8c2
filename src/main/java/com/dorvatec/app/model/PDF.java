/*
 * A PDF's title and its var_pdf value; int_glcode has no getter.
 */
package com.dorvatec.app.model;

public class PDF
{
    String int_glcode, var_title, var_pdf;

    public String getVar_title() {
        return var_title;
    }

    public String getVar_pdf() {
        return var_pdf;
    }
}
