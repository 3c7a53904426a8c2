/*
 * Checks the main screen's drawer items and start-up work: the contact form, the About us page,
 * the privacy and terms links and the update check. drawer signs in, taps one drawer item and lets
 * pending work run; sendContact fills and submits the contact form shown in the main screen. fetch
 * downloads a URL the app used, so the tests confirm the backend really serves the page the app
 * points at, not just that the URL was built. The offline and update-check tests change
 * Robolectric's connectivity and AsyncTask executor first, before the screen acts on them.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.fragment.ContactFragment;
import com.dorvatec.app.fragment.HomeFragment;
import com.dorvatec.app.util.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MainNewActivityInfoTest extends BackendTestCase {

    /** Signs in, taps the drawer item and returns the main screen. */
    private MainNewActivity drawer(int item) {
        MainNewActivity main = signedIn(MainNewActivity.class);
        main.findViewById(item).performClick();
        settle();
        return main;
    }

    /** Fills in the contact form, picks Student, taps Submit and returns the form. */
    private View sendContact(MainNewActivity main, String email) {
        // The form is whatever fragment the main screen shows, so the contact item must have been
        // opened first.
        View form = shown(main).getView();
        ((EditText) form.findViewById(R.id.edt_email)).setText(email);
        ((EditText) form.findViewById(R.id.edt_subject)).setText("Certificates");
        ((EditText) form.findViewById(R.id.edt_message)).setText("When is my certificate ready?");
        ((Spinner) form.findViewById(R.id.sp_type)).setSelection(2);
        // Lets the selection take effect before Submit is tapped.
        settle();
        form.findViewById(R.id.tv_submit).performClick();
        return form;
    }

    /**
     * Opens a real HTTP connection, fails unless the answer is 200 with an HTML content type, and
     * returns the body decoded as UTF-8; try-with-resources closes the stream.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void contactSendsTheMessage() {
        MainNewActivity main = drawer(R.id.itemContact);
        assertTrue(shown(main) instanceof ContactFragment);
        // The name field comes filled from the signed-in user.
        assertEquals("Asha Rao", ((EditText) shown(main).getView().findViewById(R.id.edt_name)).getText().toString());
        sendContact(main, EMAIL);
        // The answer arrives asynchronously, so the test waits until the screen starts finishing
        // before reading the toast.
        until(main::isFinishing);
        assertEquals("Thank you Asha Rao, we have received your message as student about \"Certificates\"", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        // Finishing goes with a fresh start of the main screen.
        assertEquals(MainNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactLeftBeforeItsAnswerLeavesTheMainScreenAsItIs() {
        MainNewActivity main = drawer(R.id.itemContact);
        sendContact(main, EMAIL);
        // Leaving the form before the answer arrives; the later answer must then not finish or
        // restart the screen.
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
        assertFalse(main.isFinishing());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void contactStopsAMalformedEmail() {
        MainNewActivity main = drawer(R.id.itemContact);
        // Counting toasts, rather than reading the latest one, proves no new toast appeared even
        // if earlier ones were shown.
        int toasts = ShadowToast.shownToastCount();
        // An address with no top-level domain must fail the form's email check.
        View form = sendContact(main, "asha@example");
        settle();
        assertEquals("Please enter correct email address", ((EditText) form.findViewById(R.id.edt_email)).getError().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aboutUsShowsThePageTheBackendServes() throws IOException {
        MainNewActivity main = drawer(R.id.itemAboutUs);
        WebView web = shown(main).getView().findViewById(R.id.web_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(fetch(url).contains("<h1>About us</h1>"));
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand; it
        // should hide the progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void aboutUsOfflineShowsTheConnectionNotice() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.itemAboutUs).performClick();
        settle();
        WebView web = shown(main).getView().findViewById(R.id.web_webview);
        // Offline, no URL is loaded; the notice is passed as data instead.
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Please check your internet connection"));
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void privacyAndTermsOpenTheBackendsPages() throws IOException {
        MainNewActivity main = signedIn(MainNewActivity.class);
        main.findViewById(R.id.itemprivacy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Both links are opened as view intents on the backend's base URL plus a path.
        assertEquals(Constant.BASE_URL + "privacy_policy", privacy.getDataString());
        assertTrue(fetch(privacy.getDataString()).contains("<h1>Privacy policy</h1>"));
        main.findViewById(R.id.itemterms).performClick();
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(Constant.BASE_URL + "terms_conditions", terms.getDataString());
        assertTrue(fetch(terms.getDataString()).contains("<h1>Terms and conditions</h1>"));
    }

    @Test
    public void updateCheckEndsQuietlyWithoutTheStore() {
        // Runs each store lookup to its end where it is started, so its outcome is in before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainNewActivity main = signedIn(MainNewActivity.class);
        settle();
        assertFalse(main.isFinishing());
        // The check must end without any AlertDialog, such as an update prompt, being shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog);
        }
    }
}
