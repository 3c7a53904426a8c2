/*
 * Exercises browsing on the main screen through real taps: categories, institutes and their
 * reviews, keyword search from the Search tab or the toolbar, and course and combo detail. The
 * helpers share the main field, which signIn sets, so signIn (or search, which calls it) must run
 * before shown, institute or any click on main. After each tap, shown() lets pending work settle
 * and returns the fragment on display, whose view the next step reads. Some tests store an
 * "expired" token so later answers are refused, to check that screens left early or reloaded cope
 * with it.
 */
package com.dorvatec.app.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.activity.PDFViewActivity;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Categories, institutes, search and course detail, against the backend stand-in. */
public class BrowseTest extends BackendTestCase {

    /**
     * Set by signIn and replaced when a test rebuilds the main screen; every helper reading the
     * display goes through it.
     */
    private MainNewActivity main;

    /** Signs in as the seed user and waits until the main screen has loaded. */
    private void signIn() {
        main = signedIn(MainNewActivity.class);
    }

    /** Lets the last transaction and its requests finish, then returns the fragment showing. */
    private Fragment shown() {
        settle();
        return shown(main);
    }

    private static List<String> rows(View root, int listId, int textId) {
        RecyclerView list = list(root, listId);
        List<String> texts = new ArrayList<>();
        // Reads one text per adapter position through its view holder, so every row of the list
        // must already be bound for a holder to be found.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(list.findViewHolderForAdapterPosition(i).itemView, textId));
        }
        return texts;
    }

    private static Intent started() {
        // Takes the next started intent off the application's queue, so each call consumes one; it
        // is null when nothing was started, which the locked-PDF check relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the first of all results for the keyword, as Done on the Search tab shows them. */
    private View course(String keyword) {
        search(keyword);
        ((EditText) shown().getView().findViewById(R.id.tv_auto_keyword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        row(shown().getView(), R.id.rv_result, 0).performClick();
        return shown().getView();
    }

    private void search(String keyword) {
        // Signs in itself, then uses tab index 2, the Search tab, so tests calling search or
        // course need no signIn of their own.
        signIn();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        ((EditText) shown().getView().findViewById(R.id.tv_auto_keyword)).setText(keyword);
    }

    /** Opens the first institute from the drawer's Institute item. */
    private View institute() {
        // Needs main, so signIn must have run first; row 0 is the first institute in the list.
        main.findViewById(R.id.itemInstitute).performClick();
        row(shown().getView(), R.id.rv_institute, 0).performClick();
        return shown().getView();
    }

    /** Types into the open review dialog and sends it. */
    private static void review(String text, float rating) {
        // Works on the latest dialog, so the review dialog must have been opened just before;
        // settle lets the submit answer arrive before the caller reads toasts or counts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etComments)).setText(text);
        ((RatingBar) dialog.findViewById(R.id.rtbProductRating)).setRating(rating);
        dialog.findViewById(R.id.tv_submit).performClick();
        settle();
    }

    @Test
    public void categoryOpensItsSubcategoriesTheirCoursesAndACourse() {
        signIn();
        main.findViewById(R.id.itemCategory).performClick();
        View view = shown().getView();
        // Each level is checked by its names in order and then one row is opened: Programming,
        // then Java, then row 1, the combo, whose detail is a CourseDetailFragment.
        assertEquals(asList("Programming", "Design", "Languages", "Business"), rows(view, R.id.rv_categories, R.id.tv_category));
        row(view, R.id.rv_categories, 0).performClick();
        view = shown().getView();
        assertEquals(asList("Java", "Python"), rows(view, R.id.rv_subcategories, R.id.tv_category));
        row(view, R.id.rv_subcategories, 0).performClick();
        view = shown().getView();
        assertEquals(asList("Java Basics", "Full Stack Starter Combo"), rows(view, R.id.rv_course, R.id.tv_coursename));
        row(view, R.id.rv_course, 1).performClick();
        Fragment detail = shown();
        assertTrue(detail instanceof CourseDetailFragment);
        assertEquals("Full Stack Starter Combo", text(detail.getView(), R.id.tv_coursename));
    }

    @Test
    public void popularCoursesComeBackAsTheyWereAfterTheMainScreenIsRebuilt() {
        signIn();
        shown().getView().findViewById(R.id.tv_viewmore_course).performClick();
        List<String> popular = asList("Java Basics", "Python for Data Analysis", "Logo Design Workshop", "Business Accounting");
        assertEquals(popular, rows(shown().getView(), R.id.rv_course, R.id.tv_coursename));
        // A second MainNewActivity is built from scratch; it must come back on CourseFragment with
        // the same four popular courses in the same order.
        main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        Fragment restored = shown();
        assertTrue(restored instanceof CourseFragment);
        assertEquals(popular, rows(restored.getView(), R.id.rv_course, R.id.tv_coursename));
    }

    @Test
    public void instituteShowsItsBannersCoursesAndReviews() {
        signIn();
        // the review count does nothing before the institute's answer is in
        main.findViewById(R.id.itemInstitute).performClick();
        row(shown().getView(), R.id.rv_institute, 0).performClick();
        // executePendingTransactions shows the institute screen without settling its request, so
        // the tap on the review count lands before the answer and must open no dialog.
        main.getSupportFragmentManager().executePendingTransactions();
        shown(main).getView().findViewById(R.id.tv_noofreviews).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        View view = shown().getView();
        assertEquals("Northfield Academy", text(view, R.id.tv_institutename));
        // Once settled, the screen shows two banners, two category rows and a 4.5 rating from 2
        // reviews; row 0 of the second category's nested list opens a course.
        assertEquals(2, list(view, R.id.rv_banner).getAdapter().getItemCount());
        assertEquals(asList("Programming", "Design"), rows(view, R.id.rv_course, R.id.tv_category));
        assertEquals("4.5", text(view, R.id.tv_noofrating));
        assertEquals("2 Review", text(view, R.id.tv_noofreviews));
        row(row(view, R.id.rv_course, 1), R.id.rv_allcourse, 0).performClick();
        assertEquals("Web Design Fundamentals", text(shown().getView(), R.id.tv_coursename));
    }

    @Test
    public void aReviewJustAddedCanBeEditedAtOnceAndIsStoredAndRated() {
        signIn();
        View view = institute();
        view.findViewById(R.id.tv_addreview).performClick();
        // A 2-star review on a 4.5 rating from 2 reviews gives 3 reviews and 3.7, matching (2 ×
        // 4.5 + 2) / 3 ≈ 3.67 to one place; edit shows for the new review at once.
        review("Helpful mentors.", 2);
        assertEquals("Review added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("3 Review", text(view, R.id.tv_noofreviews));
        assertEquals("3.7", text(view, R.id.tv_noofrating));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_editreview).getVisibility());
        view.findViewById(R.id.tv_editreview).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Helpful mentors.", ((EditText) edit.findViewById(R.id.etComments)).getText().toString());
        assertEquals(2f, ((RatingBar) edit.findViewById(R.id.rtbProductRating)).getRating(), 0);
        review("Helpful mentors, quick replies.", 5);
        assertEquals("Review updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Helpful mentors, quick replies.", "5.0"), firstReview(view));
        // Reopening the institute reloads it from the server: 4.7 matches (2 × 4.5 + 5) / 3 ≈
        // 4.67, and the edited text and 5 stars come back, so the edit was stored.
        view = institute();
        assertEquals("4.7", text(view, R.id.tv_noofrating));
        assertEquals(asList("Helpful mentors, quick replies.", "5.0"), firstReview(view));
    }

    /** The text and stars of the first row in the review list that the review count opens. */
    private static List<String> firstReview(View institute) {
        institute.findViewById(R.id.tv_noofreviews).performClick();
        // The review list lives in a dialog, so its root view is what row searches for the list.
        View review = row(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rv_reviewlist).getRootView(), R.id.rv_reviewlist, 0);
        return asList(text(review, R.id.tv_comment), text(review, R.id.tv_noofrating));
    }

    @Test
    public void aRecycledRowShowsItsOwnCoursesPriceAndReviewersAvatar() {
        signIn();
        View home = shown().getView();
        // Each check calls rebound on a list with positions 0 and 1 and expects the price or
        // discount view visible, so a view hidden for one course must be shown again when its row
        // is reused.
        assertEquals(View.VISIBLE, rebound(home, R.id.rv_course, 0, 1).findViewById(R.id.tv_price).getVisibility());
        assertEquals(View.VISIBLE, rebound(row(home, R.id.rv_coursecategory, 0), R.id.rv_allcourse, 0, 1).findViewById(R.id.tv_percentage).getVisibility());
        home.findViewById(R.id.tv_viewmore_course).performClick();
        assertEquals(View.VISIBLE, rebound(shown().getView(), R.id.rv_course, 0, 1).findViewById(R.id.tv_price).getVisibility());
        Constant.loadFragment(CourseDetailFragment.newInstance("7", "Full Stack Starter Combo", false), main);
        assertEquals(View.VISIBLE, rebound(shown().getView(), R.id.rv_combocourse, 0, 1).findViewById(R.id.tv_percentage).getVisibility());

        View institute = institute();
        institute.findViewById(R.id.tv_addreview).performClick();
        review("Helpful mentors.", 4);
        institute.findViewById(R.id.tv_noofreviews).performClick();
        View reviews = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rv_reviewlist).getRootView();
        ImageView avatar = row(reviews, R.id.rv_reviewlist, 0).findViewById(R.id.image);
        // The avatar is first awaited as loaded; after rebound the same image view must be empty,
        // so a reused row does not keep the previous reviewer's picture.
        until(() -> avatar.getDrawable() != null);
        rebound(reviews, R.id.rv_reviewlist, 0, 1);
        assertNull(avatar.getDrawable());
    }

    @Test
    public void aReviewWithoutTextOrRatingIsRefused() {
        signIn();
        View view = institute();
        view.findViewById(R.id.tv_addreview).performClick();
        // Empty text with a rating, then text with zero stars, are each refused with the same
        // toast, and the review count stays at 2.
        review("", 4);
        assertEquals("Please give a rating and write a review", ShadowToast.getTextOfLatestToast());
        review("Good.", 0);
        assertEquals("Please give a rating and write a review", ShadowToast.getTextOfLatestToast());
        assertEquals("2 Review", text(view, R.id.tv_noofreviews));
    }

    @Test
    public void searchTabListsMatchingTitlesAndOpensAnInstitute() {
        // Each expected title contains "ti", and the results mix courses with an institute; row 2,
        // the institute, opens its detail.
        search("ti");
        View view = shown().getView();
        assertEquals(asList("Business Accounting", "Creative Skills Combo", "Lakeside Institute"), rows(view, R.id.rv_result, R.id.tv_title));
        row(view, R.id.rv_result, 2).performClick();
        assertEquals("Lakeside Institute", text(shown().getView(), R.id.tv_institutename));
    }

    @Test
    public void toolbarSearchShowsAllResultsForTheKeywordAndOpensACombo() {
        signIn();
        // The toolbar search icon is static on MainNewActivity. Done on the keyword opens
        // SerchResultFragment with both combos, and row 0 opens a ComboCourceFragment.
        MainNewActivity.image_search.performClick();
        EditText keyword = shown().getView().findViewById(R.id.tv_auto_keyword);
        keyword.setText("combo");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Fragment results = shown();
        assertTrue(results instanceof SerchResultFragment);
        assertEquals(asList("Full Stack Starter Combo", "Creative Skills Combo"), rows(results.getView(), R.id.rv_result, R.id.tv_title));
        row(results.getView(), R.id.rv_result, 0).performClick();
        Fragment combo = shown();
        assertTrue(combo instanceof ComboCourceFragment);
        assertEquals("Full Stack Starter Combo", text(combo.getView(), R.id.tv_coursename));
    }

    @Test
    public void aKeywordWithoutMatchesShowsNoResults() {
        search("zz");
        View view = shown().getView();
        // With no match the live list is empty; Done also gives an empty list, plus a toast.
        assertEquals(0, list(view, R.id.rv_result).getAdapter().getItemCount());
        ((EditText) view.findViewById(R.id.tv_auto_keyword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, list(shown().getView(), R.id.rv_result).getAdapter().getItemCount());
        assertEquals("No result found", ShadowToast.getTextOfLatestToast());

        // results left before their answer comes in
        main.onBackPressed();
        ((EditText) shown().getView().findViewById(R.id.tv_auto_keyword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Back returns to the search screen. Done is pressed again and the results are left before
        // their answer arrives, so SearchFragment must still be the screen shown.
        leaveAtOnce(main);
        assertTrue(shown(main) instanceof SearchFragment);
    }

    @Test
    public void aScreenLeftBeforeItsAnswerComesInDropsTheAnswer() {
        signIn();
        // With an expired token every answer is a refusal; each screen is loaded and left at once,
        // and the main screen must end on HomeFragment.
        prefs().edit().putString(Constant.AUTH_TOKEN, "expired").commit();
        for (Fragment screen : asList(new CategoryFragment(), SubCategoryFragment.newInstance("1", "Programming"),
                CourseFragment.newInstance("0", "Course", "CO", "all", "Popular Course"), ComboCourceFragment.newInstance("7", " ", false), new InstituteFragment(), InstituteDetailFragment.newInstance("1", "Northfield Academy"),
                new TransactionFragment(), new ProfileFragment())) {
            Constant.loadFragment(screen, main);
            leaveAtOnce(main);
        }
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void subcategoriesShownAgainAreEmptiedWhenTheirReloadIsRefused() {
        signIn();
        main.findViewById(R.id.itemCategory).performClick();
        row(shown().getView(), R.id.rv_categories, 0).performClick();
        row(shown().getView(), R.id.rv_subcategories, 0).performClick();
        shown();
        // The token is expired only after the courses were shown, so the subcategory reload
        // triggered by popping back is the request that gets refused.
        prefs().edit().putString(Constant.AUTH_TOKEN, "expired").commit();
        main.getSupportFragmentManager().popBackStackImmediate();
        layOut(main);
        RecyclerView subcategories = shown(main).getView().findViewById(R.id.rv_subcategories);
        // Right after layout the two earlier rows still show; once the refused answer is settled
        // the list must be emptied rather than keep them.
        assertEquals(2, subcategories.getChildCount());
        settle();
        assertEquals(0, subcategories.getChildCount());
    }

    @Test
    public void lockedCourseShowsItsDetailAndOpensItsInstituteAndASimilarCourse() {
        // A "web" search opens a locked course: 899 against 999 shows as 10% off, since (999 −
        // 899) / 999 ≈ 0.10. Buy Now is visible, and view_main covers its PDF and quiz rows.
        View view = course("web");
        assertEquals("Web Design Fundamentals", text(view, R.id.tv_coursename));
        assertEquals("899", text(view, R.id.tv_price));
        assertEquals("999", text(view, R.id.tv_price_discount));
        assertEquals("10% off", text(view, R.id.tv_percentage));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_buynow).getVisibility());
        assertEquals(3, list(view, R.id.rv_video).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(view, R.id.rv_pdf, 0).findViewById(R.id.view_main).getVisibility());
        assertEquals(View.VISIBLE, row(view, R.id.rv_quiz, 0).findViewById(R.id.view_main).getVisibility());
        row(view, R.id.rv_pdf, 0).performClick();
        // A locked PDF starts no activity, so started returns null.
        assertEquals(null, started());
        assertEquals(asList("Logo Design Workshop"), rows(view, R.id.rv_similar_course, R.id.tv_coursename));
        row(view, R.id.rv_similar_course, 0).performClick();
        // A similar course starts an activity with course_id 4 and stores an empty
        // id_cource_detail.
        assertEquals("4", started().getStringExtra("course_id"));
        assertEquals("", SharedPrefs.getSharedPref(main).getString(Constant.id_cource_detail, null));
        view.findViewById(R.id.tv_institute).performClick();
        assertEquals("Northfield Academy", text(shown().getView(), R.id.tv_institutename));
    }

    @Test
    public void courseDetailSummarisesItsVideosPdfsAndQuizzes() {
        // The summary counts 3 videos, 1 PDF and 1 quiz, the same as the lists this course shows.
        assertEquals("3 Classes  |  1 E-Books   |  1 Quiz ", text(course("java"), R.id.tv_liveclasses));
    }

    @Test
    public void enrolledCourseOpensItsPdfVideoAndQuiz() {
        View view = course("java");
        // For an enrolled course view_main is gone, and the PDF opens PDFViewActivity with a URL
        // ending in the course notes.
        assertEquals(View.GONE, row(view, R.id.rv_pdf, 0).findViewById(R.id.view_main).getVisibility());
        row(view, R.id.rv_pdf, 0).performClick();
        Intent pdf = started();
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("url").endsWith("media/notes_1.pdf"));
        row(view, R.id.rv_quiz, 0).performClick();
        assertTrue(shown() instanceof QuizStartFragment);
        main.onBackPressed();
        // Back returns to the course detail, where video row 1 starts VideoDetailActivity with id
        // "2".
        row(shown().getView(), R.id.rv_video, 1).performClick();
        Intent video = started();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2", video.getStringExtra("id"));
    }

    @Test
    public void comboShowsItsCoursesAndOpensItsInstitute() {
        search("combo");
        row(shown().getView(), R.id.rv_result, 1).performClick();
        View view = shown().getView();
        assertEquals("Creative Skills Combo", text(view, R.id.tv_coursename));
        // The second combo is free, so Free and Enroll show in place of a price; its two courses
        // are listed, and its PDF row is still covered by view_main.
        assertEquals("Free", text(view, R.id.tv_price));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_enroll).getVisibility());
        assertEquals(asList("Logo Design Workshop", "Business Accounting"), rows(view, R.id.rv_combocourse, R.id.tv_title));
        assertEquals(2, list(view, R.id.rv_video).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(view, R.id.rv_pdf, 0).findViewById(R.id.view_main).getVisibility());
        view.findViewById(R.id.tv_institute).performClick();
        assertEquals("Harbor Learning Centre", text(shown().getView(), R.id.tv_institutename));
    }
}
