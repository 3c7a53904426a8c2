package com.dorvatec.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.activity.LoginActivity;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.backend.BackendServer;
import com.dorvatec.host.AppStart;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against a fresh backend stand-in on a free port. Waits for what the app shows
 * rather than for a fixed time, so that a busy machine can't fail a test.
 */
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
        settle();
        return login;
    }

    /** Signs in as the seed user and returns the screen that opens next, after it has loaded. */
    protected <T extends Activity> T signedIn(Class<T> expected) {
        logIn(EMAIL, PASSWORD);
        T next = started(expected);
        settle();
        return next;
    }

    protected static void settle() {
        AppStart.settle();
    }

    protected static void until(BooleanSupplier condition) {
        AppStart.until(condition);
    }

    /** Creates the activity the app started last, once it has started one. */
    protected static <T extends Activity> T started(Class<T> expected) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppStart.next();
        assertEquals(expected, next.getClass());
        return expected.cast(next);
    }

    protected static SharedPreferences prefs() {
        return SharedPrefs.getSharedPref(RuntimeEnvironment.getApplication());
    }

    /** The fragment the main screen shows. */
    protected static Fragment shown(MainNewActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Leaves the screen just opened before its answers come in, then lets them come in. */
    protected static void leaveAtOnce(MainNewActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
    }

    /** The view, measured and laid out 3000 pixels square, so that its children have places. */
    protected static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 3000, 3000);
        return view;
    }

    /** Lays the screen out at its window's size at once, as its next frame would. */
    protected static void layOut(Activity screen) {
        View window = screen.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
    }

    /** The list with the given id, laid out so that its rows exist. */
    protected static RecyclerView list(View root, int id) {
        return laidOut(root.findViewById(id));
    }

    protected static int rows(View root, int id) {
        RecyclerView.Adapter<?> adapter = list(root, id).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row at the position, scrolled into view. */
    protected static View row(View root, int listId, int position) {
        list(root, listId).scrollToPosition(position);
        return list(root, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The holder of the row at from, bound to the row at to, as a list does with a row that scrolls out. */
    @SuppressWarnings("unchecked")
    protected static View rebound(View root, int listId, int from, int to) {
        RecyclerView list = list(root, listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, to);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
