/*
 * The host's part of starting the app: Robolectric stands in for the phone. It starts the
 * backend stand-in, launches SplashActivity as the launcher would, follows the screens it opens,
 * prints which screen is showing and saves a PNG of it under target/.
 *
 *   mvn -q test -Dtest=AppStart [-Dlogin=EMAIL:PASSWORD]
 *
 * With -Dlogin the credentials are typed into the login screen and sent, as a person would.
 */
package com.dorvatec.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.SplashActivity;
import com.dorvatec.app.retrofit.RetrofitClient;
import com.dorvatec.app.util.Constant;
import com.dorvatec.backend.BackendServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /** Lets the main looper and the app's background work run for the given time. */
    public static void pass(Duration time) {
        for (long end = System.currentTimeMillis() + time.toMillis(); System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the app run until its requests to the backend have been answered and handled. */
    public static void settle() {
        Dispatcher requests = ((OkHttpClient) RetrofitClient.getClient(Constant.BASE_URL).callFactory()).dispatcher();
        pass(Duration.ofMillis(100));
        until(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        pass(Duration.ofMillis(100));
    }

    /** Lets the app run until the condition holds, for twenty seconds at most. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            pass(Duration.ofMillis(100));
        }
        assertTrue("the app did not get there in time", condition.getAsBoolean());
    }

    /** Gives the installed app a signing certificate, as a phone's package manager has one. */
    public static void sign() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dorvatec.app").signatures = new Signature[]{new Signature("d0c0ffee")};
    }

    /** Creates and resumes the activity that the app started last, or returns null if none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            Constant.BASE_URL = server.baseUrl();
            sign();
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            screen = next();
            String login = System.getProperty("login", "");
            if (!login.isEmpty() && screen.findViewById(R.id.tv_login) != null) {
                ((EditText) screen.findViewById(R.id.edt_email)).setText(login.substring(0, login.indexOf(':')));
                ((EditText) screen.findViewById(R.id.edt_password)).setText(login.substring(login.indexOf(':') + 1));
                screen.findViewById(R.id.tv_login).performClick();
                settle();
                Activity main = next();
                screen = main == null ? screen : main;
            }
            settle();
            Fragment fragment = screen instanceof FragmentActivity
                    ? ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container) : null;
            System.out.println("Showing: " + screen.getClass().getSimpleName()
                    + (fragment == null ? "" : " / " + fragment.getClass().getSimpleName()));
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved: target/screen.png");
        } finally {
            server.stop();
        }
    }
}
