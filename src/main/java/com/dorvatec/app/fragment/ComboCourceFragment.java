/*
 * Shows one combo course and lets the user buy it, enroll in it or open its contents. The creator
 * puts id, name and isfrommycousre into the arguments, and onCreate reads them back. onCreateView
 * binds the views and starts courseDetail, which onResume calls again. Each successful detail
 * response replaces the shared course, flag and cc_certi fields, rebuilds the adapters, refills
 * the lists and sets the price and button visibility. The item listeners and onClick read course,
 * so they depend on a response having arrived; they either start other activities after writing
 * SharedPrefs keys or swap in another fragment through Constant.loadFragment.
 */
package com.dorvatec.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.dorvatec.app.model.PDF;
import com.dorvatec.app.model.Quiz;
import com.dorvatec.app.model.Video;
import com.dorvatec.app.responsemodel.CourseDetailResponse;
import com.dorvatec.app.responsemodel.EnrollResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Implementing View.OnClickListener lets one switch in onClick handle the header buttons, while
 * list items use the separate listener fields further down.
 */
public class ComboCourceFragment extends Fragment implements View.OnClickListener {

    /**
     * tv_liveclasses holds the content summary that courseDetail builds, such as "5 Classes  |  2
     * E-Books ".
     */
    TextView tv_coursename, tv_price, tv_institute, tv_course_detail,
            tv_buynow, tv_enroll, tv_rupee,tv_liveclasses, tv_PayNow, tv_download;
    CardView crd_detail;
    RecyclerView rv_video, rv_pdf, rv_quiz, rv_similar_course, rv_combocourse, rvDemo;
    ImageView image;
    View view;
    VideoAdapter videoAdapter;
    QuizAdapter quizAdapter;
    PdfAdapter pdfAdapter;
    ComboCourseAdapter comboCourseAdapter;
    ApiHelper apiHelper;
    LinearLayout linVideo, linPdf, linQuiz, linSimilarCourse, lin_combo,
            llDemo, llDiscount, llCount, ll_videotab, ll_pdftab, ll_quiztab;
    SimilarCourseAdapter similarCourseAdapter;
    /**
     * Stays null until the first successful courseDetail response, and each later response
     * replaces it; enrollCourse, onClick and every item listener dereference it.
     */
    Course course;
    String name;
    TextView tv_symbol_discount, tv_percentage, tv_price_discount, tvDiscount, tvCount;
    String CourseType = "";
    /**
     * Read from the arguments and passed on unchanged whenever another ComboCourceFragment is
     * opened from this one.
     */
    Boolean isfrommycousre = false;
    String id;
    /**
     * These list objects are handed to the adapters in setupRecyclerview and are then cleared and
     * refilled in place by courseDetail, so the item listeners index the same lists the adapters
     * were given.
     */
    ArrayList<Video> videoArrayList = new ArrayList<>();
    ArrayList<PDF> pdfArrayList = new ArrayList<>();
    ArrayList<Quiz> quizArrayList = new ArrayList<>();
    ArrayList<Course> similercourseArrayList = new ArrayList<>();
    ArrayList<Course> CombocourseArrayList = new ArrayList<>();
    View view_video, view_pdf, view_quiz;
    /**
     * Both start empty and are overwritten from each course response; enrollCourse and the buy-now
     * intent send them to the server and to BuyNowActivity unchanged.
     */
    String flag = "";
    String cc_certi = "";
    int certi_price = 0;
    public ComboCourceFragment() {
        Log.d("TAG", "ComboCourceFragment: ");
    }

    /**
     * The argument keys here must match the ones onCreate reads. For example, newInstance("12",
     * "Maths", false) yields a fragment whose onCreate sets id to "12" and isfrommycousre to
     * false.
     */
    public static ComboCourceFragment newInstance(String id, String name, Boolean isfrommycousre) {
        ComboCourceFragment fragment = new ComboCourceFragment();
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
        // Arguments are null only if the fragment was built with the bare constructor; id then
        // stays null and is sent as the course id in every request.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            name = getArguments().getString("name");
            isfrommycousre = getArguments().getBoolean("isfrommycousre");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_combo_cource, container, false);
        // initalization has to come first because initalizonclick attaches listeners to views that
        // it binds. It also fires the first detail request, and onResume then sends a second one
        // in the normal lifecycle.
        initalization();
        initalizonclick();
        // commit() writes synchronously, so the key is already gone before any screen started from
        // here can read it.
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.is_video_detail).commit();
        // tv_title is a static field on MainNewActivity, so this needs that activity to have set
        // it up before this fragment's view is created.
        MainNewActivity.tv_title.setText("Combo Course");
        return view;
    }

    private void initalizonclick() {
        tv_buynow.setOnClickListener(this);
        tv_enroll.setOnClickListener(this);
        tv_institute.setOnClickListener(this);
        tv_PayNow.setOnClickListener(this);
        tv_download.setOnClickListener(this);
    }

    private void initalization() {
        // One helper is made per created view, bound to the host activity, and every request in
        // this class goes through it.
        apiHelper = new ApiHelper(getActivity());

        tv_coursename = view.findViewById(R.id.tv_coursename);
        tv_price = view.findViewById(R.id.tv_price);
        tv_institute = view.findViewById(R.id.tv_institute);
        tv_course_detail = view.findViewById(R.id.tv_course_detail);
        tv_buynow = view.findViewById(R.id.tv_buynow);
        tv_enroll = view.findViewById(R.id.tv_enroll);
        tv_rupee = view.findViewById(R.id.tv_rupee);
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
        // Runs last so that every view the response handler writes into has already been found.
        courseDetail();
    }


    private void certificateCheck(String type) {
        apiHelper.certificateCheck(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""),
                id, new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        CertificateModel model = (CertificateModel) response;
                        if (model.getSuccess().equals("1")) {
                            if (model.getCertificate().getFrocefullCerti().equals("Yes")) {
                                try {
                                    int courseAmt = !course.getVar_amount().equals("") ?
                                            Integer.parseInt(course.getVar_amount()) : 0;
                                    int certiAmt = !model.getCertificate().getCertiAmount().equals("") ?
                                            Integer.parseInt(model.getCertificate().getCertiAmount()) : 0;
                                    int totalAmt = courseAmt + certiAmt;
                                    startActivity(new Intent(getContext(), BuyNowActivity.class)
                                            .putExtra("Amount", String.valueOf(totalAmt))
                                            .putExtra("course_id", course.getInt_glcode())
                                            .putExtra("certi_amt", certiAmt)
                                            .putExtra("course_name", course.getVar_title())
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("TAG", "Calculate Certi Ex : " + e.getMessage());
                                }
                            } else {
                                if (type.equals("buy")) {
                                    final Dialog dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
                                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                                    View dialogview = layoutInflater.inflate(R.layout.dialog_certificate, null);
                                    TextView tvDialogTitle = dialogview.findViewById(R.id.tvDialogTitle);
                                    final TextView tvDialogDesc = dialogview.findViewById(R.id.tvDialogDesc);
                                    final TextView tvDialogYes = dialogview.findViewById(R.id.tvDialogYes);
                                    final TextView tvDialogNo = dialogview.findViewById(R.id.tvDialogNo);
                                    tvDialogTitle.setText("Certificate");
                                    tvDialogDesc.setText("Do you want to Pay now ?");
                                    dialog.setContentView(dialogview);
                                    dialog.setCancelable(false);
                                    tvDialogYes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            int courseAmt = !course.getVar_amount().equals("") ?
                                                    Integer.parseInt(course.getVar_amount()) : 0;
                                            int certiAmt = !model.getCertificate().getCertiAmount().equals("") ?
                                                    Integer.parseInt(model.getCertificate().getCertiAmount()) : 0;
                                            int totalAmt = courseAmt + certiAmt;
                                            startActivity(new Intent(getContext(), BuyNowActivity.class)
                                                    .putExtra("Amount", String.valueOf(totalAmt))
                                                    .putExtra("course_id", course.getInt_glcode())
                                                    .putExtra("certi_amt", String.valueOf(certiAmt))
                                                    .putExtra("course_name", course.getVar_title())
                                            );
                                            dialog.dismiss();
                                        }
                                    });
                                    tvDialogNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(getContext(), BuyNowActivity.class)
                                                    .putExtra("Amount", course.getVar_amount())
                                                    .putExtra("course_id", course.getInt_glcode())
                                                    .putExtra("certi_amt", "")
                                                    .putExtra("course_name", course.getVar_title())
                                            );
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    final Dialog dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
                                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                                    View dialogview = layoutInflater.inflate(R.layout.dialog_certificate, null);
                                    TextView tvDialogTitle = dialogview.findViewById(R.id.tvDialogTitle);
                                    final TextView tvDialogDesc = dialogview.findViewById(R.id.tvDialogDesc);
                                    final TextView tvDialogYes = dialogview.findViewById(R.id.tvDialogYes);
                                    final TextView tvDialogNo = dialogview.findViewById(R.id.tvDialogNo);
                                    tvDialogTitle.setText("Certificate");
                                    tvDialogDesc.setText("Do you want to Pay now ?");
                                    dialog.setContentView(dialogview);
                                    dialog.setCancelable(false);
                                    tvDialogYes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                int courseAmt = !course.getVar_amount().equals("") ?
                                                        Integer.parseInt(course.getVar_amount()) : 0;
                                                int certiAmt = !model.getCertificate().getCertiAmount().equals("") ?
                                                        Integer.parseInt(model.getCertificate().getCertiAmount()) : 0;
                                                int totalAmt = courseAmt + certiAmt;
                                                startActivity(new Intent(getContext(), BuyNowActivity.class)
                                                        .putExtra("Amount", String.valueOf(totalAmt))
                                                        .putExtra("course_id", course.getInt_glcode())
                                                        .putExtra("certi_amt", String.valueOf(certiAmt))
                                                        .putExtra("course_name", course.getVar_title())
                                                );
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.d("TAG", "onClick Enroll Yes: " + e.getMessage());
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    tvDialogNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enrollCourse();
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Sends the user code and auth token from SharedPrefs, the loaded course id, and the flag and
     * cc_certi from the last detail response. On success it shows the server message, re-fetches
     * the detail and hides the enroll button; on failure it only shows the message.
     */
    private void enrollCourse() {
        apiHelper.enrollCourse(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                course.getInt_glcode(),
                SharedPrefs.getSharedPref(getContext()).getString(Constant.AUTH_TOKEN, ""),
                flag, cc_certi, new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        EnrollResponse model = (EnrollResponse) response;
                        if (model.getSuccess().equals("1")) {
                            Toast.makeText(getActivity(), model.getMessage(), Toast.LENGTH_LONG).show();
                            // The re-fetch brings back the new course status, while the enroll
                            // button is hidden right away instead of waiting for that reply.
                            courseDetail();
                            tv_enroll.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getActivity(), model.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Each call builds new adapters for all five lists, passing the current course status to the
     * video, PDF and quiz adapters, so it needs course to be set first. Combo courses go in a
     * two-column grid, and the other lists scroll sideways.
     */
    private void setupRecyclerview() {
        videoAdapter = new VideoAdapter(false, videoitemclick, videoArrayList, course.getCourse_status());
        rv_video.setAdapter(videoAdapter);
        rv_video.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        pdfAdapter = new PdfAdapter(pdfitemclick, pdfArrayList, course.getCourse_status());
        rv_pdf.setAdapter(pdfAdapter);
        rv_pdf.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        quizAdapter = new QuizAdapter(quizitemclick, quizArrayList, course.getCourse_status());
        rv_quiz.setAdapter(quizAdapter);
        rv_quiz.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        similarCourseAdapter = new SimilarCourseAdapter(getContext(), similercourseitemclick, similercourseArrayList);
        rv_similar_course.setAdapter(similarCourseAdapter);
        rv_similar_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        comboCourseAdapter = new ComboCourseAdapter(allcourseItemClickListener, CombocourseArrayList, 0);
        rv_combocourse.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_combocourse.setAdapter(comboCourseAdapter);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the host's static search icon each time this fragment comes back to the front.
        MainNewActivity.image_search.setVisibility(View.GONE);
        // Re-requests the detail on every resume, so returning from an activity started here
        // re-reads the course status and lists from the server.
        courseDetail();
    }

    /**
     * Requests the course with the stored user code, auth token and the id from the arguments. On
     * success "1", it copies course, type, flag and cc_certi, rebuilds the adapters and refills
     * each list. It then builds the summary text, sets the title, institute and HTML description,
     * chooses the price and button visibility, and loads the cover image. Any other success value
     * only shows the server message.
     */
    private void courseDetail() {
        apiHelper.courseDetail(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""),
                id, new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        CourseDetailResponse model = (CourseDetailResponse) response;
                        if (model.getSuccess().equals("1")) {
                            course = model.getData();
                            CourseType = course.getChr_course_type();
                            flag = course.getFlag();
                            cc_certi = course.getCc_certi();
                            Log.d("TAG", "onResponse Flag : " + flag);
                            crd_detail.setVisibility(View.VISIBLE);
                            // Must come before the lists are refilled because the
                            // notifyDataSetChanged calls below use these adapters; on a repeat
                            // response it replaces the previous adapters.
                            setupRecyclerview();

                            // An empty combo list leaves lin_combo and the summary as they were.
                            // The "Courses" text is set first but is overwritten below whenever
                            // videos exist: with 3 combo courses and 5 videos it reads "5
                            // Classes". With 3 combo courses and no videos it stays "3 Courses".
                            CombocourseArrayList.clear();
                            CombocourseArrayList.addAll(model.getData().getCombo_course());
                            if (CombocourseArrayList.size() > 0) {
                                comboCourseAdapter.notifyDataSetChanged();
                                tv_liveclasses.setText(CombocourseArrayList.size() + " Courses");
                                lin_combo.setVisibility(View.VISIBLE);
                            }
                            videoArrayList.clear();
                            videoArrayList.addAll(model.getData().getVideo_arr());
                            videoAdapter.notifyDataSetChanged();
                            if (videoArrayList.size() > 0) {
                                tv_liveclasses.setText(videoArrayList.size()+ " Classes");
                                linVideo.setVisibility(View.VISIBLE);
                            } else {
                                linVideo.setVisibility(View.GONE);
                            }
                            pdfArrayList.clear();
                            pdfArrayList.addAll(model.getData().getPdf_arr());
                            pdfAdapter.notifyDataSetChanged();
                            if (pdfArrayList.size() > 0) {
                                // Appends to whatever the summary already shows. For example, 5
                                // videos and 2 PDFs give "5 Classes  |  2 E-Books ", and a
                                // following quiz count of 4 adds "  |  4 Quiz ".
                                tv_liveclasses.setText(tv_liveclasses.getText() + "  |  " + pdfArrayList.size() + " E-Books ");
                                linPdf.setVisibility(View.VISIBLE);
                            } else {
                                linPdf.setVisibility(View.GONE);
                            }
                            quizArrayList.clear();
                            quizArrayList.addAll(model.getData().getQuiz_arr());
                            quizAdapter.notifyDataSetChanged();
                            if (quizArrayList.size() > 0) {
                                tv_liveclasses.setText(tv_liveclasses.getText() + "  |  " +  quizArrayList.size() + " Quiz ");
                                linQuiz.setVisibility(View.VISIBLE);
                            } else {
                                linQuiz.setVisibility(View.GONE);
                            }
                            similercourseArrayList.clear();
                            similercourseArrayList.addAll(model.getData().getSimilar_course());
                            similarCourseAdapter.notifyDataSetChanged();
                            if (similercourseArrayList.size() > 0) {
                                linSimilarCourse.setVisibility(View.VISIBLE);
                            } else {
                                linSimilarCourse.setVisibility(View.GONE);
                            }


                            tv_coursename.setText(course.getVar_title());
                            tv_institute.setText(course.getInstitute_name());

                            tv_course_detail.setText(Html.fromHtml(course.getTxt_description()));
                            // The flag is set to "true" by allcourseItemClickListener before it
                            // opens a sub-course of a combo. When it is set, this branch hides
                            // price, rupee sign, buy and enroll, and nothing in this class clears
                            // it again.
                            if(!SharedPrefs.getSharedPref(getContext()).getString(Constant.Combo_course_detail, "").equals("true")) {

                                // For a paid course, status N shows Buy now and Y hides both
                                // buttons; any other status leaves the buttons as they were. For a
                                // free course, Enroll shows only for N, and Buy now and the rupee
                                // sign are always hidden.
                                if (course.getChr_course_type().equals("Paid")) {
                                    tv_price.setText(course.getVar_amount());
                                    tv_rupee.setVisibility(View.VISIBLE);
                                    if (course.getCourse_status().equalsIgnoreCase("N")) {
                                        tv_buynow.setVisibility(View.VISIBLE);
                                        tv_enroll.setVisibility(View.GONE);
                                    } else if (course.getCourse_status().equalsIgnoreCase("Y")) {
                                        tv_buynow.setVisibility(View.GONE);
                                        tv_enroll.setVisibility(View.GONE);
                                    }

                                } else {
                                    tv_price.setText("Free");
                                    if (course.getCourse_status().equalsIgnoreCase("N")) {
                                        tv_enroll.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_enroll.setVisibility(View.GONE);
                                    }
                                    tv_buynow.setVisibility(View.GONE);
                                    tv_rupee.setVisibility(View.GONE);
                                }
                            }
                            else{

                                tv_buynow.setVisibility(View.GONE);
                                tv_enroll.setVisibility(View.GONE);
                                tv_price.setVisibility(View.GONE);
                                tv_rupee.setVisibility(View.GONE);
                            }

                            // Loads the cover image asynchronously into image; all four listener
                            // callbacks do nothing.
                            ImageLoader.getInstance().displayImage(course.getVar_image(), image, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });

                        } else {
                            // On a failed reply, course and the lists keep what the last
                            // successful reply put there, or stay null and empty if none has
                            // arrived yet.
                            Toast.makeText(getActivity(), model.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Acts only when the current course status is Y; otherwise a tap does nothing. It starts
     * VideoDetailActivity for the tapped video and records the combo marker, video id, tapped
     * index and course id in SharedPrefs. Then it finishes the host activity, so the new screen is
     * what remains.
     */
    ItemClickListener videoitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            if (course.getCourse_status().equalsIgnoreCase("Y")) {

                startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("id",
                        videoArrayList.get(position).getInt_glcode())
                        .putExtra("nextPlayIndex", position)
                        .putExtra("course_id", course.getInt_glcode())
                        .putExtra("finish", false));
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.Combo_Cource,"true").commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.id_cource_detail,videoArrayList.get(position).getInt_glcode()).commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail,String.valueOf(position)).commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail,course.getInt_glcode()).commit();
                getActivity().finish();
            }


        }
    };


    ItemClickListener demoVideoClick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("id",
                    videoArrayList.get(position).getInt_glcode())
                    .putExtra("nextPlayIndex", position)
                    .putExtra("course_id", course.getInt_glcode())
                    .putExtra("finish", false));
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.Combo_Cource,"true").commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.id_cource_detail,videoArrayList.get(position).getInt_glcode()).commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail,String.valueOf(position)).commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail,course.getInt_glcode()).commit();
            getActivity().finish();

        }
    };


    /**
     * Opens the tapped PDF's URL and title in PDFViewActivity only when the course status is Y.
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
     * With status Y, it replaces the current fragment with QuizStartFragment for the tapped quiz,
     * passing its id, title and description in that order.
     */
    ItemClickListener quizitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            if (course.getCourse_status().equalsIgnoreCase("Y")) {

                Constant.loadFragment(QuizStartFragment.newInstance(quizArrayList.get(position).getInt_glcode(), //id
                        quizArrayList.get(position).getVar_title(),//title
                        quizArrayList.get(position).getTxt_description()),//desc

                        getActivity());
            }
        }
    };


    /**
     * This checks the tapped similar course's own status, not the current course's. With Y, it
     * opens VideoDetailActivity at index 0 with an empty video id and stores the current course's
     * id, not the tapped one, under cource_id_cource_detail. Unlike the video tap, it leaves the
     * host activity open. Any other status opens the tapped course in a new ComboCourceFragment.
     */
    ItemClickListener similercourseitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            if (similercourseArrayList.get(position).getCourse_status().equalsIgnoreCase("Y")) {

                startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id",
                        similercourseArrayList.get(position).getInt_glcode())
                        .putExtra("nextPlayIndex", 0)
                        .putExtra("id", "")
                        .putExtra("finish", false));

                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_details,"true").commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.id_cource_detail,"").commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail,String.valueOf(position)).commit();
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail,course.getInt_glcode()).commit();
            } else {
                Constant.loadFragment(ComboCourceFragment.newInstance(similercourseArrayList.get(position).getInt_glcode(),
                        similercourseArrayList.get(position).getVar_title(), isfrommycousre), getActivity());
            }

        }
    };


    /**
     * childPosition indexes CombocourseArrayList, while groupPosition is what gets stored as the
     * index. When the parent combo's status is Y, it opens the tapped sub-course in
     * VideoDetailActivity, records the combo markers and the clicked sub-course id, and finishes
     * the host activity. Any exception, such as an out-of-range childPosition, is only printed.
     */
    ExpandItemCLickListner allcourseItemClickListener = new ExpandItemCLickListner() {

        @Override
        public void onClick(int groupPosition, int childPosition) {
            if (course.getCourse_status().equalsIgnoreCase("Y")) {
                try {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id",
                            CombocourseArrayList.get(childPosition).getInt_glcode())
                            .putExtra("nextPlayIndex", 0)
                            .putExtra("id", "")
                            .putExtra("finish", false));
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.Combo_Cource,"true").commit();
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail,String.valueOf(groupPosition)).commit();
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail,course.getInt_glcode()).commit();
                    SharedPrefs.getSharedPref(getContext()).edit().putString("Cource_id_clicked",CombocourseArrayList.get(childPosition).getInt_glcode()).commit();
                    SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.id_cource_detail,"").commit();
                    getActivity().finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Set before the new fragment is created, so that fragment's courseDetail response
                // finds "true" and hides every price and purchase view for the sub-course.
                SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.Combo_course_detail,"true").commit();
                Constant.loadFragment(ComboCourceFragment.newInstance(CombocourseArrayList.get(childPosition).getInt_glcode(),
                        CombocourseArrayList.get(childPosition).getVar_title(), isfrommycousre), getActivity());


            }

        }
    };


    @Override
    public void onClick(View view) {
        // Buy now always sends certi_amt "0" along with flag and cc_certi. The institute link
        // opens the course's institute.
        switch (view.getId()) {

            case R.id.tv_enroll:
                // The enroll reply decides whether the button disappears; see enrollCourse.
                enrollCourse();

                break;
            case R.id.tv_buynow:
                // Amount is the course's amount string as stored, with no parsing, so an empty
                // amount reaches BuyNowActivity as an empty string.
                startActivity(new Intent(getContext(), BuyNowActivity.class)
                        .putExtra("Amount", String.valueOf(course.getVar_amount()))
                        .putExtra("course_id", course.getInt_glcode())
                        .putExtra("certi_amt", "0")
                        .putExtra("flag", flag)
                        .putExtra("cc_certi", cc_certi)
                        .putExtra("course_name", course.getVar_title())
                );
                break;
            case R.id.tv_institute:
                // Opens the institute by the course's institute id and name, replacing this
                // fragment through Constant.loadFragment.
                Constant.loadFragment(InstituteDetailFragment.newInstance(course.getFk_institute(), course.getInstitute_name()),
                        getActivity());
                break;
        }
    }


}
