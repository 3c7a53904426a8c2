/*
 * Drives the course video screen through real taps against the test server. A course is reached
 * either from the main screen's fourth tab or from a course detail loaded directly. Each test then
 * waits until the screen has a course name and a player holding a media item before acting. The
 * tests cover what the screen shows, which URL the player gets, and moving between videos along
 * with the state of the player left behind. They also cover full screen, the hand-off to a quiz,
 * comments and their author rule, and certificate download with and without a network.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.fragment.CourseDetailFragment;
import com.dorvatec.app.fragment.QuizStartFragment;
import com.dorvatec.app.responsemodel.CommentReplayResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The course video screen: details, playback, comments and the certificate. */
public class VideoDetailActivityTest extends BackendTestCase {

    /** Opens a course of the My Course tab's free page (0: Java Basics, 1: Logo Design Workshop) on its videos. */
    private VideoDetailActivity courseVideos(int row) {
        // Tab index 3 is the My Course tab. The test waits both for the free course list to exist
        // and for it to hold exactly two rows before tapping one, so a half-loaded list is never
        // clicked.
        MainNewActivity main = signedIn(MainNewActivity.class);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        View page = main.findViewById(R.id.container);
        until(() -> page.findViewById(R.id.rv_coursefree) != null && rows(page, R.id.rv_coursefree) == 2);
        row(page, R.id.rv_coursefree, row).performClick();
        // The tap starts VideoDetailActivity, and loaded then waits on the started screen.
        return loaded(started(VideoDetailActivity.class));
    }

    private static VideoDetailActivity loaded(VideoDetailActivity video) {
        // The course text alone does not show that the player already holds a media item, and
        // later asserts read the player, so all three conditions are awaited together.
        until(() -> text(video, R.id.tv_coursename2).length() > 0 && video.player != null && video.player.getCurrentMediaItem() != null);
        return video;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the Certificate tab, as a user does, and returns the page the pager shows for it. */
    private static View certificatePage(VideoDetailActivity video) {
        TabLayout tabs = video.findViewById(R.id.tablayout);
        // The Certificate tab is expected to be the last one, so its index is the tab count minus
        // one; the assert makes a reordering fail here rather than on a wrong page.
        TabLayout.Tab tab = tabs.getTabAt(tabs.getTabCount() - 1);
        assertEquals("Certificate", tab.getText().toString());
        tab.select();
        ViewPager pager = laidOut(video.findViewById(R.id.pager));
        // The pager's children can include neighbouring pages in any order, so the shown page is
        // found by position. Page n sits at n times the pager width: current item 3 on a 480-pixel
        // pager is the child whose left is 1440.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("the pager shows no page for the Certificate tab");
    }

    /**
     * Throws if the player has no current item, which is why callers wait for one first.
     */
    private static String playing(SimpleExoPlayer player) {
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void showsTheCourseAndPlaysItsVideosAndSaysWhenYouTubeCantBeReached() {
        VideoDetailActivity video = courseVideos(0);
        assertEquals("Java Basics: Introduction", text(video, R.id.tv_title));
        assertEquals("Java Basics", text(video, R.id.tv_coursename2));
        assertEquals("Northfield Academy", text(video, R.id.tv_institutename));
        assertEquals("Java Basics, taught step by step with videos, notes and a quiz.", text(video, R.id.tv_course_detailtext));
        assertEquals("3 Classes  |  1 E-Books   |  1 Quiz ", text(video, R.id.tv_liveclasses));
        View root = video.findViewById(R.id.rl_main_video);
        assertEquals(3, rows(root, R.id.rv_similar_video));
        assertEquals(1, rows(root, R.id.rv_pdf));
        assertEquals(1, rows(root, R.id.rv_quiz));
        // The first video plays from the test server's media path and is set to start as soon as
        // it is ready.
        assertEquals(server.baseUrl() + "media/sample.mp4", playing(video.player));
        assertTrue(video.player.getPlayWhenReady());
        View certificate = certificatePage(video);
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.tv_PayNow).getVisibility());
        // The unpaid certificate shows Pay Now and the description string followed by the fee.
        assertEquals(video.getString(R.string.pay_certi_desc) + " 199 Rupees.", text(certificate, R.id.tv_pay_desc));

        // Row 1 of the similar list is a YouTube video the test can't reach: the title still
        // switches to it, and a toast reports the failure instead of playback.
        row(root, R.id.rv_similar_video, 1).performClick();
        until(() -> "Could not load this YouTube video".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Java Basics: Getting started", text(video, R.id.tv_title));

        // Keeping the old player lets the wait detect that picking row 2 built a fresh player
        // rather than reusing this one.
        SimpleExoPlayer before = video.player;
        row(root, R.id.rv_similar_video, 2).performClick();
        until(() -> video.player != before && video.player.getCurrentMediaItem() != null);
        assertEquals("Java Basics: Next steps", text(video, R.id.tv_title));
        assertEquals(server.baseUrl() + "media/sample.mp4", playing(video.player));
    }

    @Test
    public void nextPlaysTheNextVideoAndACommentPostedThereIsThatVideos() {
        VideoDetailActivity video = courseVideos(0);
        View root = video.findViewById(R.id.rl_main_video);
        // The next control in the player's view moves to the second video, the unreachable YouTube
        // one, so the same toast is awaited.
        video.videoFullScreenPlayer.findViewById(R.id.exo_next).performClick();
        until(() -> "Could not load this YouTube video".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Java Basics: Getting started", text(video, R.id.tv_title));

        ((EditText) video.findViewById(R.id.edt_comment)).setText("Where are the slides?");
        video.findViewById(R.id.send).performClick();
        settle();
        // The first video has one comment and this one starts with none, so a single row shows the
        // new comment was attached to the video now shown.
        assertEquals(1, rows(root, R.id.rv_comment));
        assertEquals("Where are the slides?", ((TextView) row(root, R.id.rv_comment, 0).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void nextOnTheLastVideoPlaysTheFirstAndReleasesThePlayerItLeaves() {
        // Opening the third and last video through the course detail sets up the wrap-around case
        // for next.
        tapCourseVideo(2);
        VideoDetailActivity video = loaded(started(VideoDetailActivity.class));
        SimpleExoPlayer last = video.player;
        video.videoFullScreenPlayer.findViewById(R.id.exo_next).performClick();
        until(() -> video.player != last && video.player.getCurrentMediaItem() != null);
        assertEquals("Java Basics: Introduction", text(video, R.id.tv_title));
        assertEquals(server.baseUrl() + "media/sample.mp4", playing(video.player));
        // The player that was left must be back at STATE_IDLE once the new one plays, so leaving a
        // video stops its player.
        assertEquals(Player.STATE_IDLE, last.getPlaybackState());
    }

    @Test
    public void aPausedVideoResumesWhereItWasAndOnePickedNextStartsAtItsBeginning() {
        tapCourseVideo(0);
        // The activity is built by hand from the started intent so the test holds its controller
        // and can drive pause and resume.
        ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        VideoDetailActivity video = loaded(screen.get());
        video.player.seekTo(1500);
        // Pausing and resuming the same screen must keep the 1500 ms position, so nothing done on
        // pause may reset playback.
        screen.pause().resume();
        assertEquals(1500, video.player.getContentPosition());

        SimpleExoPlayer resumed = video.player;
        row(video.findViewById(R.id.rl_main_video), R.id.rv_similar_video, 2).performClick();
        until(() -> video.player != resumed && video.player.getCurrentMediaItem() != null);
        assertEquals("Java Basics: Next steps", text(video, R.id.tv_title));
        // A video picked afterwards gets a new player and must not inherit the saved 1500 ms, so
        // its position is below it.
        assertTrue(video.player.getContentPosition() < 1500);
    }

    @Test
    public void fullScreenButtonTogglesTheVideoIntoAFullScreenDialog() {
        VideoDetailActivity video = courseVideos(0);
        View button = video.videoFullScreenPlayer.findViewById(R.id.exo_fullscreen_button);

        // The first click requests landscape and moves the player view out of main_media_frame;
        // the second click restores portrait and puts it back in that frame.
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        assertNotSame(video.findViewById(R.id.main_media_frame), video.videoFullScreenPlayer.getParent());

        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertEquals(video.findViewById(R.id.main_media_frame), video.videoFullScreenPlayer.getParent());
    }

    @Test
    public void aQuizOpensItsStartPageOnTheMainScreen() {
        VideoDetailActivity video = courseVideos(0);
        row(video.findViewById(R.id.rl_main_video), R.id.rv_quiz, 0).performClick();

        // Picking a quiz starts MainNewActivity, which must show QuizStartFragment with the quiz
        // name in its static title, while this screen finishes.
        MainNewActivity main = started(MainNewActivity.class);
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof QuizStartFragment);
        assertEquals("Java Basics Quiz", MainNewActivity.tv_title.getText().toString());
        assertTrue(video.isFinishing());
    }

    @Test
    public void commentsCanBeAddedRepliedToAndDeletedByTheirAuthor() {
        VideoDetailActivity video = courseVideos(0);
        View root = video.findViewById(R.id.rl_main_video);
        // The first video begins with one comment by another user.
        assertEquals(1, rows(root, R.id.rv_comment));

        ((EditText) video.findViewById(R.id.edt_comment)).setText("Very clear, thanks");
        video.findViewById(R.id.send).performClick();
        // A posted comment is appended as the second row under the signed-in user's name, and the
        // input is cleared.
        until(() -> rows(root, R.id.rv_comment) == 2);
        View mine = row(root, R.id.rv_comment, 1);
        assertEquals("Asha Rao", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Very clear, thanks", ((TextView) mine.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("", text(video, R.id.edt_comment));

        // Tapping reply opens a reply field in that row; the row is fetched again after the tap,
        // because the list may have rebound it.
        row(root, R.id.rv_comment, 0).findViewById(R.id.tv_reply).performClick();
        View ravi = row(root, R.id.rv_comment, 0);
        ((EditText) ravi.findViewById(R.id.edt_reply)).setText("Agreed");
        ravi.findViewById(R.id.tv_send).performClick();
        // The reply appears in the first comment's nested reply list, not as a new top-level
        // comment.
        until(() -> rows(row(root, R.id.rv_comment, 0), R.id.rv_reply) == 1);
        assertEquals("Agreed", ((TextView) row(row(root, R.id.rv_comment, 0), R.id.rv_reply, 0).findViewById(R.id.tv_comment)).getText().toString());

        // Clicking the user's own comment opens a choice dialog whose item 0 deletes it; the list
        // shrinks back to one row and a toast confirms.
        row(root, R.id.rv_comment, 1).findViewById(R.id.ll_main).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        until(() -> rows(root, R.id.rv_comment) == 1);
        assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        VideoDetailActivity video = courseVideos(0);
        video.findViewById(R.id.send).performClick();
        // An empty field is not sent and gets an error instead; a non-empty comment afterwards
        // still goes through, giving two rows.
        assertEquals("Please add your comment first", ((EditText) video.findViewById(R.id.edt_comment)).getError().toString());

        ((EditText) video.findViewById(R.id.edt_comment)).setText("Clear");
        video.findViewById(R.id.send).performClick();
        until(() -> rows(video.findViewById(R.id.rl_main_video), R.id.rv_comment) == 2);
    }

    @Test
    public void onlyItsAuthorCanDeleteAComment() {
        VideoDetailActivity video = courseVideos(0);
        row(video.findViewById(R.id.rl_main_video), R.id.rv_comment, 0).findViewById(R.id.ll_main).performClick();
        // Clicking another user's comment opens no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AtomicReference<CommentReplayResponse> answer = new AtomicReference<>();
        // The delete is then called straight through ApiHelper with the stored user code and token
        // on comment id 1. The server is expected to refuse it as well, answering success "0" with
        // a message.
        new ApiHelper(video).deleteCommet(SharedPrefs.getSharedPref(video).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(video).getString(Constant.AUTH_TOKEN, ""), "1", result -> answer.set((CommentReplayResponse) result));
        until(() -> answer.get() != null);
        assertEquals("0", answer.get().getSuccess());
        assertEquals("Only its author can delete a comment", answer.get().getMessage());
    }

    @Test
    public void aPaidCertificateIsDownloadedFromTheUrlTheBackendMadeForIt() throws Exception {
        // Course row 1 has a paid certificate, so its page shows the download button; storage
        // permissions are granted before the click.
        View download = certificatePage(courseVideos(1)).findViewById(R.id.tv_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        download.performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is queued after the click returns, so the test waits for exactly one
        // DownloadManager request before reading its URI.
        until(() -> shadowOf(downloads).getRequestCount() == 1);

        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        // The URI must be exactly the certificate URL the server made for this course.
        assertEquals(server.baseUrl() + "media/certificate_1_4.jpg", url);
        assertEquals("Certificate download started.", ShadowToast.getTextOfLatestToast());
        // Opening the URL checks that the server really serves a file there, whose first three
        // bytes must equal the expected header.
        try (InputStream image = new URL(url).openStream()) {
            byte[] head = image.readNBytes(3);
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
        }
    }

    @Test
    public void noCertificateIsRequestedWithoutANetwork() {
        View certificate = certificatePage(courseVideos(1));
        // Clearing the active network info makes the screen see no connection; idling the main
        // looper then lets the click's work finish.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        certificate.findViewById(R.id.tv_download).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Please Check your internet connection", ShadowToast.getTextOfLatestToast());
        // Without a network the screen only shows a toast and queues no download.
        assertEquals(0, shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /** Opens the course detail of Java Basics and taps one of its videos. */
    private MainNewActivity tapCourseVideo(int position) {
        MainNewActivity main = signedIn(MainNewActivity.class);
        // CourseDetailFragment for course id 1 is loaded directly with Constant.loadFragment. The
        // test waits for its three video rows, then taps one, which starts VideoDetailActivity.
        CourseDetailFragment detail = CourseDetailFragment.newInstance("1", "Java Basics", false);
        Constant.loadFragment(detail, main);
        until(() -> detail.getView() != null && rows(detail.getView(), R.id.rv_video) == 3);
        row(detail.getView(), R.id.rv_video, position).performClick();
        return main;
    }

    @Test
    public void openedOnAVideoOfTheCourseItShowsThatVideosComments() {
        tapCourseVideo(2);
        VideoDetailActivity video = loaded(started(VideoDetailActivity.class));
        assertEquals("Java Basics: Next steps", text(video, R.id.tv_title));
        // Opened on the third video, the screen shows that video's title and that video's own
        // empty comment list, not the first video's comment.
        assertEquals(0, rows(video.findViewById(R.id.rl_main_video), R.id.rv_comment));
    }

    @Test
    public void comingBackFromPaymentReopensTheCourseOfTheVideoThatWasPlaying() {
        MainNewActivity main = tapCourseVideo(1);
        // This only consumes the intent the tap started; the screens below are built from an empty
        // Intent instead.
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // With BuyNow_BackTo_Video set to "true" and no extras, the screen must rebuild the course
        // of the video opened before, so the first course's name shows again.
        SharedPrefs.getSharedPref(main).edit().putString(Constant.BuyNow_BackTo_Video, "true").commit();
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, new Intent()).setup().get();
        until(() -> text(video, R.id.tv_coursename2).length() > 0);
        assertEquals("Java Basics", text(video, R.id.tv_coursename2));

        // Opened with no extras, it takes the course from the keys the course screen stored.
        prefs().edit().remove(Constant.BuyNow_BackTo_Video).putString(Constant.cource_details, "true")
                .putString(Constant.id_cource_detail, "").putString(Constant.cource_id_cource_detail, "4").putString(Constant.index_cource_detail, "0").commit();
        // With that flag removed, these keys point at course id 4 with index 0, so the name shown
        // must be that course's rather than the first one's.
        VideoDetailActivity stored = Robolectric.buildActivity(VideoDetailActivity.class, new Intent()).setup().get();
        until(() -> text(stored, R.id.tv_coursename2).length() > 0);
        assertEquals("Logo Design Workshop", text(stored, R.id.tv_coursename2));
    }
}
