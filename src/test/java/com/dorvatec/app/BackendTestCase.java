package com.dorvatec.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.dorvatec.app.activity.LoginActivity;
import com.dorvatec.app.util.Constant;
import com.dorvatec.backend.BackendServer;
import com.dorvatec.host.AppStart;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the app against a fresh backend stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    protected static final String EMAIL = "asha@example.com";
    protected static final String PASSWORD = "secret123";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        Constant.BASE_URL = server.baseUrl();
        AppStart.sign();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Types the credentials into a new login screen, sends them and returns that screen. */
    protected LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        AppStart.pass(Duration.ofMillis(500));
        return login;
    }

    /** Signs in as the seed user and returns the screen that opens next, after it has loaded. */
    protected <T extends Activity> T signedIn(Class<T> expected) {
        logIn(EMAIL, PASSWORD);
        Activity next = AppStart.next();
        for (int wait = 0; next == null && wait < 50; wait++) {
            AppStart.pass(Duration.ofMillis(200));
            next = AppStart.next();
        }
        assertEquals(expected, next.getClass());
        AppStart.pass(Duration.ofMillis(800));
        return expected.cast(next);
    }
}
