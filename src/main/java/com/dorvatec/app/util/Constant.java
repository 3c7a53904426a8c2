/*
 * Gathers values and helpers shared across screens: the backend root URL, the string keys under
 * which screens store and read preferences, and static UI helpers. These helpers swap the fragment
 * in R.id.container, hide the keyboard, check for a network, and show one- or two-button dialogs
 * whose clicks go to the listener interfaces declared here. The only state held is BASE_URL, which
 * is not final, so a running program can point later requests at another root.
 */
package com.dorvatec.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvatec.app.R;

public class Constant {

    /**
     * The backend root, ending in "/". The system property dorvatec.base_url overrides the
     * default.
     */
    public static String BASE_URL = System.getProperty("dorvatec.base_url", "http://localhost:8080/");

    // Preference keys: the signed-in user.
    public static final String ISLOGIN = "ISLOGIN";
    /**
     * Each key's value equals its constant name; changing a value strands whatever was already
     * stored under the old string, since reads would look up the new one.
     */
    public static final String INTGLCODE = "INTGLCODE";
    /**
     * INTGLCODE and AUTH_TOKEN together are what a profile request needs; the account tests read
     * both from the preferences after sign-in.
     */
    public static final String AUTH_TOKEN = "AUTH_TOKEN";
    public static final String VAR_NAME = "VAR_NAME";
    public static final String VAR_EMAIL = "VAR_EMAIL";
    public static final String VAR_PHONE = "VAR_PHONE";
    public static final String LOGINTYPE = "LOGINTYPE";

    // Preference keys: where to return to after the video and payment screens.
    public static final String cource_details = "cource_details";
    public static final String Combo_Cource = "Combo_Cource";
    public static final String Combo_course_detail = "Combo_course_detail";
    public static final String cource_id_cource_detail = "cource_id_cource_detail";
    public static final String index_cource_detail = "index_cource_detail";
    public static final String id_cource_detail = "id_cource_detail";
    public static final String all_category_course_back = "all_category_course_back";
    public static final String all_category_course_id = "all_category_course_id";
    public static final String all_category_course_name = "all_category_course_name";
    public static final String all_category_course_type = "all_category_course_type";
    public static final String all_category_course_trend = "all_category_course_trend";
    public static final String all_category_course_title = "all_category_course_title";
    /**
     * After a certificate is paid from the video screen, the payment tests expect this key to read
     * "true" and cource_id_cource_detail to hold the paid course's id.
     */
    public static final String BuyNow_BackTo_Video = "BuyNow_BackTo_Video";
    /**
     * The payment tests set this to "true", along with CERTI_AMT, to open the payment screen the
     * way the video screen's Pay now leaves things.
     */
    public static final String Video_BuyNow_Click = "Video_BuyNow_Click";
    public static final String MyCourse_Click = "MyCourse_Click";
    public static final String is_video_detail = "is_video_detail";
    public static final String CERTI_AMT = "CERTI_AMT";

    /**
     * Callback for the single button of showAlertDialog.
     */
    public interface DialogListener {
        void onPositiveClick(DialogInterface dialog);
    }

    /**
     * Callbacks for showConfirmDialog, one per button; which method runs tells which button was
     * pressed.
     */
    public interface ConfirmDialogListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);
    }

    /**
     * Shows the fragment in R.id.container and adds the change to the back stack.
     */
    public static void loadFragment(Fragment fragment, Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Does nothing when activity is null.
     */
    public static void hideKeyboard(Activity activity) {
        // A null activity returns at once instead of failing on getSystemService.
        if (activity == null) {
            return;
        }
        // The decor view's window token names the whole window, so the keyboard hides whichever
        // field has focus; flag 0 asks for no special hide conditions.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * True whenever some network is active.
     */
    public static boolean isInternetAvailable(Context context) {
        // context must not be null; the service is looked up again on each call.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network that cannot reach the backend still gives true, so requests made
        // after this check can still fail.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * One OK button. The listener gets the dialog and dismisses it.
     */
    public static void showAlertDialog(Context context, String message, DialogListener listener) {
        // The dialog keeps the default cancelable setting, so Back dismisses it without calling
        // the listener; the button text is the literal OK, not a resource.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> listener.onPositiveClick(dialog))
                .show();
    }

    /**
     * The listener gets the dialog and dismisses it.
     */
    public static void showConfirmDialog(Context context, String message, String positiveText, String negativeText, ConfirmDialogListener listener) {
        // As with showAlertDialog, dismissing by Back calls neither listener method.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onPositiveClick(dialog))
                .setNegativeButton(negativeText, (dialog, which) -> listener.onNegativeClick(dialog))
                .show();
    }
}
