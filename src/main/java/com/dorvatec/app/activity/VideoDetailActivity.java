/*
 * Plays one lesson video of a course and shows tabs for the course's other videos, e-books,
 * quizzes, comments, description and an optional certificate. onCreate works out combo_id from
 * preferences. initalization then binds the views and takes the video id, course id and start
 * index from preferences or intent extras, and getVideoDetail fetches the details, fills the
 * lists, builds the tabs and starts playback through setData. Later picks, whether from the list,
 * the next button or the end of a video, go through getVideoDetail2 and setData2. A flag of "V"
 * plays the URL directly, while "Y" first extracts a stream from a YouTube link, and each path
 * leads to initExoPlayer. onPause saves the position and releases the player, onResume rebuilds it
 * for currentUrl, and the fullscreen dialog borrows the player view from main_media_frame while it
 * is open.
 */
package com.dorvatec.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.dorvatec.app.DorvaTec;
import com.dorvatec.app.R;
import com.dorvatec.app.adapter.CommentAdapter;
import com.dorvatec.app.adapter.PdfAdapter;
import com.dorvatec.app.adapter.QuizAdapter;
import com.dorvatec.app.adapter.VideoAdapter;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.listener.ItemCommentDeleteListner;
import com.dorvatec.app.listener.ItemValueListner;
import com.dorvatec.app.model.Comment;
import com.dorvatec.app.model.Course;
import com.dorvatec.app.model.DownloadCertiModel;
import com.dorvatec.app.model.PDF;
import com.dorvatec.app.model.Quiz;
import com.dorvatec.app.model.TabModel;
import com.dorvatec.app.model.Video;
import com.dorvatec.app.responsemodel.CommentReplayResponse;
import com.dorvatec.app.responsemodel.VideoDetailResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.app.util.Validation;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the ExoPlayer event listener: buildMediaSource registers it on each new
 * player, and onPlayerStateChanged drives the loading spinner and the automatic move to the next
 * video.
 */
public class VideoDetailActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, Player.EventListener, Thread.UncaughtExceptionHandler {
    YouTubePlayerView youTubeView;
    TextView tv_similarvideo;
    TextView tv_comment;
    RecyclerView rv_similar_video;
    RecyclerView rv_comment;
    RecyclerView rv_pdf;
    RecyclerView rv_quiz;
    PlayerView videoFullScreenPlayer;
    String id;
    String course_id;
    Boolean play = false;
    public static int selected_reply = -1;
    /**
     * This is replaced by the list object from each getVideoDetail response rather than filled in
     * place, so setupRecyclerview has to run again afterwards to bind a new VideoAdapter to the
     * new list.
     */
    ArrayList<Video> videoArrayList = new ArrayList<>();
    /**
     * Like videoArrayList, this is swapped for the response's list on every details fetch, and a
     * new CommentAdapter is built each time because the old adapter still holds the old list.
     */
    ArrayList<Comment> commentArrayList = new ArrayList<>();
    /**
     * This and quizArrayList are filled in place with clear and addAll, so the adapters built on
     * them keep working and only need notifyDataSetChanged.
     */
    ArrayList<PDF> pdfArrayList = new ArrayList<>();
    ArrayList<Quiz> quizArrayList = new ArrayList<>();
    /**
     * The order of entries is the order of pager positions and tabs. Course Videos always comes
     * first, and E-Books, Quiz and Certificate are present only when the response has them.
     */
    ArrayList<TabModel> tabModelArrayList = new ArrayList<>();
    ArrayList<String> videolist = new ArrayList<>();
    VideoAdapter videoAdapter;
    CommentAdapter commentAdapter;
    PdfAdapter pdfAdapter;
    QuizAdapter quizAdapter;
    /**
     * Holds the data of the latest details response. Its comment list is the one commentitemclick
     * indexes into.
     */
    Video video = new Video();
    TextView tv_coursename;
    TextView tv_institute;
    TextView tv_course_detail;
    TextView tv_course_detailtext;
    TextView tv_institutename;
    TextView tv_liveclasses;
    RelativeLayout rl_commentpart;
    RelativeLayout ll_detail;
    ImageView image_arrow;
    RelativeLayout send;
    TextView tv_coursename2;
    EditText edt_comment;
    TextView tv_title;
    TextView tv_description;
    TextView tv_pdf;
    TextView tv_quiz;
    RelativeLayout rl_coursedescrption;
    TabLayout tablayout;
    HorizontalScrollView rl_title;
    ApiHelper apiHelper;
    WizardPagerAdapter adapter;
    ViewPager pager;
    SimpleExoPlayer player;
    /**
     * Read from the intent extra or the index_cource_detail preference. Only the intent branch
     * copies it into selected_position.
     */
    int nextPlayIndex = 0;
    /**
     * Index into videoArrayList of the video being played. Titles, URLs and the next or
     * auto-advance logic all read it. It is static, so it keeps its value across instances of this
     * activity.
     */
    public static int selected_position;
    Handler mHandler;
    LinearLayout scrollView;
    /**
     * Portrait height of the video area in pixels, computed once in initalization and restored by
     * onConfigurationChanged.
     */
    int pixels = 0;
    public static final int RECOVERY_REQUEST = 1;
    YouTubePlayer youTubePlayerMain;
    YouTubePlayer myouTubePlayer;
    /**
     * The video source type from the response: "V" means var_video is a direct URL, "Y" means it
     * is a YouTube video id. Any other value starts no playback.
     */
    String flag;
    RelativeLayout rl_video;
    Runnable mRunnable;
    private Dialog mFullScreenDialog;
    RelativeLayout rlMain;
    TextView tvNoRecord;
    TextView tv_Certificate;
    TextView tv_download;
    /**
     * Taken from the "finish" intent extra and handed back as "fromMyCousrse" when onBackPressed
     * returns to MainNewActivity.
     */
    Boolean finish = false;
    boolean showTitle = true;
    ProgressBar spinnerVideoDetails;
    int timeToSeek = 0;
    String url;
    String youtubeLink;
    /**
     * The itag whose file addFormatToList pairs as the audio track with each DASH video-only
     * format.
     */
    private static final int ITAG_FOR_AUDIO = 140;
    /**
     * Rebuilt on every YouTube extraction. It holds one entry per height, or per height and frame
     * rate, and is sorted by height before a format is picked.
     */
    private List<YtFragmentedVideo> formatsToShowList;
    TextView tv_PayNow, tv_pay_desc;

    /**
     * Set only when the course offers a certificate that has not been paid for. The pay button
     * passes it to BuyNowActivity and stores it under CERTI_AMT.
     */
    String certi_amt;
    String course_name;
    /**
     * Sent with every videoDetail request: the stored course id when the course is a combo,
     * otherwise "0".
     */
    String combo_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        // The stored course id doubles as the combo id. For example, Combo_Cource "true" with a
        // stored id "12" gives combo_id "12". Any other value, including a missing one read as "",
        // gives "0".
        String courceId = SharedPrefs.getSharedPref(this).getString(Constant.cource_id_cource_detail, "");

        String isCombo = SharedPrefs.getSharedPref(this).getString(Constant.Combo_Cource, "");

        if (isCombo.equals("true")) {
            combo_id = courceId;
        } else {
            combo_id = "0";
        }

        Log.d("TAG", "onCreate Id : " + courceId);
        Log.d("TAG", "onCreate isCombo : " + isCombo);

        // initalization binds the views that initalizonclick attaches listeners to, so it has to
        // run first.
        initalization();
        initalizonclick();
        Log.e("PalyerHere","onCreate");
    }



    /**
     * Every listener set here routes to onClick(View), which switches on the view id.
     */
    private void initalizonclick() {
        tv_comment.setOnClickListener(this);
        tv_similarvideo.setOnClickListener(this);
        send.setOnClickListener(this);
        tv_description.setOnClickListener(this);
        tv_pdf.setOnClickListener(this);
        tv_quiz.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_PayNow.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("PalyerHere","onResume");
        // player stays null only until the first initExoPlayer. onPause releases the player but
        // keeps the reference, so the dialog and the fullscreen button are set up once per
        // activity instance.
        if (player == null) {
            initFullscreenDialog();
            initFullscreenButton();
        }
        // Each resume builds a fresh player for the last URL, seeking to the window and position
        // onPause saved.
        initExoPlayer(currentUrl);
        // onPause dismisses the dialog but leaves mExoPlayerFullscreen set. In that case the
        // player view is moved back into the dialog and the dialog is shown again.
        if (mExoPlayerFullscreen) {
            ((ViewGroup) videoFullScreenPlayer.getParent()).removeView(videoFullScreenPlayer);
            mFullScreenDialog.addContentView(videoFullScreenPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exit_fullscreen));
            mFullScreenDialog.show();
        }
    }

    /**
     * The fullscreen icon and button live inside the ExoPlayer controller layout. mFullScreenIcon
     * must be found here before onConfigurationChanged or the dialog methods use it.
     */
    private void initFullscreenButton() {

        PlayerControlView controlView = videoFullScreenPlayer.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });

        // The player only ever holds one progressive source, so the controller's next button gets
        // its own handler that steps through videoArrayList.
        View exoNext = controlView.findViewById(R.id.exo_next);

        exoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the last video the first one plays. getVideoDetail2 moves id to the video
                // at the new selected_position, fetches its details, and setData2 plays it.
                if (videoArrayList.size() <= selected_position + 1) {
                    selected_position = 0;
                    videoAdapter.notifyDataSetChanged();
                    getVideoDetail2(false);
                } else {
                    selected_position = selected_position + 1;
                    videoAdapter.notifyDataSetChanged();
                    getVideoDetail2(false);
                }
            }
        });
    }

    private void initFullscreenDialog() {

        // The dialog's back handler first moves the player view back to the activity layout, then
        // lets the dialog close itself.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * Forces landscape, which triggers onConfigurationChanged, then moves the player view into the
     * dialog.
     */
    private void openFullscreenDialog() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((ViewGroup) videoFullScreenPlayer.getParent()).removeView(videoFullScreenPlayer);
        mFullScreenDialog.addContentView(videoFullScreenPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exit_fullscreen));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();

    }

    /**
     * Undoes openFullscreenDialog: back to portrait, the view goes back into main_media_frame, and
     * the flag and icon are reset.
     */
    private void closeFullscreenDialog() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) videoFullScreenPlayer.getParent()).removeView(videoFullScreenPlayer);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(videoFullScreenPlayer);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.fullscreen));
    }


    private void initalization() {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts 250dp to pixels with rounding. For example, density 2.0 gives 250*2+0.5 =
        // 500.5, cast to 500, and density 1.5 gives 375.5, cast to 375.
        pixels = (int) (250 * scale + 0.5f);
        // Keeps the screen on while this activity is visible, so it does not sleep during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        apiHelper = new ApiHelper(this);
        tv_similarvideo = findViewById(R.id.tv_similarvideo);
        tv_comment = findViewById(R.id.tv_comment);
        rv_similar_video = findViewById(R.id.rv_similar_video);
        rv_comment = findViewById(R.id.rv_comment);
        rv_pdf = findViewById(R.id.rv_pdf);
        rv_quiz = findViewById(R.id.rv_quiz);
        rl_coursedescrption = findViewById(R.id.rl_coursedescrption);
        ll_detail = findViewById(R.id.ll_detail);
        image_arrow = findViewById(R.id.image_arrow);
        tv_coursename = findViewById(R.id.tv_coursename);
        tv_institute = findViewById(R.id.tv_institute);
        tv_course_detail = findViewById(R.id.tv_course_detail);
        rl_commentpart = findViewById(R.id.rl_commentpart);
        edt_comment = findViewById(R.id.edt_comment);
        tv_title = findViewById(R.id.tv_title);
        tv_pdf = findViewById(R.id.tv_pdf);
        tv_quiz = findViewById(R.id.tv_quiz);
        tv_description = findViewById(R.id.tv_description);
        tv_coursename2 = findViewById(R.id.tv_coursename2);
        tv_institutename = findViewById(R.id.tv_institutename);
        tv_liveclasses = findViewById(R.id.tv_liveclasses);
        tv_course_detailtext = findViewById(R.id.tv_course_detailtext);
        rl_title = findViewById(R.id.rl_title);
        tablayout = findViewById(R.id.tablayout);
        send = findViewById(R.id.send);
        videoFullScreenPlayer = findViewById(R.id.videoFullScreenPlayer);
        scrollView = findViewById(R.id.scrollView);
        rl_video = findViewById(R.id.rl_video);
        tv_Certificate = findViewById(R.id.tv_Certificate);
        tv_download = findViewById(R.id.tv_download);
        tv_PayNow = findViewById(R.id.tv_PayNow);
        tv_pay_desc = findViewById(R.id.tv_pay_desc);
        rlMain = findViewById(R.id.rl_main_video);
        tvNoRecord = findViewById(R.id.tv_no_record);
        // Binds the adapters to the still-empty lists so they exist before any response arrives.
        // getVideoDetail calls this again once the lists are replaced.
        setupRecyclerview();
        spinnerVideoDetails = findViewById(R.id.spinnerVideoDetails);
        SharedPrefs.getSharedPref(this).edit().putString(Constant.is_video_detail, "true").commit();

        // The flag is read only when the intent carries the extra; otherwise it stays false.
        if (getIntent().hasExtra("finish")) {
            finish = getIntent().getExtras().getBoolean("finish");
        }

        ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_course_detail.getVisibility() == View.VISIBLE) {
                    tv_course_detail.setVisibility(View.GONE);
                    image_arrow.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_hide));
                } else if (tv_course_detail.getVisibility() == View.GONE) {
                    tv_course_detail.setVisibility(View.VISIBLE);
                    image_arrow.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow_show));
                }
            }
        });

        // Any exception in choosing the video, such as a stored index that is not a number, is
        // logged by the catch below, and no details request is made.
        try {


            // Coming back from the buy flow, the video, course and index are restored from
            // preferences. The index defaults to "0" so parsing succeeds when it is absent.
            if (SharedPrefs.getSharedPref(this).getString(Constant.BuyNow_BackTo_Video, "").equals("true")) {

                id = SharedPrefs.getSharedPref(this).getString(Constant.id_cource_detail, "");
                course_id = SharedPrefs.getSharedPref(this).getString(Constant.cource_id_cource_detail, "");
                String nextIndexStr = SharedPrefs.getSharedPref(this).getString(Constant.index_cource_detail, "0");
                nextPlayIndex = Integer.parseInt(nextIndexStr);
                getVideoDetail(false);
            } else {


                // An intent with no extras falls through to the course and combo prefs below.
                if (getIntent().getExtras() != null) {
                    id = getIntent().getExtras().getString("id");
                    course_id = getIntent().getExtras().getString("course_id");
                    nextPlayIndex = getIntent().getExtras().getInt("nextPlayIndex");
                    selected_position = nextPlayIndex;
                    getVideoDetail(false);
                } else if (SharedPrefs.getSharedPref(this).getString(Constant.cource_details, "").equals("true")||SharedPrefs.getSharedPref(this).getString(Constant.Combo_Cource, "").equals("true")) {
                    id = SharedPrefs.getSharedPref(this).getString(Constant.id_cource_detail, "");
                    course_id = SharedPrefs.getSharedPref(this).getString(Constant.cource_id_cource_detail, "");
                    String nextIndexStr = SharedPrefs.getSharedPref(this).getString(Constant.index_cource_detail, "");
                    nextPlayIndex = Integer.parseInt(nextIndexStr);
                    getVideoDetail(false);
                } else {
                    // With no source for an id, nothing is fetched and the screen stays without
                    // details.
                    selected_position = 0;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "getIntent Ex : " + e.getMessage());
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rl_video.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                scrollView.setVisibility(View.GONE);
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exit_fullscreen));
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                rl_video.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixels));
                scrollView.setVisibility(View.VISIBLE);
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.fullscreen));
            }
        } catch (Exception e) {
            Log.d("ORANTATIONISSUE", e.toString());
            Toast.makeText(this, "Hello" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * parentCommentId is the parent's int_glcode, or "" for a new top-level comment from the send
     * button. On success the input is cleared and comments reload with isrefresh true, so playback
     * is not restarted.
     */
    private void addCommentReply(String parentCommentId, String message) {

        // Sends the stored INTGLCODE and AUTH_TOKEN preferences with the current video id, the
        // parent id and the text. A response with success other than "1" only shows its message.
        apiHelper.addReplyComment(SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.AUTH_TOKEN, ""), id, parentCommentId, message, new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                CommentReplayResponse response = (CommentReplayResponse) result;
                if (response.getSuccess().equals("1")) {
                    Toast.makeText(VideoDetailActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                    edt_comment.setText("");
                    getVideoDetail2(true);
                } else {
                    Toast.makeText(VideoDetailActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes the comment with the given int_glcode. On success the details are fetched again with
     * isrefresh true, which rebuilds the comment list without restarting the video.
     */
    private void deleteComment(String intGlCode) {
        apiHelper.deleteCommet(SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.AUTH_TOKEN, ""), intGlCode, new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                CommentReplayResponse response = (CommentReplayResponse) result;
                if (response.getSuccess().equals("1")) {
                    Toast.makeText(VideoDetailActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                    getVideoDetail2(true);
                } else {
                    Toast.makeText(VideoDetailActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The first load of the screen. It builds the tab list, the pager and all four adapters from
     * one response, and starts playback only when isrefresh is false.
     */
    private void getVideoDetail(boolean isrefresh) {
        apiHelper.videoDetail(SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.AUTH_TOKEN, ""), id, course_id, combo_id, new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                VideoDetailResponse response = (VideoDetailResponse) result;
                if (response.getSuccess().equals("1") ) {
                    rlMain.setVisibility(View.VISIBLE);
                    tvNoRecord.setVisibility(View.GONE);
                    video = response.getData();
                    flag = video.getFlag();
                    // The lists now refer to the response's objects, and the adapters catch up
                    // when setupRecyclerview runs further down.
                    videoArrayList = video.getSimilar_video();
                    commentArrayList = video.getComment_arr();
                    // Course Videos is added first, so it sits at pager position 0, which is what
                    // tv_similarvideo jumps to.
                    tabModelArrayList.add(new TabModel("Course Videos", R.id.page_one));
                    videolist.add(video.getVar_video());
                    for (int i = 0; i < video.getSimilar_video().size(); i++) {
                        videolist.add(video.getSimilar_video().get(i).getVar_video());
                    }
                    // Builds a summary line piece by piece. For example, 8 videos, 3 e-books and 2
                    // quizzes give "8 Classes  |  3 E-Books   |  2 Quiz ". Without videos the text
                    // keeps its layout value before the other parts are appended.
                    if (videoArrayList.size() > 0) {
                        tv_liveclasses.setText(videoArrayList.size() + " Classes");
                    }
                    // From here on id refers to the video whose details came back: the one asked
                    // for, or the course's first when none was named.
                    id = video.getInt_glcode();
                    // A second request for the same id. With true it only swaps in a fresh comment
                    // list and adapter and does not start playback.
                    getVideoDetail2(true);
                    videoAdapter.notifyDataSetChanged();
                    commentAdapter.notifyDataSetChanged();

                    pdfArrayList.clear();
                    pdfArrayList.addAll(response.getData().getPdf_arr());
                    if (pdfArrayList.size() > 0) {
                        tv_liveclasses.setText(tv_liveclasses.getText() + "  |  " + pdfArrayList.size() + " E-Books ");
                        tv_pdf.setVisibility(View.VISIBLE);
                        pdfAdapter.notifyDataSetChanged();
                        // When present, E-Books takes position 1, which matches the fixed
                        // setCurrentItem(1) used by tv_pdf.
                        tabModelArrayList.add(new TabModel("E-Books", R.id.page_two));
                    }

                    quizArrayList.clear();
                    quizArrayList.addAll(response.getData().getQuiz_arr());
                    if (quizArrayList.size() > 0) {
                        tv_liveclasses.setText(tv_liveclasses.getText() + "  |  " + quizArrayList.size() + " Quiz ");
                        tv_quiz.setVisibility(View.VISIBLE);
                        quizAdapter.notifyDataSetChanged();
                        tabModelArrayList.add(new TabModel("Quiz", R.id.page_three));
                    }

                    // Comments and Description come after any optional tabs. For example, with
                    // e-books but no quiz the tabs are Course Videos 0, E-Books 1, Comments 2 and
                    // Description 3.
                    tabModelArrayList.add(new TabModel("Comments", R.id.page_four));
                    tabModelArrayList.add(new TabModel("Description", R.id.page_five));

                    // The certificate tab appears only when the course offers a certificate ("1")
                    // and the response has a pay status. "Y" shows the download button; any other
                    // status shows the price text and the pay button.
                    if (response.getData().getCourse().getCerti().equals("1")) {
                        course_name = response.getData().getCourse().getVar_title();
                        if (response.getData().getCerti_pay_status() != null) {
                            tabModelArrayList.add(new TabModel("Certificate", R.id.page_certi));

                            if (response.getData().getCerti_pay_status().equals("Y")) {
                                tv_pay_desc.setVisibility(View.GONE);
                                tv_PayNow.setVisibility(View.GONE);
                                tv_download.setVisibility(View.VISIBLE);
                            } else {
                                tv_pay_desc.setVisibility(View.VISIBLE);
                                // For example, a course price of "499" gives the pay_certi_desc
                                // string followed by " 499 Rupees.".
                                tv_pay_desc.setText(getString(R.string.pay_certi_desc) + " " + response.getData().getCourse().getVar_certi() + " Rupees.");
                                certi_amt = response.getData().getCourse().getVar_certi();
                                tv_PayNow.setVisibility(View.VISIBLE);
                                tv_download.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (tabModelArrayList.size() == 3 || tabModelArrayList.size() == 4) {
                    } else if (tabModelArrayList.size() > 3) {
                    }

                    // The adapter is created after every tab has been added, because getCount and
                    // getPageTitle read tabModelArrayList directly.
                    adapter = new WizardPagerAdapter();
                    pager = findViewById(R.id.pager);
                    pager.setAdapter(adapter);
                    // There are at most six tabs, so a limit of five keeps every page attached
                    // from any position.
                    pager.setOffscreenPageLimit(5);
                    tablayout.setupWithViewPager(pager);
                    // Child 0 of the TabLayout is the strip that holds the tab views. Each tab
                    // gets 10 pixels of margin on the left and the right.
                    for (int i = 0; i < tablayout.getTabCount(); i++) {
                        ViewGroup vg = (ViewGroup) tablayout.getChildAt(0);
                        View tab = vg.getChildAt(i);
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                        int mrg = 10;
                        mlp.setMargins(mrg, 0, mrg, 0);
                        tab.requestLayout();
                    }
                    // Rebinds the adapters to the list objects just taken from the response.
                    setupRecyclerview();
                    tv_course_detail.setText(video.getTxt_description());
                    Course course = video.getCourse();
                    tv_coursename2.setText(course.getVar_title());
                    tv_institutename.setText(video.getInstitute_name());
                    // The course description arrives as HTML and is rendered into styled text.
                    tv_course_detailtext.setText(Html.fromHtml(course.getTxt_description()));
                    // Only the first load starts playback here. A refresh keeps the current video
                    // running.
                    if (!isrefresh) {
                        setData();
                    }
                } else {
                    rlMain.setVisibility(View.GONE);
                    tvNoRecord.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * This re-fetches details for the current id and replaces the comment list and its adapter.
     * When isrefresh is false, id first moves to the video at selected_position, and playback
     * starts through setData2. Comment posts and deletes pass true so the video keeps playing.
     */
    private void getVideoDetail2(boolean isrefresh) {
        // If selected_position is past the end of the list, id stays as it was. For example, with
        // 3 videos and selected_position 3, the same video is fetched again.
        if (!isrefresh && selected_position < videoArrayList.size()) id = videoArrayList.get(selected_position).getInt_glcode();
        apiHelper.videoDetail(SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.AUTH_TOKEN, ""), id, course_id, combo_id, new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                VideoDetailResponse response = (VideoDetailResponse) result;
                if (response.getSuccess().equals("1")) {
                    video = response.getData();
                    flag = video.getFlag();
                    // The old list is emptied before the response's list replaces it, and a new
                    // adapter is built because the previous one still points at the old list.
                    commentArrayList.clear();
                    commentArrayList = video.getComment_arr();
                    commentAdapter = new CommentAdapter(commentitemclick, commentArrayList, itemCommentDeleteListner);
                    rv_comment.setAdapter(commentAdapter);
                    rv_comment.setLayoutManager(new GridLayoutManager(VideoDetailActivity.this, 1));
                    if (!isrefresh) {
                        setData2();
                    }
                }
            }
        });
    }

    /**
     * A tap on a course video stops the current playback first, so the old video does not keep
     * playing while the new details load.
     */
    ItemClickListener videoitemclick = new ItemClickListener() {
        @Override
        public void onClick(int pos) {
            if (player != null)
                player.stop();
            selected_position = pos;
            videoAdapter.notifyDataSetChanged();
            id = videoArrayList.get(pos).getInt_glcode();
            getVideoDetail2(false);
        }
    };

    /**
     * The title and URL come from the entry at selected_position in videoArrayList, not from
     * video.getVar_video. Any exception, such as a bad index or a null flag, is caught and logged,
     * and nothing plays.
     */
    private void setData() {
        try {
            tv_coursename.setText(videoArrayList.get(selected_position).getVar_title());
            tv_institute.setText(video.getInstitute_name());
            tv_title.setText(videoArrayList.get(selected_position).getVar_title());
            Log.d("+++++VideoLink", video.getVar_video());

            if (flag.equalsIgnoreCase("V")) {
                if (spinnerVideoDetails != null)
                    spinnerVideoDetails.setVisibility(View.VISIBLE);
                setUp(videoArrayList.get(selected_position).getVar_video().toString());
                // Kept so onResume can rebuild the player for the same video.
                currentUrl = videoArrayList.get(selected_position).getVar_video().toString();

            } else if (flag.equalsIgnoreCase("Y")) {
                if (spinnerVideoDetails != null)
                    spinnerVideoDetails.setVisibility(View.GONE);
                // For "Y", var_video holds a YouTube video id that is turned into a watch URL,
                // which getYoutubeUrl accepts.
                getYoutubeUrl("https://www.youtube.com/watch?v=" + videoArrayList.get(selected_position).getVar_video().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "setData Ex : " + e.getMessage());
        }
    }

    /**
     * Accepts only youtu.be links or youtube.com watch links and shows a short toast for anything
     * else, including null.
     */
    private void getYoutubeUrl(String youtubeUrl) {

        if (youtubeUrl != null && (youtubeUrl.contains("://youtu.be/") || youtubeUrl.contains("youtube.com/watch?v="))) {
            this.youtubeLink = youtubeUrl;
            getYoutubeDownloadUrl(youtubeLink);
        } else {
            Toast.makeText(VideoDetailActivity.this, "This is not youtube video", Toast.LENGTH_SHORT).show();
        }
    }

    private void getYoutubeDownloadUrl(String youtubeLink) {

        // The extractor runs in the background and calls onExtractionComplete with the available
        // files keyed by itag.
        new YouTubeExtractor(this) {

            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {

                // The list is rebuilt for each extraction, so formats from a previous video are
                // not carried over.
                formatsToShowList = new ArrayList<>();
                try {
                    // If extraction failed and ytFiles is null, this loop throws and the catch
                    // below tells the user.
                    for (int i = 0, itag; i < ytFiles.size(); i++) {
                        itag = ytFiles.keyAt(i);
                        // ytFile represents one file with its URL and meta data
                        YtFile ytFile = ytFiles.get(itag);

                        // Files with a height of -1 or at least 360 are kept; for example, 144 and
                        // 240 are dropped. addFormatToList treats -1 DASH files as audio only.
                        if (ytFile.getFormat().getHeight() == -1 || ytFile.getFormat().getHeight() >= 360) {
                            addFormatToList(ytFile, ytFiles);
                        }
                    }

                    // Sorts by height in ascending order, so -1 entries come first and the highest
                    // resolution comes last.
                    Collections.sort(formatsToShowList, new Comparator<YtFragmentedVideo>() {
                        @Override
                        public int compare(YtFragmentedVideo lhs, YtFragmentedVideo rhs) {
                            return lhs.height - rhs.height;
                        }
                    });

                    // This plays the last entry after sorting, the highest. For example, heights
                    // [-1, 360, 480, 720, 1080] pick 1080. With no entries get throws, and the
                    // catch below tells the user.
                    playFormat(vMeta.getTitle(), formatsToShowList.get(formatsToShowList.size() - 1));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TAG", "onExtractionComplete Ex : " + e.getMessage());
                    Toast.makeText(VideoDetailActivity.this, "Could not load this YouTube video", Toast.LENGTH_LONG).show();
                }
            }
        }.extract(youtubeLink, true, false);
    }

    /**
     * Makes one list entry per distinct format. A second file with the same real height is skipped
     * when the existing entry has no video file or the same frame rate. For example, 720p at 30
     * and 60 fps both stay, but a second 720p30 is dropped. Entries with height -1 are never
     * merged.
     */
    private void addFormatToList(YtFile ytFile, SparseArray<YtFile> ytFiles) {
        int height = ytFile.getFormat().getHeight();

        if (height != -1) {
            for (YtFragmentedVideo frVideo : formatsToShowList) {
                if (frVideo.height == height &&
                        (frVideo.videoFile == null || frVideo.videoFile.getFormat().getFps() == ytFile.getFormat().getFps())) {
                    return;
                }
            }
        }
        YtFragmentedVideo newVideo = new YtFragmentedVideo();
        newVideo.height = height;
        // A DASH file with a real height is video only, so it is paired with the file at itag 140
        // as audio, which is null when that itag is absent. A DASH file without a height is kept
        // as an audio-only entry.
        if (ytFile.getFormat().isDashContainer()) {
            if (height > 0) {
                newVideo.videoFile = ytFile;
                newVideo.audioFile = ytFiles.get(ITAG_FOR_AUDIO);
            } else {
                newVideo.audioFile = ytFile;
            }
        } else {
            // A file outside a DASH container is stored alone as the video file.
            newVideo.videoFile = ytFile;
        }
        formatsToShowList.add(newVideo);
    }

    /**
     * Plays only the chosen entry's video file and records its URL in currentUrl for onResume. An
     * entry without a video file, such as a DASH audio-only one, starts nothing.
     */
    private void playFormat(final String videoTitle, final YtFragmentedVideo info) {
        if (info.videoFile != null) {
            currentUrl = info.videoFile.getUrl();
            initExoPlayer(info.videoFile.getUrl());
        }

    }

    public MediaSource createMediaSource(Uri uri) {
        return buildMediaSource(uri);
    }

    public int[] getSupportedTypes() {
        return new int[]{C.TYPE_DASH, C.TYPE_HLS, C.TYPE_OTHER};
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(t.getName() + "  /n" + e.getMessage());
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    private void setData2() {
        try {
            tv_coursename.setText(videoArrayList.get(selected_position).getVar_title());
            tv_institute.setText(video.getInstitute_name());
            tv_title.setText(videoArrayList.get(selected_position).getVar_title());
            Log.d("+++++VideoLink", video.getVar_video());
            if (flag.equalsIgnoreCase("V")) {
                if (spinnerVideoDetails != null)
                    spinnerVideoDetails.setVisibility(View.VISIBLE);
                currentUrl = videoArrayList.get(selected_position).getVar_video();
                setUp(videoArrayList.get(selected_position).getVar_video().toString());
            } else if (flag.equalsIgnoreCase("Y")) {
                if (spinnerVideoDetails != null)
                    spinnerVideoDetails.setVisibility(View.GONE);
                getYoutubeUrl("https://www.youtube.com/watch?v=" + videoArrayList.get(selected_position).getVar_video().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "setData2 Ex : " + e.getMessage());
        }
    }

    /**
     * The last URL handed to the player. It is "" until a video has been picked or extracted.
     */
    private String currentUrl = "";

    /**
     * A thin entry point to initExoPlayer, used for direct "V" URLs.
     */
    private void setUp(String videoUrl) {

        initExoPlayer(videoUrl);
    }

    /**
     * These are written in onPause and read in initExoPlayer, which uses the position once, so the
     * next video starts at its beginning. mResumeWindow starts at 0, not C.INDEX_UNSET, so even the
     * first player seeks, to window 0 at position 0.
     */
    private int mResumeWindow;
    private long mResumePosition;

    /**
     * A new player is built on every call, and the one it replaces is released. player is assigned
     * before buildMediaSource because that method prepares it. A seek issued before prepare is
     * applied when the source is prepared, since neither prepare resets the position.
     */
    private void initExoPlayer(String videoUrl) {
        // The replaced player is released so that only one set of decoders is held at a time.
        if (player != null)
            player.release();
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).build();
        // The view is attached to the new player before it is prepared, so controls and video
        // appear as soon as playback starts.
        videoFullScreenPlayer.setPlayer(player);

        boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            Log.i("DEBUG", " haveResumePosition ");
            player.seekTo(mResumeWindow, mResumePosition);
            mResumePosition = 0;
        }
        mVideoSource = buildMediaSource(Uri.parse(videoUrl));

        Log.i("DEBUG", " mVideoSource " + mVideoSource);
        player.prepare(mVideoSource, false, false);
        // Starts playback as soon as enough data is buffered.
        player.setPlayWhenReady(true);
    }

    private void getVideoDetail3() {
        apiHelper.videoDetail(SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(VideoDetailActivity.this).getString(Constant.AUTH_TOKEN, ""), id, course_id, combo_id,
                new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        VideoDetailResponse response = (VideoDetailResponse) result;
                        if (response.getSuccess().equals("1")) {
                            video = response.getData();
                            flag = video.getFlag();
                            commentArrayList.clear();
                            commentArrayList = video.getComment_arr();
                            commentAdapter = new CommentAdapter(commentitemclick, commentArrayList, itemCommentDeleteListner);
                            rv_comment.setAdapter(commentAdapter);
                            rv_comment.setLayoutManager(new GridLayoutManager(VideoDetailActivity.this, 1));
                            tv_coursename.setText(videoArrayList.get(selected_position).getVar_title());
                            tv_institute.setText(video.getInstitute_name());
                            tv_title.setText(videoArrayList.get(selected_position).getVar_title());
                        }
                    }
                });
    }

    private void initializePlayer(String videoUrl) {
        if (player == null) {
            DefaultAllocator defaultAllocator = new DefaultAllocator(true, 16);
            DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder().setAllocator(defaultAllocator).setBufferDurationsMs(1500, 2500, 750, 2500).setTargetBufferBytes(C.LENGTH_UNSET).setPrioritizeTimeOverSizeThresholds(true).build();
            DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            boolean playWhenReady = player.getPlayWhenReady();

            videoFullScreenPlayer.setPlayer(player);

            videoFullScreenPlayer.setShutterBackgroundColor(R.color.black);

        }
    }

    /**
     * Reads one frame of the video at videoPath. The retriever is released in the finally block
     * whether or not reading succeeds, and any failure is rethrown as a Throwable carrying the
     * original message.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * The source built by the latest initExoPlayer call.
     */
    private MediaSource mVideoSource;

    /**
     * Side effects: this prepares the current player with the new source and registers the
     * activity as its listener. So player must be assigned before the call. createMediaSource
     * calls it too.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Requests carry a user agent built from the app name, and the bandwidth meter is shared
        // with the data sources of this factory.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);

        // A progressive source reads one ordinary media file by URL, which fits both direct "V"
        // links and extracted YouTube file URLs.
        ProgressiveMediaSource mediaSources = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);

        player.prepare(mediaSources, false, false);
        // Each player built by initExoPlayer is new, so it needs its own listener registration for
        // onPlayerStateChanged to fire.
        player.addListener(this);
        return mediaSources;
    }

    /**
     * Found inside the controller by initFullscreenButton. The icon switches between the enter and
     * exit fullscreen drawables.
     */
    private ImageView mFullScreenIcon;
    private FrameLayout mFullScreenButton;

    /**
     * True while the player view sits in the fullscreen dialog. onResume, the fullscreen button
     * and the dialog's back handler all read it.
     */
    private boolean mExoPlayerFullscreen = false;

    @Override
    public void onCompletion(MediaPlayer mp) {
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                if (spinnerVideoDetails != null)
                    spinnerVideoDetails.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                if (spinnerVideoDetails != null)
                    spinnerVideoDetails.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                if (videoArrayList.size() <= selected_position + 1) {
                    selected_position = 0;
                    videoAdapter.notifyDataSetChanged();
                    getVideoDetail2(false);
                } else {
                    selected_position = selected_position + 1;
                    videoAdapter.notifyDataSetChanged();
                    getVideoDetail2(false);
                }

        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }


    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }


    /**
     * Creates adapters on whatever list objects the fields hold at call time, so it must run again
     * whenever those fields are replaced. A one-column grid shows the videos and comments as a
     * vertical list.
     */
    private void setupRecyclerview() {

        videoAdapter = new VideoAdapter(true, videoitemclick, videoArrayList, "Y", true);
        rv_similar_video.setAdapter(videoAdapter);
        rv_similar_video.setLayoutManager(new GridLayoutManager(this, 1));

        commentAdapter = new CommentAdapter(commentitemclick, commentArrayList, itemCommentDeleteListner);
        rv_comment.setAdapter(commentAdapter);
        rv_comment.setLayoutManager(new GridLayoutManager(this, 1));

        pdfAdapter = new PdfAdapter(pdfitemclick, pdfArrayList, "Y", true);
        rv_pdf.setAdapter(pdfAdapter);
        rv_pdf.setLayoutManager(new LinearLayoutManager(DorvaTec.getContext(), LinearLayoutManager.VERTICAL, false));

        quizAdapter = new QuizAdapter(quizitemclick, quizArrayList, "Y", true);
        rv_quiz.setAdapter(quizAdapter);
        rv_quiz.setLayoutManager(new LinearLayoutManager(DorvaTec.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Forwards the int_glcode of the comment the adapter asks to delete.
     */
    ItemCommentDeleteListner itemCommentDeleteListner = new ItemCommentDeleteListner() {
        @Override
        public void onClick(String intGlCode) {
            deleteComment(intGlCode);
        }
    };

    /**
     * position indexes video.getComment_arr(). Each details response sets both video and the
     * comment list the adapter shows, so the index matches the row that was tapped.
     */
    ItemValueListner commentitemclick = new ItemValueListner() {
        @Override
        public void onClick(int position, String data) {
            addCommentReply(video.getComment_arr().get(position).getInt_glcode(), data);
        }
    };
    /**
     * Opens the tapped e-book's URL and title in PDFViewActivity.
     */
    ItemClickListener pdfitemclick = new ItemClickListener() {
        @Override
        public void onClick(int pos) {

            startActivity(new Intent(VideoDetailActivity.this, PDFViewActivity.class).putExtra("url", pdfArrayList.get(pos).getVar_pdf()).putExtra("title", pdfArrayList.get(pos).getVar_title()));

        }
    };

    /**
     * This activity closes before the quiz opens in MainNewActivity with the quiz id, title and
     * description, so back from the quiz does not return here.
     */
    ItemClickListener quizitemclick = new ItemClickListener() {
        @Override
        public void onClick(int pos) {
            finish();
            startActivity(new Intent(VideoDetailActivity.this, MainNewActivity.class).putExtra("id", quizArrayList.get(pos).getInt_glcode()).putExtra("title", quizArrayList.get(pos).getVar_title()).putExtra("description", quizArrayList.get(pos).getTxt_description()));
            Log.d("+++++Quiz", quizArrayList.get(pos).getInt_glcode() + " " + quizArrayList.get(pos).getVar_title() + " " + quizArrayList.get(pos).getTxt_description());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_PayNow:
                // Playback stops before the buy flow starts. The Video_BuyNow_Click and combo_id
                // preferences are written first, and finish does not end this method, so the
                // CERTI_AMT write after it still runs.
                if (player != null)
                    player.stop();


                SharedPrefs.getSharedPref(VideoDetailActivity.this).edit().putString(Constant.Video_BuyNow_Click, "true").commit();
                SharedPrefs.getSharedPref(VideoDetailActivity.this).edit().putString("combo_id", combo_id).commit();
                startActivity(new Intent(DorvaTec.getContext(), BuyNowActivity.class).putExtra("Amount", certi_amt).putExtra("course_id", course_id).putExtra("certi_amt", certi_amt).putExtra("flag", "1").putExtra("cc_certi", "1").putExtra("course_name", course_name));
                finish();
                SharedPrefs.getSharedPref(DorvaTec.getContext()).edit().putString(Constant.CERTI_AMT, String.valueOf(certi_amt)).commit();

                break;
            case R.id.tv_download:

                // The certificate request is sent only when a connection is reported as available;
                // otherwise a toast asks the user to check the connection.
                if (Constant.isInternetAvailable(DorvaTec.getContext()))
                    downloadCerti();
                else
                    Toast.makeText(DorvaTec.getContext(), "Please Check your internet connection", Toast.LENGTH_LONG).show();

                break;
            case R.id.tv_similarvideo:
                tv_comment.setTextColor(getResources().getColor(R.color.black));
                tv_comment.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_pdf.setTextColor(getResources().getColor(R.color.black));
                tv_pdf.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_quiz.setTextColor(getResources().getColor(R.color.black));
                tv_quiz.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_description.setTextColor(getResources().getColor(R.color.black));
                tv_description.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_similarvideo.setTextColor(getResources().getColor(R.color.ColorWhite));
                tv_similarvideo.setBackground(getResources().getDrawable(R.drawable.bg_green));
                pager.setCurrentItem(0);
                break;
            case R.id.tv_comment:
                tv_similarvideo.setTextColor(getResources().getColor(R.color.black));
                tv_similarvideo.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_pdf.setTextColor(getResources().getColor(R.color.black));
                tv_pdf.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_quiz.setTextColor(getResources().getColor(R.color.black));
                tv_quiz.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_description.setTextColor(getResources().getColor(R.color.black));
                tv_description.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_comment.setTextColor(getResources().getColor(R.color.ColorWhite));
                tv_comment.setBackground(getResources().getDrawable(R.drawable.bg_green));
                showPage(R.id.page_four);
                break;
            case R.id.send:
                // The comment is posted only when checkEmptyEditText returns true, and "" as the
                // parent id makes it a top-level comment.
                if (Validation.checkEmptyEditText(edt_comment, "Please add your comment first")) {
                    addCommentReply("", edt_comment.getText().toString());
                }
                break;
            case R.id.tv_description:
                tv_similarvideo.setTextColor(getResources().getColor(R.color.black));
                tv_similarvideo.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_pdf.setTextColor(getResources().getColor(R.color.black));
                tv_pdf.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_quiz.setTextColor(getResources().getColor(R.color.black));
                tv_quiz.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_comment.setTextColor(getResources().getColor(R.color.black));
                tv_comment.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_description.setTextColor(getResources().getColor(R.color.ColorWhite));
                tv_description.setBackground(getResources().getDrawable(R.drawable.bg_green));
                showPage(R.id.page_five);
                break;
            case R.id.tv_pdf:
                tv_similarvideo.setTextColor(getResources().getColor(R.color.black));
                tv_similarvideo.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_comment.setTextColor(getResources().getColor(R.color.black));
                tv_comment.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_quiz.setTextColor(getResources().getColor(R.color.black));
                tv_quiz.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_description.setTextColor(getResources().getColor(R.color.black));
                tv_description.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_pdf.setTextColor(getResources().getColor(R.color.ColorWhite));
                tv_pdf.setBackground(getResources().getDrawable(R.drawable.bg_green));
                pager.setCurrentItem(1);
                break;
            case R.id.tv_quiz:
                tv_similarvideo.setTextColor(getResources().getColor(R.color.black));
                tv_similarvideo.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_pdf.setTextColor(getResources().getColor(R.color.black));
                tv_pdf.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_comment.setTextColor(getResources().getColor(R.color.black));
                tv_comment.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_description.setTextColor(getResources().getColor(R.color.black));
                tv_description.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_quiz.setTextColor(getResources().getColor(R.color.ColorWhite));
                tv_quiz.setBackground(getResources().getDrawable(R.drawable.bg_green));
                showPage(R.id.page_three);
                break;
        }
    }


    /**
     * The pager goes to the tab that shows the page with this view id, wherever the E-Books and
     * Quiz tabs, which are added only when there are some, left it.
     */
    private void showPage(int pageId) {
        // If no tab holds the page, the pager stays where it is. For example, with tabs Course
        // Videos, Quiz, Comments and Description, page_four is found at index 2.
        for (int i = 0; i < tabModelArrayList.size(); i++)
            if (tabModelArrayList.get(i).getView() == pageId) pager.setCurrentItem(i);
    }

    /**
     * Asks for the course certificate with the stored INTGLCODE and course_id. On success it names
     * the image after the current time in milliseconds, so each download gets its own name unless
     * two start in the same millisecond.
     */
    private void downloadCerti() {
        apiHelper.downloadCerti(SharedPrefs.getSharedPref(this).getString(Constant.INTGLCODE, ""), course_id, new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                DownloadCertiModel model = (DownloadCertiModel) result;

                if (model.getSuccess().equals("1")) {
                    givePermission(System.currentTimeMillis() + ".jpg", model.getCertiImage());
                } else
                    Toast.makeText(VideoDetailActivity.this, "No Certificate Available", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Requests read and write storage access through Dexter. The download starts only when all the
     * permissions are granted; otherwise nothing happens and no message is shown.
     */
    public void givePermission(String fileName, String certiImage) {
        String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Dexter.withContext(DorvaTec.getContext())
                .withPermissions(STORAGE_PERMISSIONS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            downloadImageNew(fileName, certiImage);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request straight away instead of showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }


                }).check();
    }

    /**
     * Hands the image URL to the system DownloadManager, which saves it in the public Downloads
     * folder under fileName over Wi-Fi or mobile data but not while roaming, and shows a
     * notification when it is done. Any exception while building or queueing the request shows the
     * failure toast instead.
     */
    private void downloadImageNew(String fileName, String certiImage) {
        try {
            DownloadManager downloadManager = (DownloadManager) DorvaTec.getContext().getSystemService(DOWNLOAD_SERVICE);
            Uri imageUri = Uri.parse(certiImage);

            DownloadManager.Request request = new DownloadManager.Request(imageUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(getString(R.string.dear_sir_certificate))
                    .setMimeType("image/jpeg")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + fileName);
            downloadManager.enqueue(request);

            Toast.makeText(DorvaTec.getContext(), "Certificate download started.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(DorvaTec.getContext(), "Certificate download failed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pages are views that already exist in the activity layout, looked up by the id stored in
     * each TabModel. They are not inflated and are not added to the collection here.
     */
    class WizardPagerAdapter extends PagerAdapter {
        public Object instantiateItem(ViewGroup collection, int position) {
            int resId = 0;
            // Every case does the same lookup. There are between three and six tabs, so positions
            // 0 to 5 cover every page the pager asks for.
            switch (position) {
                case 0:
                    resId = tabModelArrayList.get(position).getView();
                    break;
                case 1:
                    resId = tabModelArrayList.get(position).getView();
                    break;
                case 2:
                    resId = tabModelArrayList.get(position).getView();
                    break;
                case 3:
                    resId = tabModelArrayList.get(position).getView();
                    break;
                case 4:
                    resId = tabModelArrayList.get(position).getView();
                    break;
                case 5:
                    resId = tabModelArrayList.get(position).getView();
                    break;
            }
            return findViewById(resId);
        }

        @Override
        public int getCount() {
            return tabModelArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            if (position == 0) {
                title = tabModelArrayList.get(position).getTitle();
            } else if (position == 1) {
                title = tabModelArrayList.get(position).getTitle();
            } else if (position == 2) {
                title = tabModelArrayList.get(position).getTitle();
            } else if (position == 3) {
                title = tabModelArrayList.get(position).getTitle();
            } else if (position == 4) {
                title = tabModelArrayList.get(position).getTitle();
            } else if (position == 5) {
                title = tabModelArrayList.get(position).getTitle();
            }
            return title;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == object;
        }
    }

    /**
     * One quality choice from an extraction. A DASH video-only entry carries its paired audio
     * file, and a DASH audio-only entry has no video file.
     */
    private static class YtFragmentedVideo {
        int height;
        YtFile videoFile;
        YtFile audioFile;
    }

    @Override
    protected void onPause() {

        // A visible spinner is hidden so that it does not show on a paused screen.
        if (spinnerVideoDetails != null) {
            if (spinnerVideoDetails.getVisibility() == View.VISIBLE) {
                spinnerVideoDetails.setVisibility(View.INVISIBLE);
            }
        }

        super.onPause();


        // Saves the window and the content position, clamped at 0, for the next initExoPlayer,
        // then releases the player. The reference is kept, so onResume does not rebuild the dialog
        // or the fullscreen button.
        if (videoFullScreenPlayer != null && player != null) {
            mResumeWindow = player.getCurrentWindowIndex();
            mResumePosition = Math.max(0, player.getContentPosition());
            player.release();
        }

        // The dialog is dismissed but mExoPlayerFullscreen stays set, which makes onResume show it
        // again.
        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();


    }

    @Override
    public void onBackPressed() {

        if (Configuration.ORIENTATION_LANDSCAPE == getApplicationContext().getResources().getConfiguration().orientation) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        } else {
            if (player != null) {
                player.stop();
            }
            // && binds tighter than ||, so the flag is written when search is not "true" and at
            // least one of cource_details or Combo_Cource is not "true". For example, search "",
            // cource_details "true" and Combo_Cource "" set it, while both "true" do not.
            if (!SharedPrefs.getSharedPref(this).getString("search", "").equals("true") &&
                    !SharedPrefs.getSharedPref(this).getString(Constant.cource_details, "").equals("true") ||
                    !SharedPrefs.getSharedPref(this).getString("search", "").equals("true") &&
                    !SharedPrefs.getSharedPref(this).getString(Constant.Combo_Cource, "").equals("true")) {
                SharedPrefs.getSharedPref(this).edit().putString("my_cource_back", "true").commit();
            }

            startActivity(new Intent(VideoDetailActivity.this, MainNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("fromMyCousrse", finish));
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    /**
     * These lifecycle callbacks only log under the "PalyerHere" tag, as onCreate and onResume do.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("PalyerHere","OnDestroy");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.e("PalyerHere","onPostResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("PalyerHere","onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("PalyerHere","onRestart");
    }

}
