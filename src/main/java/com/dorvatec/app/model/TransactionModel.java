/*
 * Mutable transaction record of ten String fields, including fk_user, fk_course, payment_status,
 * var_amount, payment_type and transaction_id, each with a plain getter and setter and no
 * validation.
 */
package com.dorvatec.app.model;

public class TransactionModel
{
    /**
     * var_amount and dt_createddate stay as text, so anything needing a number or date must parse
     * them and handle null, since every field starts null.
     */
    String int_glcode,fk_user,fk_course,payment_status,var_amount,payment_type,transaction_id,dt_createddate,var_name,var_title;

    public String getInt_glcode() {
        return int_glcode;
    }

    public void setInt_glcode(String int_glcode) {
        this.int_glcode = int_glcode;
    }

    public String getFk_user() {
        return fk_user;
    }

    public void setFk_user(String fk_user) {
        this.fk_user = fk_user;
    }

    public String getFk_course() {
        return fk_course;
    }

    public void setFk_course(String fk_course) {
        this.fk_course = fk_course;
    }

    public String getPayment_status() {
        return payment_status;
    }

    /**
     * Any string is accepted; nothing here restricts payment_status to a fixed set of values.
     */
    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getVar_amount() {
        return var_amount;
    }

    public void setVar_amount(String var_amount) {
        this.var_amount = var_amount;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    /**
     * Stored as given; this class does not check that transaction_id is unique or non-empty.
     */
    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getDt_createddate() {
        return dt_createddate;
    }

    public void setDt_createddate(String dt_createddate) {
        this.dt_createddate = dt_createddate;
    }

    public String getVar_name() {
        return var_name;
    }

    public void setVar_name(String var_name) {
        this.var_name = var_name;
    }

    public String getVar_title() {
        return var_title;
    }

    public void setVar_title(String var_title) {
        this.var_title = var_title;
    }
}
