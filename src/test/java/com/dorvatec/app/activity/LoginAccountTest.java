/*
 * Drives the login screen's register, forgotten-password, Google and Facebook flows and checks
 * toasts, dialog state, stored preferences and which screen opens next. fill taps a login-screen
 * view, keeps the dialog it opened in the shared dialog field and hands it to submit, which types
 * into the dialog's fields and taps its submit view. Later submit calls reuse that same dialog,
 * which is how the multi-step OTP flow is walked. Each account change is confirmed by signing in
 * afterwards through logsIn. For social sign-in the SDK's own activity never runs: the test
 * delivers a prepared result to the login screen, and GraphService answers the Facebook profile
 * request with fixed fields.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.util.Constant;
import com.dorvatec.host.AppStart;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, forgotten password and Google and Facebook sign-in, from the login screen. */
@Config(shadows = LoginAccountTest.GraphService.class)
public class LoginAccountTest extends BackendTestCase {

    /** The Graph API, which can't be reached here: answers /me with the signed-in person's fields. */
    @Implements(GraphRequest.class)
    public static class GraphService {
        /**
         * The fixed profile every shadowed request gets back; the Facebook test's checks on stored
         * name and email expect exactly these fields.
         */
        static final String ME = "{\"id\":\"10001\",\"name\":\"Ravi Kumar\",\"email\":\"ravi@example.com\"}";

        /**
         * Robolectric injects the GraphRequest being shadowed here, so the fake can reach the
         * callback the app registered on it.
         */
        @RealObject
        GraphRequest request;

        /**
         * Replaces the network call: no request leaves the test, whatever path or fields were
         * asked for.
         */
        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws Exception {
            JSONObject me = new JSONObject(ME);
            // Posting to the main looper, rather than calling the callback at once, delivers the
            // answer later as a real async response would; it only arrives once the looper runs,
            // as in the tests' settle step.
            new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(new GraphResponse(request, null, ME, me)));
            // No task is created, so there is none to return.
            return null;
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out and clickable; each call gives a fresh login screen.
     */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The dialog that fill opened. */
    private Dialog dialog;

    /** Clicks the view, then fills the dialog it opened and sends it. */
    private void fill(LoginActivity login, int opener, int[] fields, String... values) {
        // The opener must show a dialog, or getLatestDialog below returns whatever dialog was
        // shown before.
        login.findViewById(opener).performClick();
        dialog = ShadowDialog.getLatestDialog();
        submit(fields, values);
    }

    /**
     * Fields and values are paired by index, so values needs at least as many entries as fields or
     * the loop throws ArrayIndexOutOfBoundsException.
     */
    private void submit(int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        // Submits whatever step the dialog is on; in the OTP flow the same dialog serves the
        // email, OTP and new-password steps in turn.
        dialog.findViewById(R.id.tv_submit).performClick();
        settle();
    }

    /**
     * Order is name, email, mobile, password, matching the order of the values each register test
     * passes to fill.
     */
    private static final int[] REGISTER = {R.id.edt_name, R.id.edt_email, R.id.edt_mobileno, R.id.edt_password};

    /** Signs in with the stored credentials and says which screen opened, if any. */
    private Class<?> logsIn(String email, String password) {
        logIn(email, password);
        Activity next = AppStart.next();
        // Null means no screen followed the sign-in, which the refused-credential tests assert.
        return next == null ? null : next.getClass();
    }

    @Test
    public void registerStoresTheUserWhoCanThenLogIn() {
        fill(loginScreen(), R.id.tv_register, REGISTER, "Ravi Kumar", "ravi@example.com", "9123456780", "pass4321");
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(MainNewActivity.class, logsIn("ravi@example.com", "pass4321"));
        // The new account is stored with code "2", where the seed user signs in with "1" in
        // LoginActivityTest.
        assertEquals("2", prefs().getString(Constant.INTGLCODE, ""));
        assertEquals("Ravi Kumar", prefs().getString(Constant.VAR_NAME, ""));
    }

    @Test
    public void registerRefusesATakenEmail() {
        fill(loginScreen(), R.id.tv_register, REGISTER, "Asha", EMAIL, "9123456780", "other");
        assertEquals("Email already registered", ShadowToast.getTextOfLatestToast());
        // A refused registration leaves the dialog open so the user can correct it.
        assertTrue(dialog.isShowing());
        // The seed user's own password still works, so the refused registration overwrote nothing.
        assertEquals(MainNewActivity.class, logsIn(EMAIL, PASSWORD));
    }

    @Test
    public void registerCatchesAMalformedMobileNumberBeforeAnyRequest() {
        // Five digits fail the mobile check, so the field shows an error, no toast appears and no
        // account exists afterwards.
        fill(loginScreen(), R.id.tv_register, REGISTER, "Ravi Kumar", "ravi@example.com", "12345", "pass4321");
        assertEquals("Enter valid mobile number", ((EditText) dialog.findViewById(R.id.edt_mobileno)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
        assertNull(logsIn("ravi@example.com", "pass4321"));
    }

    /** Asks for an OTP for the seed user from a new login screen; returns the OTP the backend logged. */
    private String requestOtp() {
        // The backend prints the OTP to standard output, so output is captured into a buffer while
        // the request runs.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            fill(loginScreen(), R.id.tv_forgot_password, new int[]{R.id.edt_email}, EMAIL);
        } finally {
            // Restored in finally so later output still reaches the console even when fill throws.
            System.setOut(out);
        }
        // The captured log is searched for the OTP line for the seed address; group 1 is its
        // digits.
        Matcher otp = Pattern.compile("OTP for " + EMAIL + ": (\\d+)").matcher(log.toString());
        assertTrue(otp.find());
        return otp.group(1);
    }

    @Test
    public void forgotPasswordResetsItThroughTheOtp() {
        String otp = requestOtp();
        assertEquals("OTP sent to your email", ShadowToast.getTextOfLatestToast());
        // The OTP step and the new-password step below go through the dialog requestOtp opened.
        submit(new int[]{R.id.edt_otp}, otp);
        assertEquals("OTP verified", ShadowToast.getTextOfLatestToast());
        submit(new int[]{R.id.edt_newpassword, R.id.edt_confirm_password}, "newpass1", "newpass1");
        assertEquals("Password reset successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The old password is refused once reset, so logsIn finds no next screen.
        assertNull(logsIn(EMAIL, PASSWORD));
        assertEquals(MainNewActivity.class, logsIn(EMAIL, "newpass1"));
    }

    @Test
    public void wrongOtpIsRefusedWithTheServersMessage() {
        String otp = requestOtp();
        // Sends a code sure to differ from the real one: if the OTP is 1234 it sends 4321,
        // otherwise 1234.
        submit(new int[]{R.id.edt_otp}, otp.equals("1234") ? "4321" : "1234");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // The new-password field stays hidden, so a refused OTP does not move the dialog on.
        assertEquals(View.GONE, dialog.findViewById(R.id.edt_newpassword).getVisibility());
    }

    /** Delivers the SDK's answer to the sign-in activity the login screen started, and returns the next screen. */
    private static Activity answer(LoginActivity login, ShadowActivity.IntentForResult signIn, Intent result) {
        // Hands the result to the login screen's onActivityResult as a success for the request it
        // started.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        settle();
        return AppStart.next();
    }

    @Test
    public void googleSignInLogsInTheAccountsUser() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // Tapping Google starts Play services' sign-in activity for a result; the test answers it
        // instead of running it.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.getComponent().getClassName());
        // The account built here carries the email and display name the stored-preference checks
        // below expect.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("20002", null, "meera@example.com", "Meera Nair",
                "Meera", "Nair", null, 0L, "20002", new HashSet<>());
        Activity next = answer(login, signIn, new Intent().putExtra("googleSignInAccount", account));
        assertEquals(MainNewActivity.class, next.getClass());
        assertEquals("meera@example.com", prefs().getString(Constant.VAR_EMAIL, ""));
        assertEquals("Meera Nair", prefs().getString(Constant.VAR_NAME, ""));
        assertEquals("G", prefs().getString(Constant.LOGINTYPE, ""));
        // The Google user is stored with code "2", not the seed user's "1".
        assertEquals("2", prefs().getString(Constant.INTGLCODE, ""));
        // the password lock shows for login type "I" only
        next.findViewById(R.id.itemProfile).performClick();
        settle();
        // The view stays gone for a "G" login.
        assertEquals(View.GONE, next.findViewById(R.id.image_search).getVisibility());
    }

    @Test
    public void facebookSignInLogsInTheAccountsUser() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_facebook).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The Facebook login request travels in the started intent; it is read back so the result
        // can be built against it.
        Parcelable request = signIn.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("token", "000000000000000", "10001", Arrays.asList("email", "public_profile"),
                null, null, null, null, null, null);
        // createTokenResult is not public, so reflection is used to build the result the login
        // fragment reads back.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // After the token is accepted, the app asks the Graph API for the profile, which
        // GraphService answers with ME.
        Activity next = answer(login, signIn, new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
        assertEquals(MainNewActivity.class, next.getClass());
        assertEquals("ravi@example.com", prefs().getString(Constant.VAR_EMAIL, ""));
        assertEquals("Ravi Kumar", prefs().getString(Constant.VAR_NAME, ""));
        // Name and email come from the shadowed profile, not from the access token.
        assertEquals("F", prefs().getString(Constant.LOGINTYPE, ""));
    }
}
