/*
 * Gson-mapped response holding success and message strings plus one nested Certificate object.
 * Each field is bound to its JSON key through @SerializedName and marked @Expose, so a Gson
 * instance that excludes unexposed fields still reads and writes them. The accessors only get and
 * set the stored values.
 */
package com.dorvatec.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CertificateModel {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * The field is declared after its accessors; Java allows this, and the JSON key stays
     * certificate whatever the field order.
     */
    @SerializedName("certificate")
    @Expose
    private Certificate certificate;

    /**
     * Non-static inner class, so code that creates one directly needs an enclosing
     * CertificateModel instance, as in outer.new Certificate().
     */
    public class Certificate {

        /**
         * Every value here is typed String, so certi_amount and certi_pay stay text and callers
         * must parse them before using them as numbers.
         */
        @SerializedName("certi_amount")
        @Expose
        private String certiAmount;

        public String getIntGlcode() {
            return intGlcode;
        }

        public void setIntGlcode(String intGlcode) {
            this.intGlcode = intGlcode;
        }

        public String getFrocefullCerti() {
            return frocefullCerti;
        }

        public void setFrocefullCerti(String frocefullCerti) {
            this.frocefullCerti = frocefullCerti;
        }

        @SerializedName("int_glcode")
        @Expose
        private String intGlcode;
        /**
         * The key frocefull_certi must match the incoming JSON spelling exactly, or Gson leaves
         * this field null.
         */
        @SerializedName("frocefull_certi")
        @Expose
        private String frocefullCerti;

        public String getCertiPay() {
            return certiPay;
        }

        public void setCertiPay(String certiPay) {
            this.certiPay = certiPay;
        }

        @SerializedName("certi_pay")
        @Expose
        private String certiPay;

        public String getCertiAmount() {
            return certiAmount;
        }

        public void setCertiAmount(String certiAmount) {
            this.certiAmount = certiAmount;
        }

    }

}
