/*
 * Shows one course's details: it fetches the course from the server using the stored user code and
 * auth token, fills the views, and decides which action buttons are visible from the course type,
 * the certificate flag and the enrolment status. Clicks on those buttons go to a certificate
 * check, to direct enrollment, to BuyNowActivity with a course amount and a certificate amount, or
 * to a certificate download through DownloadManager once storage permissions are granted.
 * courseDetail fills the shared fields course, checkCerti, chkCourse, flag and cc_certi, and every
 * click handler reads them, so clicks only behave as intended after a successful reply. Several
 * SharedPreferences keys are written or cleared to pass state to the video and payment screens.
 */
package com.dorvatec.app.fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.BuyNowActivity;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.activity.PDFViewActivity;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.adapter.ComboCourseAdapter;
import com.dorvatec.app.adapter.PdfAdapter;
import com.dorvatec.app.adapter.QuizAdapter;
import com.dorvatec.app.adapter.SimilarCourseAdapter;
import com.dorvatec.app.adapter.VideoAdapter;
import com.dorvatec.app.listener.ExpandItemCLickListner;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.CertificateModel;
import com.dorvatec.app.model.Course;
import com.dorvatec.app.model.DownloadCertiModel;
import com.dorvatec.app.model.PDF;
import com.dorvatec.app.model.Quiz;
import com.dorvatec.app.model.Video;
import com.dorvatec.app.responsemodel.CourseDetailResponse;
import com.dorvatec.app.responsemodel.EnrollResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing View.OnClickListener lets the single onClick method below handle the five buttons
 * that initalizonclick wires to this fragment.
 */
public class CourseDetailFragment extends Fragment implements View.OnClickListener {
    View view;
    ApiHelper apiHelper;
    /**
     * These view references are filled in initalization. They stay null until onCreateView has
     * run, so nothing may touch them before the view exists.
     */
    TextView tv_coursename, tv_institute, tv_price, tv_course_detail, tv_buynow, tv_enroll, tv_liveclasses,
            tv_PayNow, tv_download, tv_symbol_discount, tv_price_discount, tv_rupee_discount,
            tv_percentage, tvCount, tv_pay_desc;
    /**
     * Stays null until the first successful courseDetail reply. The button and list click handlers
     * dereference it without a check, so they depend on that reply having arrived.
     */
    Course course;
    String id, name;
    CardView crd_detail;
    RecyclerView rv_video, rv_pdf, rv_quiz, rv_similar_course, rv_combocourse;
    VideoAdapter videoAdapter;
    PdfAdapter pdfAdapter;
    QuizAdapter quizAdapter;
    ImageView image;
    SimilarCourseAdapter similarCourseAdapter;
    LinearLayout linVideo, linPdf, linQuiz, linSimilarCourse, llDemo, lin_combo,
    ll_videotab, ll_quiztab, ll_pdftab, llDiscount, llCount, llPrice_real;
    View view_video, view_quiz, view_pdf, viewLine;
    ProgressDialog mProgressDialog;
    ComboCourseAdapter comboCourseAdapter;
    String CourseType = "";
    RecyclerView rvDemo;
    /**
     * Read from the arguments and passed unchanged into every CourseDetailFragment this screen
     * opens for a similar or combo course.
     */
    Boolean isfrommycousre = false;
    /**
     * Puts the course id, title and flag into the argument bundle rather than into fields, so they
     * survive fragment recreation. onCreate reads them back under the same three keys.
     */
    public static CourseDetailFragment newInstance(String id, String name, Boolean isfrommycousre) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        args.putBoolean("isfrommycousre", isfrommycousre);
        Log.d("+++++", name + id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is created without newInstance there are no arguments, so id and name
        // stay null and isfrommycousre keeps its default of false.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            name = getArguments().getString("name");
            isfrommycousre = getArguments().getBoolean("isfrommycousre");
        }
    }
    /**
     * These lists are handed to the adapters once and then cleared and refilled in place by
     * courseDetail. The adapters keep referring to the same list objects, so notifyDataSetChanged
     * is enough to show the new rows.
     */
    ArrayList<Video> videoArrayList = new ArrayList<>();
    ArrayList<PDF> pdfArrayList = new ArrayList<>();
    ArrayList<Quiz> quizArrayList = new ArrayList<>();
    ArrayList<Course> similercourseArrayList = new ArrayList<>();
    ArrayList<Course> CombocourseArrayList = new ArrayList<>();
    TextView tvDiscount;
    /**
     * Certificate price parsed from the course's var_certi text. Pay Now sends this number as both
     * the amount and the certificate amount.
     */
    int certi_price = 0;
    /**
     * "1" means the course carries a certificate, which sends Enroll and Buy Now through
     * certificateCheck instead of acting directly.
     */
    String checkCerti = "";
    /**
     * Course type from the last reply. certificateCheck compares it with "Paid" to decide between
     * the payment screen and direct enrollment.
     */
    String chkCourse = "";
    /**
     * flag and cc_certi are copied from the course and passed unchanged to BuyNowActivity and to
     * the enroll request.
     */
    String flag = "";
    String cc_certi = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        // Must run before initalizonclick, because the listeners are set on views that
        // initalization looks up.
        initalization();
        initalizonclick();
        // Writes to a static title view owned by MainNewActivity, so this fragment assumes it is
        // hosted in that activity.
        MainNewActivity.tv_title.setText("Course");
        return view;
    }
    /**
     * Only these five views are routed to onClick. Each one matches a case in its switch.
     */
    private void initalizonclick() {
        tv_buynow.setOnClickListener(this);
        tv_enroll.setOnClickListener(this);
        tv_institute.setOnClickListener(this);
        tv_PayNow.setOnClickListener(this);
        tv_download.setOnClickListener(this);
    }
    /**
     * Looks up every view, strikes through the original-price views, clears leftover purchase
     * state from preferences, and then starts the first details request.
     */
    private void initalization() {
        apiHelper = new ApiHelper(getActivity());
        tv_coursename = view.findViewById(R.id.tv_coursename);
        tv_price = view.findViewById(R.id.tv_price);
        tv_institute = view.findViewById(R.id.tv_institute);
        tv_course_detail = view.findViewById(R.id.tv_course_detail);
        tv_buynow = view.findViewById(R.id.tv_buynow);
        tv_enroll = view.findViewById(R.id.tv_enroll);
        tv_liveclasses = view.findViewById(R.id.tv_liveclasses);
        crd_detail = view.findViewById(R.id.crd_detail);
        rv_video = view.findViewById(R.id.rv_video);
        rv_pdf = view.findViewById(R.id.rv_pdf);
        rv_quiz = view.findViewById(R.id.rv_quiz);
        rv_similar_course = view.findViewById(R.id.rv_similar_course);
        rv_combocourse = view.findViewById(R.id.rv_combocourse);
        image = view.findViewById(R.id.image);
        linVideo = view.findViewById(R.id.lin_video);
        linPdf = view.findViewById(R.id.lin_pdf);
        linQuiz = view.findViewById(R.id.lin_quiz);
        linSimilarCourse = view.findViewById(R.id.lin_similar_course);
        lin_combo = view.findViewById(R.id.lin_combo);
        llDemo = view.findViewById(R.id.lin_demo);
        rvDemo = view.findViewById(R.id.rv_demo);

        tv_PayNow = view.findViewById(R.id.tv_PayNow);
        tv_download = view.findViewById(R.id.tv_download);

        tv_symbol_discount = view.findViewById(R.id.tv_symbol_discount);
        tv_price_discount = view.findViewById(R.id.tv_price_discount);
        tv_percentage = view.findViewById(R.id.tv_percentage);
        tvCount = view.findViewById(R.id.tvCount);
        llDiscount = view.findViewById(R.id.llDiscount);
        llCount = view.findViewById(R.id.llCount);
        tv_pay_desc = view.findViewById(R.id.tv_pay_desc);
        viewLine = view.findViewById(R.id.view_line);
        llPrice_real = view.findViewById(R.id.llPrice_real);
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the paint flags already set on the view and adds
        // the strike line for the crossed-out original price.
        tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_symbol_discount.setPaintFlags(tv_symbol_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Clears any certificate amount, combo id and video-detail marker left from an earlier
        // purchase or playback flow, so they do not leak into this course.
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.CERTI_AMT).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove("combo_id").commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.is_video_detail).commit();
        // This request runs when the view is built and runs again in every onResume.
        courseDetail();
    }
    @Override
    public void onStop() {
        super.onStop();
        String comeForMyCourse = SharedPrefs.getSharedPref(getContext()).getString(Constant.all_category_course_back, "");
        if(!comeForMyCourse.equals("true")){
            SharedPrefs.getSharedPref(getContext()).edit().putString("my_cource_back", "true").commit();
        }
    }
    /**
     * Asks the server how the certificate is charged for this course and routes the user from the
     * answer. type is "buy" when reached from Buy Now and "" when reached from Enroll. A reply
     * whose success is not "1" does nothing and shows no message.
     */
    private void certificateCheck(String type) {
        apiHelper.certificateCheck(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), id, new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        CertificateModel certificateModel = (CertificateModel) result;
                        if (certificateModel.getSuccess().equals("1")) {
                            // A free certificate adds no charge, so the course amount alone
                            // decides the next step.
                            if(certificateModel.getCertificate().getCertiPay().equals("Free")){ // Certificate costs nothing
                                if(chkCourse.equals("Paid")){ // Paid course: redirect to payment
                                    startActivity(new Intent(getContext(), BuyNowActivity.class)
                                            .putExtra("Amount", String.valueOf(course.getVar_amount()))
                                            .putExtra("course_id", course.getInt_glcode())
                                            .putExtra("certi_amt", "0")
                                            .putExtra("flag", flag)
                                            .putExtra("cc_certi", cc_certi)
                                            .putExtra("course_name", course.getVar_title()));
                                    // The CERTI_AMT preference always holds the same value as the
                                    // certi_amt extra, so other screens can read it after the
                                    // activity starts.
                                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.CERTI_AMT, "0").commit();
                                } else { // Otherwise enroll directly
                                    // The buttons are hidden at once, before the enroll reply
                                    // arrives, so the user cannot start a second request
                                    // meanwhile.
                                    enrollCourse();
                                    tv_PayNow.setVisibility(View.GONE);
                                    tv_download.setVisibility(View.GONE);
                                    tv_enroll.setVisibility(View.GONE);
                                    tv_buynow.setVisibility(View.GONE);
                                }
                            } else {
                                // Download is hidden whenever the certificate is charged, because
                                // it has not been paid yet.
                                tv_download.setVisibility(View.GONE);
                                if (certificateModel.getCertificate().getFrocefullCerti().equals("Yes")) { // Certificate is mandatory, so it is paid together with the course
                                    try {
                                        // An empty amount counts as 0. For example, a course
                                        // amount of "499" and a certificate amount of "100" give
                                        // 599. Non-numeric text throws NumberFormatException,
                                        // which the catch below logs, and then no payment screen
                                        // opens.
                                        int itemDiff =
                                                (course.getVar_amount().equals("") ? 0 : Integer.parseInt(course.getVar_amount()))
                                                        + (certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                        Integer.parseInt(certificateModel.getCertificate().getCertiAmount()));
                                        // Amount carries the combined total, and certi_amt carries
                                        // only the certificate part as an int.
                                        startActivity(new Intent(getContext(), BuyNowActivity.class)
                                                .putExtra("Amount", String.valueOf(itemDiff))
                                                .putExtra("course_id", course.getInt_glcode())
                                                .putExtra("certi_amt", certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                        Integer.parseInt(certificateModel.getCertificate().getCertiAmount()))
                                                .putExtra("flag", flag)
                                                .putExtra("cc_certi", cc_certi)
                                                .putExtra("cc_certi", cc_certi)
                                                .putExtra("course_name", course.getVar_title()));
                                        // Stores the same certificate part as a string, parsed
                                        // again from the reply.
                                        SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.CERTI_AMT,
                                                String.valueOf(certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                        Integer.parseInt(certificateModel.getCertificate().getCertiAmount()))).commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.d("TAG", "Calculate Certi Ex : " + e.getMessage());
                                    }
                                } else {
                                    // From Buy Now, the dialog lets the user choose whether the
                                    // certificate is paid together with the course.
                                    if (type.equals("buy")) {
                                        // When the certificate amount is empty, nothing is shown
                                        // between "now " and "Rs".
                                        Constant.showConfirmDialog(getContext(), "Do you want to Pay now " + ((certificateModel.getCertificate().getCertiAmount().equals("")) ? "" : certificateModel.getCertificate().getCertiAmount()) + "Rs ?", "Yes", "No", new Constant.ConfirmDialogListener() {
                                            @Override
                                            public void onPositiveClick(DialogInterface dialog) {
                                                // Yes adds the certificate to the course price, for
                                                // example 499 plus 100 gives 599, and sends the
                                                // certificate part as a string.
                                                int itemDiff = (course.getVar_amount().equals("") ? 0 : Integer.parseInt(course.getVar_amount()))
                                                        + (certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                        Integer.parseInt(certificateModel.getCertificate().getCertiAmount()));
                                                startActivity(new Intent(getContext(), BuyNowActivity.class)
                                                        .putExtra("Amount", String.valueOf(itemDiff))
                                                        .putExtra("course_id", course.getInt_glcode())
                                                        .putExtra("certi_amt", String.valueOf((certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                                Integer.parseInt(certificateModel.getCertificate().getCertiAmount()))))
                                                        .putExtra("flag", flag)
                                                        .putExtra("cc_certi", cc_certi)
                                                        .putExtra("course_name", course.getVar_title()));
                                                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.CERTI_AMT,
                                                        String.valueOf(certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                                Integer.parseInt(certificateModel.getCertificate().getCertiAmount()))).commit();
                                                dialog.dismiss();
                                            }
                                            @Override
                                            public void onNegativeClick(DialogInterface dialog) {
                                                // No sends the raw course amount text and an empty
                                                // certi_amt, and clears CERTI_AMT to "" to match.
                                                startActivity(new Intent(getContext(), BuyNowActivity.class)
                                                        .putExtra("Amount", course.getVar_amount())
                                                        .putExtra("course_id", course.getInt_glcode())
                                                        .putExtra("certi_amt", "")
                                                        .putExtra("flag", flag)
                                                        .putExtra("cc_certi", cc_certi)
                                                        .putExtra("course_name", course.getVar_title()));
                                                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.CERTI_AMT, "").commit();
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        // From Enroll, the same question is asked, but both
                                        // answers also send the enroll request.
                                        Constant.showConfirmDialog(getContext(), "Do you want to Pay now " + ((certificateModel.getCertificate().getCertiAmount().equals("")) ? "" : certificateModel.getCertificate().getCertiAmount()) + "Rs ?", "Yes", "No", new Constant.ConfirmDialogListener() {
                                            @Override
                                            public void onPositiveClick(DialogInterface dialog) {
                                                try {
                                                    int itemDiff = (course.getVar_amount().equals("") ? 0 : Integer.parseInt(course.getVar_amount()))
                                                            + (certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                            Integer.parseInt(certificateModel.getCertificate().getCertiAmount()));
                                                    // Enrollment is requested before the payment screen
                                                    // opens. Both start here, and the enroll reply comes
                                                    // back later through its own callback.
                                                    enrollCourse();
                                                    startActivity(new Intent(getContext(), BuyNowActivity.class)
                                                            .putExtra("Amount", String.valueOf(itemDiff))
                                                            .putExtra("course_id", course.getInt_glcode())
                                                            .putExtra("certi_amt", String.valueOf((certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                                    Integer.parseInt(certificateModel.getCertificate().getCertiAmount()))))
                                                            .putExtra("flag", flag)
                                                            .putExtra("cc_certi", cc_certi)
                                                            .putExtra("course_name", course.getVar_title()));
                                                    // The parse here can throw as well. The surrounding
                                                    // catch logs it, and the dialog is still dismissed
                                                    // after it.
                                                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.CERTI_AMT,
                                                            String.valueOf(certificateModel.getCertificate().getCertiAmount().equals("") ? 0 :
                                                                    Integer.parseInt(certificateModel.getCertificate().getCertiAmount()))).commit();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    Log.d("TAG", "onClick Enroll Yes: " + ex.getMessage());
                                                }
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onNegativeClick(DialogInterface dialog) {
                                                // No enrolls without any certificate payment and
                                                // opens no payment screen.
                                                enrollCourse();
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Fetches the course, stores the fields that the click handlers rely on, rebuilds the
     * adapters, refills each content list, and sets every price, button and section visibility. It
     * is called from initalization, onResume and after a successful enrollment.
     */
    private void courseDetail() {
        apiHelper.courseDetail(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), id, new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                // The whole update sits inside one try. Any exception, for example from a null
                // field in the reply, is logged, and the remaining view updates are skipped.
                CourseDetailResponse courseDetailResponse = (CourseDetailResponse) result;
                try {
                    if (courseDetailResponse.getSuccess().equals("1")) {
                        // These fields are overwritten on every successful reply, so later clicks
                        // use the latest data from the server.
                        course = courseDetailResponse.getData();
                        checkCerti = course.getCerti();
                        chkCourse = course.getChr_course_type();
                        flag = course.getFlag();
                        Log.d("TAG", "onResponse Flag : " + flag);
                        cc_certi = course.getCc_certi();
                        CourseType = course.getChr_course_type();
                        crd_detail.setVisibility(View.VISIBLE);
                        // Must run before the lists are refilled below. It creates the adapters
                        // that receive notifyDataSetChanged, and each adapter needs course for its
                        // status.
                        setupRecyclerview();
                        // A null like count hides the count row instead of showing the text
                        // "null".
                        if (course.getTotal_like() == null) {
                            llCount.setVisibility(View.GONE);
                        } else {
                            llCount.setVisibility(View.VISIBLE);
                            tvCount.setText(course.getTotal_like() + " " + getString(R.string.count_enroll));
                        }
                        CombocourseArrayList.clear();
                        CombocourseArrayList.addAll(courseDetailResponse.getData().getCombo_course());
                        // The combo section is only made visible here, when the reply has combo
                        // courses.
                        if (CombocourseArrayList.size() > 0) {
                            comboCourseAdapter.notifyDataSetChanged();
                            // The summary text is built in steps. The combo count is overwritten
                            // by the video count, then the PDF and quiz counts are appended. For
                            // example, 3 videos, 2 PDFs and no quiz give "3 Classes  |  2 E-Books ".
                            tv_liveclasses.setText(CombocourseArrayList.size() + " Courses");
                            lin_combo.setVisibility(View.VISIBLE);
                        }
                        videoArrayList.clear();
                        videoArrayList.addAll(courseDetailResponse.getData().getVideo_arr());
                        videoAdapter.notifyDataSetChanged();
                        if (videoArrayList.size() > 0) {
                            // When there are videos, setText replaces any earlier summary text, so
                            // the count starts fresh.
                            tv_liveclasses.setText(videoArrayList.size() + " Classes");
                            linVideo.setVisibility(View.VISIBLE);
                        } else {
                            linVideo.setVisibility(View.GONE);
                        }
                        pdfArrayList.clear();
                        pdfArrayList.addAll(courseDetailResponse.getData().getPdf_arr());
                        pdfAdapter.notifyDataSetChanged();
                        if (pdfArrayList.size() > 0) {
                            // The PDF count is appended to whatever text the video step left, with
                            // "  |  " between them.
                            tv_liveclasses.setText(tv_liveclasses.getText() + "  |  " + pdfArrayList.size() + " E-Books ");
                            linPdf.setVisibility(View.VISIBLE);
                        } else {
                            linPdf.setVisibility(View.GONE);
                        }
                        quizArrayList.clear();
                        quizArrayList.addAll(courseDetailResponse.getData().getQuiz_arr());
                        quizAdapter.notifyDataSetChanged();
                        if (quizArrayList.size() > 0) {
                            // The quiz count is appended after the PDF part in the same way.
                            tv_liveclasses.setText(tv_liveclasses.getText() + "  |  " + quizArrayList.size() + " Quiz ");
                            linQuiz.setVisibility(View.VISIBLE);
                        } else {
                            linQuiz.setVisibility(View.GONE);
                        }
                        similercourseArrayList.clear();
                        similercourseArrayList.addAll(courseDetailResponse.getData().getSimilar_course());
                        similarCourseAdapter.notifyDataSetChanged();
                        if (similercourseArrayList.size() > 0) {
                            linSimilarCourse.setVisibility(View.VISIBLE);
                        } else {
                            linSimilarCourse.setVisibility(View.GONE);
                        }
                        tv_coursename.setText(course.getVar_title());
                        tv_institute.setText(course.getInstitute_name());
                        // Html.fromHtml turns the description's HTML markup into styled text. When
                        // the description is null, the previous text stays.
                        if (course.getTxt_description() != null) {
                            tv_course_detail.setText(Html.fromHtml(course.getTxt_description()));
                        }
                        if (course.getChr_course_type() != null) {
                            // Only the exact text "Paid" counts as paid. Any other non-null type
                            // takes the free branch below.
                            if (course.getChr_course_type().equals("Paid")) {
                                tv_price.setText(course.getVar_amount());
                                if (checkCerti.equals("1")) { // CHECK IF COURSE HAS PAY CERTI

                                    //buynow
                                    if (course.getCourse_status().equalsIgnoreCase("N")) {
                                        tv_buynow.setVisibility(View.VISIBLE);
                                        tv_enroll.setVisibility(View.GONE);
                                        tv_download.setVisibility(View.GONE);
                                        tv_PayNow.setVisibility(View.GONE);
                                    } else if (course.getCourse_status().equalsIgnoreCase("Y")) {
                                        tv_buynow.setVisibility(View.GONE);
                                        tv_enroll.setVisibility(View.GONE);
                                    }

                                    llDiscount.setVisibility(View.VISIBLE);
                                }
                                else {
                                    // Without a certificate, Pay Now and Download are hidden
                                    // whatever the enrolment status is.
                                    tv_download.setVisibility(View.GONE);
                                    tv_PayNow.setVisibility(View.GONE);
                                    if (course.getCourse_status().equalsIgnoreCase("N")) {
                                        tv_buynow.setVisibility(View.VISIBLE);
                                        tv_enroll.setVisibility(View.GONE);
                                        llDiscount.setVisibility(View.VISIBLE);
                                        llPrice_real.setVisibility(View.VISIBLE);
                                    } else if (course.getCourse_status().equalsIgnoreCase("Y")) {
                                        tv_buynow.setVisibility(View.GONE);
                                        tv_enroll.setVisibility(View.GONE);
                                        llDiscount.setVisibility(View.GONE);
                                        llPrice_real.setVisibility(View.GONE);
                                    }

                                }
                                // var_realamount is the original price, shown struck through next
                                // to the selling price. An empty value clears the text.
                                if (!course.getVar_realamount().equals("")) {
                                    tv_price_discount.setText(course.getVar_realamount());
                                } else {
                                    tv_price_discount.setText("");
                                }
                                if (!course.getVar_persent().equals("")) {
                                    // For example, a var_persent of "20" shows "20% " followed by
                                    // the localized "off" string.
                                    tv_percentage.setText(course.getVar_persent() + "% " + getString(R.string.off));
                                } else {
                                    tv_percentage.setText("");
                                }
                            } else {
                                // A free course hides the price and discount views. Enroll appears
                                // only while the status is "N".
                                tv_price.setVisibility(View.GONE);
                                tv_price.setText("Free");
                                llPrice_real.setVisibility(View.GONE);
                                viewLine.setVisibility(View.GONE);
                                if (course.getCourse_status().equalsIgnoreCase("N")) {
                                    tv_enroll.setVisibility(View.VISIBLE);
                                } else {
                                    tv_enroll.setVisibility(View.GONE);
                                }
                                llDiscount.setVisibility(View.GONE);
                                tv_percentage.setVisibility(View.GONE);
                                tv_buynow.setVisibility(View.GONE);
                            }
                        }
                        // Applies only to enrolled, certificate-bearing courses. An unpaid
                        // certificate status "N" shows Pay Now with the price, and any other
                        // non-null status hides the whole payment area. A null status leaves the
                        // visibilities set above.
                        if (!course.getCourse_status().equalsIgnoreCase("N") && checkCerti.equals("1")) {
                            if (course.getCerti_pay_status() != null) {
                                if (course.getCerti_pay_status().equals("N")) {
                                    tv_PayNow.setVisibility(View.VISIBLE);
                                    tv_pay_desc.setVisibility(View.VISIBLE);
                                    try {
                                        // An empty or null var_certi sets the price to 0. For
                                        // example, "150" gives 150. A non-numeric value keeps the
                                        // previous certi_price and is logged.
                                        if (course.getVar_certi() != null && !course.getVar_certi().equals("")) {
                                            certi_price = Integer.parseInt(course.getVar_certi());
                                        } else {
                                            certi_price = 0;
                                        }
                                        Log.d("TAG", "Get Certi Status : " + courseDetailResponse.getData().getCerti_pay_status());
                                        Log.d("TAG", "Certi Price : " + certi_price);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        Log.d("TAG", "Certi Ex : " + ex.getMessage());
                                    }
                                    // For example, a price of 150 ends the description with " 150
                                    // Rupees.".
                                    tv_pay_desc.setText(getString(R.string.pay_certi_desc) + " " + certi_price + " Rupees.");
                                    viewLine.setVisibility(View.VISIBLE);
                                    llPrice_real.setVisibility(View.GONE);
                                    tv_download.setVisibility(View.GONE);
                                    llDiscount.setVisibility(View.GONE);
                                    tv_price.setVisibility(View.GONE);
                                } else {
                                    tv_PayNow.setVisibility(View.GONE);
                                    tv_pay_desc.setVisibility(View.GONE);
                                    llPrice_real.setVisibility(View.GONE);
                                    llDiscount.setVisibility(View.GONE);
                                    tv_price.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                    tv_download.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Loads the course image into the header view. The listener methods are
                        // empty, so a failed load leaves the view unchanged.
                        ImageLoader.getInstance().displayImage(course.getVar_image(), image, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                        try {
                            // Parses the certificate price again for every course, enrolled or
                            // not, so Pay Now has a value. An empty string keeps the previous
                            // certi_price.
                            if (!course.getVar_certi().equals("")) {
                                certi_price = Integer.parseInt(course.getVar_certi());
                            }
                            Log.d("TAG", "Get Certi Status : " + courseDetailResponse.getData().getCerti_pay_status());
                            Log.d("TAG", "Certi Price : " + certi_price);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.d("TAG", "Certi Ex : " + ex.getMessage());
                        }
                    } else {
                        // When success is not "1", the server's message is shown and the views
                        // keep their previous state.
                        Toast.makeText(getActivity(), courseDetailResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Log.d("TAG", "onResponse Ex : " + ex.getMessage());
                }

            }
        });
    }
    /**
     * Builds new adapters around the same shared lists on every reply. Video, PDF and quiz
     * adapters receive the course status so they can reflect enrolment. The combo grid uses two
     * spans with horizontal scrolling, which gives two rows that scroll sideways.
     */
    private void setupRecyclerview() {
        videoAdapter = new VideoAdapter(false, videoitemclick, videoArrayList, course.getCourse_status());
        rv_video.setAdapter(videoAdapter);
        rv_video.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        pdfAdapter = new PdfAdapter(pdfitemclick, pdfArrayList, course.getCourse_status());
        rv_pdf.setAdapter(pdfAdapter);
        rv_pdf.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        quizAdapter = new QuizAdapter(quizitemclick, quizArrayList, course.getCourse_status());
        rv_quiz.setAdapter(quizAdapter);
        rv_quiz.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        similarCourseAdapter = new SimilarCourseAdapter(getContext(), similercourseitemclick, similercourseArrayList);
        rv_similar_course.setAdapter(similarCourseAdapter);
        rv_similar_course.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        comboCourseAdapter = new ComboCourseAdapter(allcourseItemClickListener, CombocourseArrayList,0);
        rv_combocourse.setLayoutManager(new GridLayoutManager(getActivity(), 2,RecyclerView.HORIZONTAL, false));
        rv_combocourse.setAdapter(comboCourseAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainNewActivity.image_search.setVisibility(View.GONE);
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.CERTI_AMT).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.Video_BuyNow_Click).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.BuyNow_BackTo_Video).commit();
        courseDetail();
    }
    /**
     * Opens a video only for an enrolled course. It stores the video id, its index and the course
     * id in preferences for the video screen, and then finishes the host activity.
     */
    ItemClickListener videoitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            if (course.getCourse_status().equalsIgnoreCase("Y")) {
                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                        .putExtra("id", videoArrayList.get(position).getInt_glcode())
                        .putExtra("nextPlayIndex", position)
                        .putExtra("course_id", course.getInt_glcode()).putExtra("finish", false)
                );
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_details, "true").commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.id_cource_detail, videoArrayList.get(position).getInt_glcode()).commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail, String.valueOf(position)).commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail,  course.getInt_glcode()).commit();
                // Finishing the host activity removes this screen, so going back from the video
                // does not return here.
                getActivity().finish();

            }

        }
    };
    /**
     * Same launch as videoitemclick, but without the enrolment check.
     */
    ItemClickListener demoVideoClick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                    .putExtra("id", videoArrayList.get(position).getInt_glcode())
                    .putExtra("nextPlayIndex", position)
                    .putExtra("course_id", course.getInt_glcode()).putExtra("finish", false)
            );
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_details, "true").commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.id_cource_detail, videoArrayList.get(position).getInt_glcode()).commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail, String.valueOf(position)).commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail,  course.getInt_glcode()).commit();
            getActivity().finish();
        }
    };
    /**
     * Opens the tapped PDF's URL and title in PDFViewActivity, but only when the course status is
     * "Y".
     */
    ItemClickListener pdfitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            if (course.getCourse_status().equalsIgnoreCase("Y")) {
                startActivity(new Intent(getActivity(), PDFViewActivity.class)
                        .putExtra("url", pdfArrayList.get(position).getVar_pdf())
                        .putExtra("title", pdfArrayList.get(position).getVar_title()));
            }
        }
    };
    /**
     * Swaps in a QuizStartFragment with the tapped quiz's id, title and description, but only for
     * an enrolled course.
     */
    ItemClickListener quizitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            if (course.getCourse_status().equalsIgnoreCase("Y")) {
                Constant.loadFragment(QuizStartFragment.newInstance(quizArrayList.get(position).getInt_glcode(), quizArrayList.get(position).getVar_title(), quizArrayList.get(position).getTxt_description()), getActivity());
            }
        }
    };
    ItemClickListener similercourseitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            // Checks the tapped similar course's own status. An enrolled course opens its videos
            // from index 0 with an empty video id. Otherwise a new detail screen opens for that
            // course.
            if (similercourseArrayList.get(position).getCourse_status().equalsIgnoreCase("Y")) {
                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                        .putExtra("course_id", similercourseArrayList.get(position).getInt_glcode())
                        .putExtra("nextPlayIndex", 0)
                        .putExtra("id", "").putExtra("finish", false));
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_details, "true").commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.id_cource_detail, "").commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail, String.valueOf(position)).commit();
                // The stored course id is the current course's id, not the similar course's id.
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail, course.getInt_glcode()).commit();

            } else {
                Constant.loadFragment(CourseDetailFragment.newInstance(similercourseArrayList.get(position).getInt_glcode(), similercourseArrayList.get(position).getVar_title(), isfrommycousre), getActivity());
            }
        }
    };
    /**
     * childPosition indexes the combo list. groupPosition is stored as the index. The launch
     * depends on the parent course's status, not the combo item's.
     */
    ExpandItemCLickListner allcourseItemClickListener = new ExpandItemCLickListner() {

        @Override
        public void onClick(int groupPosition, int childPosition) {
            if ( course.getCourse_status().equalsIgnoreCase("Y")) {

                try {
                    // The launched course id comes from the combo item, while the preferences
                    // below store the parent course's id.
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id", CombocourseArrayList.get(childPosition).getInt_glcode()).putExtra("nextPlayIndex", 0)
                            .putExtra("id", "").putExtra("finish", false));
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_details, "true").commit();
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail, course.getInt_glcode()).commit();
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail, String.valueOf(groupPosition)).commit();
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.id_cource_detail, "").commit();
                    // As with a single video, the host activity is finished after the launch.
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // When the parent course is not enrolled, a detail screen opens for the tapped
                // combo course instead.
                Constant.loadFragment(CourseDetailFragment.newInstance(CombocourseArrayList.get(childPosition).getInt_glcode(), CombocourseArrayList.get(childPosition).getVar_title(),
                        isfrommycousre), getActivity());
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the five buttons registered in initalizonclick.
        switch (v.getId()) {
            case R.id.tv_enroll:
                Log.d("TAG", "onClick CertiCheck : " + checkCerti);
                // A certificate course goes through certificateCheck with an empty type. Otherwise
                // the enroll request is sent directly.
                if (checkCerti.equals("1")) {
                    certificateCheck("");
                } else {
                    enrollCourse();
                }
                break;

            case R.id.tv_buynow:
                Log.d("TAG", "onClick CertiCheck : " + checkCerti);
                if (checkCerti.equals("1")) {
                    certificateCheck("buy");
                } else {
                    // Without a certificate, the payment screen gets only the course amount and a
                    // certificate amount of "0".
                    startActivity(new Intent(getContext(), BuyNowActivity.class)
                            .putExtra("Amount", String.valueOf(course.getVar_amount()))
                            .putExtra("course_id", course.getInt_glcode())
                            .putExtra("certi_amt", "0")
                            .putExtra("flag", flag)
                            .putExtra("cc_certi", cc_certi)
                            .putExtra("course_name", course.getVar_title()));
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.CERTI_AMT, "0").commit();
                }
                break;
            case R.id.tv_PayNow:
                // Pay Now charges only the certificate. For example, a certi_price of 150 sends
                // "150" as both the amount and certi_amt.
                startActivity(new Intent(getContext(), BuyNowActivity.class)
                        .putExtra("Amount", String.valueOf(certi_price))
                        .putExtra("course_id", course.getInt_glcode())
                        .putExtra("certi_amt", String.valueOf(certi_price))
                        .putExtra("flag", flag)
                        .putExtra("cc_certi", cc_certi)
                        .putExtra("course_name", course.getVar_title()));
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.CERTI_AMT, String.valueOf(certi_price)).commit();
                break;
            case R.id.tv_download:
                // The request is sent only when a connection is available. Otherwise a toast asks
                // the user to check it.
                if (Constant.isInternetAvailable(getContext())) {
                    downloadCerti();
                } else {
                    Toast.makeText(getContext(), "Please Check your internet connection", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_institute:
                // Opens the institute screen from the course's institute id and name.
                Constant.loadFragment(InstituteDetailFragment.newInstance(course.getFk_institute(), course.getInstitute_name()), getActivity());
                break;
        }
    }

    /**
     * Asks the server for this user's certificate image. On success "1", a file name is built from
     * the current time in milliseconds plus ".jpg", so each download gets a distinct name, and the
     * storage permissions are requested before downloading.
     */
    private void downloadCerti() {
        apiHelper.downloadCerti(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""), course.getInt_glcode(), new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                DownloadCertiModel downloadCertiModel = (DownloadCertiModel) result;
                if (downloadCertiModel.getSuccess().equals("1")) {
                    givePermission(System.currentTimeMillis() + ".jpg", downloadCertiModel.getCertiImage());
                } else {
                    Toast.makeText(getActivity(), "No Certificate Available", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Requests both storage permissions through Dexter. The download starts only when all of them
     * are granted. A denial ends the flow with no message.
     */
    public void givePermission(String fileName, String certiImage) {
        Dexter.withContext(getContext())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    downloadImageNew(fileName, certiImage);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the system request without first showing any explanation to the user.
                token.continuePermissionRequest();
            }
        }).check();
    }
    /**
     * Queues the image with DownloadManager into the public Downloads folder, over Wi-Fi or mobile
     * data but not while roaming, with a notification when it completes. The success toast only
     * means the request was queued. An exception, such as an unparsable URL, shows the failure
     * toast instead.
     */
    private void downloadImageNew(String filename, String imgUrl) {
        try {
            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(imgUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(getString(R.string.dear_sir_certificate))
                    .setMimeType("image/jpeg")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + filename);
            downloadManager.enqueue(request);
            Toast.makeText(getContext(), "Certificate download started.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(getContext(), "Certificate download failed.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends the user code, course id, auth token, flag and cc_certi to enroll the user. On success
     * it hides Enroll and fetches the details again, then fetches once more when the thank-you
     * dialog is confirmed. On failure it shows the server's message.
     */
    private void enrollCourse() {
        apiHelper.enrollCourse(
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                course.getInt_glcode(),
                SharedPrefs.getSharedPref(getContext()).getString(Constant.AUTH_TOKEN, ""),
                flag,
                cc_certi,
                new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        EnrollResponse enrollResponse = (EnrollResponse) result;
                        if (enrollResponse.getSuccess().equals("1")) {
                            tv_enroll.setVisibility(View.GONE);
                            courseDetail();
                            Constant.showAlertDialog(getContext(), getString(R.string.thank_you_for_enroll), new Constant.DialogListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    courseDetail();
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), enrollResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
