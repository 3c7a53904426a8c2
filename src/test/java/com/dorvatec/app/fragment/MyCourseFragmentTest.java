/*
 * Drives MainNewActivity against the backend to check enrolling in free courses and combos, and
 * the My Course tab. Each test signs in and opens a detail screen through Constant.loadFragment.
 * It then acts on that screen and reads tab index 3, whose rv_coursefree list holds the free
 * courses the user is enrolled in. Each step that waits on the backend is followed by an
 * until(...) on the view or dialog its answer changes, so the asserts run only after the screen
 * has caught up.
 */
package com.dorvatec.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.util.Constant;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Enrolling in free courses, and the My Course tab that lists the user's courses. */
public class MyCourseFragmentTest extends BackendTestCase {

    /**
     * findViewHolderForAdapterPosition gives null for a row that isn't laid out, so the list must
     * already show this position.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_coursename)).getText().toString();
    }

    private static View myCourses(MainNewActivity main, int free) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        // The page is looked up only after this wait, since the container may still hold the
        // previous tab's fragment.
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyCourseFragment);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Waiting for the exact count, not just any rows, makes sure a newly enrolled course is
        // present before its title is read.
        until(() -> rows(page, R.id.rv_coursefree) == free);
        return page;
    }

    /**
     * The detail counts as loaded once its crd_detail card is visible.
     */
    private static View open(MainNewActivity main, Fragment fragment) {
        Constant.loadFragment(fragment, main);
        until(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.crd_detail).getVisibility() == View.VISIBLE);
        return fragment.getView();
    }

    @Test
    public void enrollingInAFreeCourseUnlocksItAndListsItUnderMyCourse() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        View detail = open(main, CourseDetailFragment.newInstance("6", "Business Accounting", false));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_enroll).getVisibility());

        detail.findViewById(R.id.tv_enroll).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog certificate = ShadowAlertDialog.getLatestAlertDialog();
        // Enrolling first asks whether to pay 149Rs for the certificate now. The negative button
        // declines to pay but still enrolls.
        assertEquals("Do you want to Pay now 149Rs ?", shadowOf(certificate).getMessage().toString());
        certificate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // getLatestAlertDialog gives the most recently shown dialog, so a change here means the
        // thank-you dialog has appeared.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != certificate);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.thank_you_for_enroll),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        until(() -> "1 Enrolled".equals(((TextView) detail.findViewById(R.id.tvCount)).getText().toString()));
        // Once enrolled, the enroll button is hidden and paying for the certificate is offered in
        // its place.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_enroll).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_PayNow).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_certi_desc) + " 149 Rupees.",
                ((TextView) detail.findViewById(R.id.tv_pay_desc)).getText().toString());

        // The user already has two free courses, so the new one is the third row, at position 2.
        assertEquals("Business Accounting", title(list(myCourses(main, 3), R.id.rv_coursefree), 2));
    }

    @Test
    public void enrollingInAFreeComboListsIt() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        View combo = open(main, ComboCourceFragment.newInstance("8", "Creative Skills Combo", false));
        assertEquals(2, rows(combo, R.id.rv_combocourse));

        combo.findViewById(R.id.tv_enroll).performClick();
        // Unlike a single course, a combo asks nothing and confirms with a toast.
        until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("You are enrolled in Creative Skills Combo", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, combo.findViewById(R.id.tv_enroll).getVisibility());
        assertEquals("Creative Skills Combo", title(list(myCourses(main, 3), R.id.rv_coursefree), 2));
    }

    @Test
    public void myCourseListsTheEnrolledCoursesAndOpensOneOnItsVideos() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        View page = myCourses(main, 2);
        // tv_norecord, shown together with an empty rv_course, means the user has no paid course.
        // Only the two free courses are listed.
        until(() -> page.findViewById(R.id.tv_norecord).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(page, R.id.rv_course));
        RecyclerView free = list(page, R.id.rv_coursefree);
        assertEquals("Java Basics", title(free, 0));
        assertEquals("Logo Design Workshop", title(free, 1));

        // Row 1, Logo Design Workshop, is course 4.
        free.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("course_id"));
        assertTrue(main.isFinishing());
    }
}
