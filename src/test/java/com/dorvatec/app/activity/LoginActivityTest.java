/*
 * Checks email-and-password sign-in against the seed user: a correct password stores the session
 * and opens the main screen, a wrong one shows the server's message, and an empty one is stopped
 * on the form.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.util.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTestCase {

    @Test
    public void signsInStoresTheUserAndOpensMainScreen() {
        signedIn(MainNewActivity.class);
        assertTrue(prefs().getBoolean(Constant.ISLOGIN, false));
        // The seed user is stored with code "1"; the registration and Google tests expect "2" for
        // their new users.
        assertEquals("1", prefs().getString(Constant.INTGLCODE, ""));
        // Only the token's presence is checked, not its value.
        assertFalse(prefs().getString(Constant.AUTH_TOKEN, "").isEmpty());
        assertEquals(EMAIL, prefs().getString(Constant.VAR_EMAIL, ""));
        assertEquals("I", prefs().getString(Constant.LOGINTYPE, ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        logIn(EMAIL, "wrong");
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // A refused sign-in writes no user code at all.
        assertFalse(prefs().contains(Constant.INTGLCODE));
        // No screen is started after a refused sign-in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        // With an empty password the check runs on the form, so nothing reaches the server.
        LoginActivity login = logIn(EMAIL, "");
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.edt_password)).getError().toString());
        // No toast shows that no server answer was displayed.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(prefs().contains(Constant.INTGLCODE));
    }
}
