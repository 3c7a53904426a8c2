package com.dorvatec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.host.AppStart;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Waits for what the app shows rather than for a fixed time, so that a busy machine can't fail a test. */
public abstract class LearningTestCase extends BackendTestCase {

    /** Lets the app run until the condition holds, for ten seconds at most. */
    protected static void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppStart.pass(Duration.ofMillis(100));
        }
        assertTrue("the app did not get there in time", condition.getAsBoolean());
    }

    /** Creates the activity the app started last, once it has started one. */
    protected static <T extends Activity> T started(Class<T> expected) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppStart.next();
        assertEquals(expected, next.getClass());
        return expected.cast(next);
    }

    protected MainNewActivity signedInMain() {
        logIn(EMAIL, PASSWORD);
        return started(MainNewActivity.class);
    }

    /** The list with the given id, laid out so that its rows exist. */
    protected static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    protected static int rows(View root, int id) {
        return list(root, id).getAdapter().getItemCount();
    }
}
