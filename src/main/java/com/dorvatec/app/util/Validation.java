/*
 * Validates form input: each check reads the current text, returns true when it passes, and shares
 * no state with the others, so callers can run them in any order and combine the results.
 */
package com.dorvatec.app.util;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Form checks. Each returns false on failure, after showing the message on the field with
 * setError, or as a Toast for checkEmptyString.
 */
public class Validation {

    public static boolean checkEmptyEditText(EditText editText, String message) {
        // Trimming first makes a field holding only spaces count as empty.
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(message);
            return false;
        }
        return true;
    }

    public static boolean checkEmailAddress(EditText editText, String message) {
        if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {
            editText.setError(message);
            return false;
        }
        return true;
    }

    /**
     * Accepts exactly 10 digits.
     */
    public static boolean checkMobileNumber(EditText editText, String message) {
        // matches needs the whole trimmed text to be ten digits: "9876543210" passes, "98765
        // 43210" and "+919876543210" fail.
        if (!editText.getText().toString().trim().matches("\\d{10}")) {
            editText.setError(message);
            return false;
        }
        return true;
    }

    /**
     * The error goes on the confirm field.
     */
    public static boolean confirmPAssword(EditText password, EditText confirmPassword, String message) {
        // Compared untrimmed and case-sensitively: a trailing space makes the two differ, and two
        // empty fields pass.
        if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            confirmPassword.setError(message);
            return false;
        }
        return true;
    }

    public static boolean checkEmptyString(Context context, String value, String message) {
        // A null value counts as empty, so the Toast shows instead of a NullPointerException.
        if (value == null || value.trim().isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
