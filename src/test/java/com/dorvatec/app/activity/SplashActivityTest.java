/*
 * Checks where the splash screen sends the user. Each test builds SplashActivity, runs the main
 * looper two seconds ahead, and reads the class of the next activity started. That is
 * LoginActivity by default, and MainNewActivity once the ISLOGIN flag is stored as true.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.host.AppStart;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void sign() {
        AppStart.sign();
    }

    private String routeAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the paused main looper by two seconds lets work the splash screen posted with
        // a delay run; without it no next activity has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStoredLoginOpensLogin() {
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void withStoredLoginOpensMainScreen() {
        // commit() writes the flag synchronously, so it is stored before the splash screen is
        // built and reads it.
        SharedPrefs.getSharedPref(RuntimeEnvironment.getApplication()).edit().putBoolean(Constant.ISLOGIN, true).commit();
        assertEquals(MainNewActivity.class.getName(), routeAfterSplash());
    }
}
