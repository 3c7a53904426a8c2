/*
 * Checks the notification tab of MainNewActivity and the notifications that
 * MyFirebaseMessagingService posts. The list tests reach tab index 4 through openTab and read rows
 * through rows(). Tapping a row should show the institute or course detail that the row names. The
 * push tests sign in and hand the service a RemoteMessage directly. They then read the posted
 * Notification through ShadowNotificationManager and start MainNewActivity from its saved content
 * intent, to see which screen a tap opens.
 */
package com.dorvatec.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.firebase.MyFirebaseMessagingService;
import com.dorvatec.app.util.Constant;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationFragmentTest extends BackendTestCase {

    /**
     * Measuring and laying the list out in a 1000 by 1000 box lets
     * findViewHolderForAdapterPosition find the visible rows, which it can't do in a list that was
     * never laid out.
     */
    private static RecyclerView rows(MainNewActivity main) {
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_notification);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /**
     * Tab 4 is selected only when the notifications aren't already shown, as after going back from
     * a detail. The wait then lasts until the list has at least one row.
     */
    private static void openTab(MainNewActivity main) {
        until(() -> shown(main) != null);
        if (!(shown(main) instanceof NotificationFragment)) {
            ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(4).select();
        }
        until(() -> shown(main) instanceof NotificationFragment && rows(main).getAdapter().getItemCount() > 0);
    }

    @Test
    public void rowOpensTheInstituteOrCourseItNames() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        openTab(main);
        // Of the three notifications, row 1 names an institute and row 2 names a course.
        assertEquals(3, rows(main).getAdapter().getItemCount());
        View institute = rows(main).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Harbor Learning Centre has opened new batches.", ((TextView) institute.findViewById(R.id.tv_title)).getText().toString());

        institute.performClick();
        settle();
        assertTrue(shown(main) instanceof InstituteDetailFragment);
        assertEquals("3", shown(main).getArguments().getString("id"));
        assertEquals("Harbor Learning Centre", shown(main).getArguments().getString("name"));

        // Back returns to the list, and openTab waits for it to be filled again before row 2 is
        // read.
        main.onBackPressed();
        openTab(main);
        rows(main).findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertTrue(shown(main) instanceof CourseDetailFragment);
        assertEquals("2", shown(main).getArguments().getString("id"));
    }

    @Test
    public void aRefusedReloadEmptiesTheListAndAnAnswerAfterLeavingIsDropped() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        openTab(main);
        rows(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // Replacing the saved auth token makes the list's next request, sent when the list shows
        // again, be refused.
        prefs().edit().putString(Constant.AUTH_TOKEN, "expired").commit();
        main.getSupportFragmentManager().popBackStackImmediate();
        layOut(main);
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_notification);
        // Right after returning, the three earlier rows are still shown. The list empties only
        // once the refused answer is handled.
        assertEquals(3, list.getChildCount());
        settle();
        assertEquals(0, list.getChildCount());

        // Going to tab 0 and back starts a new load. The screen is then left at once, and Home
        // must stay shown even though the load's answer arrives later.
        TabLayout tabs = main.findViewById(R.id.tablayout);
        tabs.getTabAt(0).select();
        settle();
        tabs.getTabAt(4).select();
        leaveAtOnce(main);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void pushPostsANotificationThatOpensItsCourse() {
        logIn(EMAIL, PASSWORD);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data carries a title, text with HTML markup, a picture under the backend's media
        // path and course 2 to open. fk_institute is 0 and institute_name is empty.
        service.onMessageReceived(new RemoteMessage.Builder("dorvatec@fcm.googleapis.com")
                .setMessageId("1")
                .addData("title", "New lessons")
                .addData("message", "New lessons added to <b>Python for Data Analysis</b>.")
                .addData("image_url", Constant.BASE_URL + "media/course_2.png")
                .addData("fk_course", "2")
                .addData("fk_institute", "0")
                .addData("institute_name", "")
                .build());

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        // Android doesn't show a notification posted to a channel that doesn't exist, so the
        // channel must be present.
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        assertEquals("New lessons", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The <b> tags are stripped but the words are kept.
        assertEquals("New lessons added to Python for Data Analysis.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = posted.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(64, picture.getWidth());

        // getSavedIntent gives the intent inside the PendingIntent, so the activity can be started
        // the way a tap would start it.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainNewActivity.class.getName(), tap.getComponent().getClassName());
        ActivityController<MainNewActivity> screen = Robolectric.buildActivity(MainNewActivity.class, tap).setup();
        MainNewActivity main = screen.get();
        settle();
        assertTrue(shown(main) instanceof CourseDetailFragment);
        assertEquals("2", shown(main).getArguments().getString("id"));

        // The course is opened once: a screen the user goes on to stays when the app comes back.
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(4).select();
        settle();
        screen.pause().stop().restart().resume();
        settle();
        assertTrue(shown(main) instanceof NotificationFragment);
    }

    @Test
    public void aPushWithoutTextOrTargetsStillPostsOneThatOpensTheApp() {
        logIn(EMAIL, PASSWORD);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Only a title is sent: no text, picture, course or institute.
        service.onMessageReceived(new RemoteMessage.Builder("dorvatec@fcm.googleapis.com").setMessageId("2").addData("title", "Hello").build());

        Notification posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Hello", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        settle();
        // With no target in the data, the tap opens the app on its home tab.
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
