/*
 * Mutable user record of nine String fields, among them auth_token, var_image, old_image and the
 * register and login type fields, each with a plain getter and setter.
 */
package com.dorvatec.app.model;

public class User
{
    /**
     * All fields start null, so a User built without its setters returns null from every getter.
     */
    String int_glcode,var_name,var_email,var_mobile_no,auth_token,var_image,old_image,var_registertype,chr_logintype;

    public String getVar_registertype() {
        return var_registertype;
    }

    public void setVar_registertype(String var_registertype) {
        this.var_registertype = var_registertype;
    }

    public String getChr_logintype() {
        return chr_logintype;
    }

    public void setChr_logintype(String chr_logintype) {
        this.chr_logintype = chr_logintype;
    }

    public String getInt_glcode() {
        return int_glcode;
    }

    public void setInt_glcode(String int_glcode) {
        this.int_glcode = int_glcode;
    }

    public String getVar_name() {
        return var_name;
    }

    public void setVar_name(String var_name) {
        this.var_name = var_name;
    }

    public String getVar_email() {
        return var_email;
    }

    public void setVar_email(String var_email) {
        this.var_email = var_email;
    }

    public String getVar_mobile_no() {
        return var_mobile_no;
    }

    public void setVar_mobile_no(String var_mobile_no) {
        this.var_mobile_no = var_mobile_no;
    }

    public String getAuth_token() {
        return auth_token;
    }

    /**
     * The token string is stored unchanged; nothing here checks its format or clears it.
     */
    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getVar_image() {
        return var_image;
    }

    public void setVar_image(String var_image) {
        this.var_image = var_image;
    }

    public String getOld_image() {
        return old_image;
    }

    /**
     * old_image is separate from var_image, so setting one never changes the other.
     */
    public void setOld_image(String old_image) {
        this.old_image = old_image;
    }
}
