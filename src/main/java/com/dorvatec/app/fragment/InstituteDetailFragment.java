/*
 * Shows one institute's detail screen. It takes an id and a name from the fragment arguments,
 * fetches the institute from the server, and fills a banner carousel, a list of courses grouped by
 * category, the description, the overall rating and the review controls. onCreate reads the
 * arguments before onCreateView builds the views, and initalization wires the click handlers
 * before it starts the first fetch. The last successful response is kept in instituteDetail, and
 * the show, edit and add review dialogs all read it. Adding or editing a review sends it to the
 * server and then fetches the detail again, so the page and the dialogs follow the server's state.
 */
package com.dorvatec.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.adapter.AllCourseCourseAdapter;
import com.dorvatec.app.adapter.InstituteBannerAdapter;
import com.dorvatec.app.adapter.ReviewAdapter;
import com.dorvatec.app.listener.ExpandItemCLickListner;
import com.dorvatec.app.model.Category;
import com.dorvatec.app.model.Course;
import com.dorvatec.app.model.Review;
import com.dorvatec.app.responsemodel.AddReviewResponse;
import com.dorvatec.app.responsemodel.InstituteDetailResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class InstituteDetailFragment extends Fragment 
{
    /**
     * Root view inflated in onCreateView; every findViewById in initalization goes through it, so
     * it must be set first.
     */
    View view;
    /**
     * Institute id from the arguments, sent with the detail request and with a new review.
     */
    String id;
    /**
     * Institute name from the arguments, shown in each review dialog's title as "Review " followed
     * by the name.
     */
    String name;
    RecyclerView rv_course,rv_banner;
    AllCourseCourseAdapter allCourseCourseAdapter;
    ApiHelper apiHelper;
    ImageView img_next,img_previous;
    /**
     * Null until the first successful detail response, then replaced by each later one; the review
     * dialogs and review callbacks read and change its data.
     */
    InstituteDetailResponse instituteDetail;
    InstituteBannerAdapter instituteBannerAdapter;
    /**
     * Holds the image_arr values of the latest response; it is cleared and refilled rather than
     * replaced, and then handed to a new banner adapter.
     */
    ArrayList<String> imagelist =new ArrayList<>();
    TextView tv_institutename,tv_noofrating,tv_noofreviews,tv_institute_description,tv_addreview,tv_editreview;
    RatingBar rtbProductRating;
    /**
     * The same list instance is given to AllCourseCourseAdapter in setupRecyclerview, so responses
     * refill it in place and notify the adapter instead of creating a new list.
     */
    ArrayList<Category> categoryArrayList =new ArrayList<>();


    public InstituteDetailFragment() 
    {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param id Institute id.
     * @param name Institute name.
     * @return A new instance of fragment InstituteDetailFragment.
     */
    public static InstituteDetailFragment newInstance(String id, String name) 
    {
        // Stores id and name under the keys "id" and "name", which onCreate reads back; the
        // framework keeps this arguments bundle when it recreates the fragment.
        InstituteDetailFragment fragment = new InstituteDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        Log.d("+++++",name+id);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made with the empty constructor instead of
        // newInstance; id and name then stay null.
        if (getArguments() != null) 
        {
            id         = getArguments().getString("id");
            name       = getArguments().getString("name");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_institute_detail, container,false);

        try 
        {
            // tv_title is a static field of the host activity; any exception thrown while setting
            // it is printed, and view creation still goes on.
            MainNewActivity.tv_title.setText("Instructor");
        } 
        
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        // Must run after the inflate above, because every view lookup and click handler in it uses
        // view.
        initalization();
        return view;
    }

    private void initalization() 
    {
        // A new ApiHelper is made for each view creation and is used by the detail request and by
        // both review requests.
        apiHelper               = new ApiHelper(getActivity());
        rv_course               = view.findViewById(R.id.rv_course);
        rv_banner               = view.findViewById(R.id.rv_banner);
        img_next                = view.findViewById(R.id.img_next);
        img_previous            = view.findViewById(R.id.img_previous);
        tv_institutename        = view.findViewById(R.id.tv_institutename);
        tv_institute_description= view.findViewById(R.id.tv_institute_description);
        rtbProductRating        = view.findViewById(R.id.rtbProductRating);
        tv_noofrating           = view.findViewById(R.id.tv_noofrating);
        tv_noofreviews          = view.findViewById(R.id.tv_noofreviews);
        tv_addreview            = view.findViewById(R.id.tv_addreview);
        tv_editreview           = view.findViewById(R.id.tv_editreview);

        // Reads instituteDetail, which is only assigned after a successful detail response, so
        // a tap before then does nothing.
        tv_noofreviews.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                if (instituteDetail == null) return;
                // Read-only review dialog: inflated with no parent because the AlertDialog hosts
                // it, and filled from the cached instituteDetail rather than from a new request.
                View dialogView                 = LayoutInflater.from(getContext()).inflate(R.layout.showreview_layout, null);
                AlertDialog.Builder dialogBuilder=   new AlertDialog.Builder(getContext());
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(true);
                dialogBuilder.show();

                EditText etComments             =dialogView.findViewById(R.id.etComments);
                TextView tv_name                =dialogView.findViewById(R.id.tv_name);
                RatingBar rtbProductRating      =dialogView.findViewById(R.id.rtbProductRating);
                TextView tv_noofreviews         =dialogView.findViewById(R.id.tv_noofreviews);
                TextView tv_noofrating          =dialogView.findViewById(R.id.tv_noofrating);
                RecyclerView rv_reviewlist      =dialogView.findViewById(R.id.rv_reviewlist);

                
                tv_name.setText("Review "+name);
                tv_noofrating.setText(instituteDetail.getData().getTotal_rating());
                // The count is the size of rating_arr; with three reviews the text is "3 Review".
                tv_noofreviews.setText(instituteDetail.getData().getRating_arr().size()+" Review");
                // total_rating arrives as text and is parsed to a float for the stars; "4.5" shows
                // four and a half stars, and the same text is shown as the number above.
                rtbProductRating.setRating(Float.parseFloat(instituteDetail.getData().getTotal_rating()));
                

                rv_reviewlist.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
                // Lists rating_arr as it now stands, including any entries an add or edit put in
                // locally.
                rv_reviewlist.setAdapter(new ReviewAdapter(instituteDetail.getData().getRating_arr()));


            }
        });

        tv_editreview.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // The edit dialog uses the same layout as the add dialog, but it is prefilled with
                // the user's own rating and review text from instituteDetail.
                View dialogView                 = LayoutInflater.from(getContext()).inflate(R.layout.addreview_layout, null);
                AlertDialog.Builder dialogBuilder=   new AlertDialog.Builder(getContext());
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(true);
                // The dialog returned by show() is kept so that a successful submit can dismiss
                // it.
                AlertDialog dialog = dialogBuilder.show();

                EditText etComments             =dialogView.findViewById(R.id.etComments);
                TextView tv_name                =dialogView.findViewById(R.id.tv_name);
                RatingBar rtbProductRating      =dialogView.findViewById(R.id.rtbProductRating);
                TextView tv_submit              =dialogView.findViewById(R.id.tv_submit);

                tv_name.setText("Review "+name);
                rtbProductRating.setRating(Float.parseFloat(instituteDetail.getData().getRating()));
                etComments.setText(instituteDetail.getData().getReview());

                tv_submit.setOnClickListener(new View.OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        // Sends the stored user code and auth token, the review_id of the user's
                        // review, the comment and the rating as a string; a rating of 4 stars is
                        // sent as "4.0".
                        apiHelper.EditReview(SharedPrefs.getSharedPref(getContext()).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(getContext()).getString(Constant.AUTH_TOKEN, ""), instituteDetail.getData().getReview_id(), etComments.getText().toString(), ""+rtbProductRating.getRating(), new WebserviceCallBack() {
                            @Override
                            public void onResponse(Object response) 
                            {
                                // A reply that comes after the user has left this screen is dropped.
                                if (getActivity() == null) return;
                                AddReviewResponse addReviewResponse =(AddReviewResponse)response ;
                                if (addReviewResponse.getSuccess().equalsIgnoreCase("1")) {
                                    Toast.makeText(getActivity(), addReviewResponse.getMessage(), Toast.LENGTH_LONG).show();
                                    // Replace the user's own review in the list with the edited one
                                    for (int i=0; i<instituteDetail.getData().getRating_arr().size(); i++) {
                                        // Entries are matched on review_id, ignoring case, so only
                                        // the user's own entry is replaced.
                                        if (instituteDetail.getData().getRating_arr().get(i).getReview_id().equalsIgnoreCase(instituteDetail.getData().getReview_id())) {
                                            // The replacement keeps the old entry's created date
                                            // and review id and takes the comment and rating from
                                            // the dialog.
                                            instituteDetail.getData().getRating_arr().set(i, new Review(SharedPrefs.getSharedPref(getActivity()).getString(Constant.VAR_NAME, ""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.VAR_NAME, ""), etComments.getText().toString(), instituteDetail.getData().getRating_arr().get(i).getDt_createddate(), "" + rtbProductRating.getRating(), instituteDetail.getData().getReview_id()));
                                        }
                                        dialog.dismiss();

                                    }
                                    // Reloads the detail, so Edit again reads the edited review
                                    // and the page shows the new overall rating.
                                    getInstituteDetail();

                                    dialog.dismiss();

                                } else {
                                    // On failure the dialog stays open with the user's text, so
                                    // the submit can be tried again.
                                    Toast.makeText(getActivity(), addReviewResponse.getMessage(), Toast.LENGTH_LONG).show();

                                }
                            }
                        });

                    }
                });

            }
        });

        tv_addreview.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // The add dialog starts empty; only the title is set before submit.
                View dialogView                 = LayoutInflater.from(getContext()).inflate(R.layout.addreview_layout, null);
                AlertDialog.Builder dialogBuilder=   new AlertDialog.Builder(getContext());
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(true);
                // Kept so that the success branch can close the dialog after the list is updated.
                AlertDialog dialog = dialogBuilder.show();

                EditText etComments             =dialogView.findViewById(R.id.etComments);
                TextView tv_name                =dialogView.findViewById(R.id.tv_name);
                RatingBar rtbProductRating      =dialogView.findViewById(R.id.rtbProductRating);
                TextView tv_submit              =dialogView.findViewById(R.id.tv_submit);

                tv_name.setText("Review "+name);
                tv_submit.setOnClickListener(new View.OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        // Sends the stored user code and token, the fixed values "I" and "", this
                        // institute's id, the comment and the rating as a string such as "3.5".
                        apiHelper.AddReview(SharedPrefs.getSharedPref(getContext()).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(getContext()).getString(Constant.AUTH_TOKEN, ""),"I",id,"",etComments.getText().toString(),""+rtbProductRating.getRating(), new WebserviceCallBack() {
                            @Override
                            public void onResponse(Object response) 
                            {
                                // A reply that comes after the user has left this screen is dropped.
                                if (getActivity() == null) return;
                                AddReviewResponse addReviewResponse =(AddReviewResponse)response ;
                                if (addReviewResponse.getSuccess().equalsIgnoreCase("1")) {
                                    Toast.makeText(getActivity(), addReviewResponse.getMessage(), Toast.LENGTH_LONG).show();
                                    // The new review is inserted at index 0 so it comes first in
                                    // the list. Its date reads "Just Now" until the reload below
                                    // answers, and its review_id comes from the add response.
                                    instituteDetail.getData().getRating_arr().add(0,new Review(SharedPrefs.getSharedPref(getActivity()).getString(Constant.VAR_NAME, ""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.VAR_NAME, ""),etComments.getText().toString(),"Just Now","" + rtbProductRating.getRating(),addReviewResponse.getReview_id()));
                                    // The count is refreshed at once from the local list, before
                                    // the reload below replies; three reviews plus the new one
                                    // show "4 Review".
                                    tv_noofreviews.setText(instituteDetail.getData().getRating_arr().size()+" Review");
                                    // Swaps Add for Edit at once, so Add is not offered twice; the
                                    // reload then sets the same state from rating_status.
                                    tv_addreview.setVisibility(View.GONE);
                                    tv_editreview.setVisibility(View.VISIBLE);
                                    // Reloads the detail, so Edit reads the new review and its id.
                                    getInstituteDetail();

                                    dialog.dismiss();
                                }

                                else
                                {
                                    // On failure the dialog stays open, so the review can be sent
                                    // again.
                                    Toast.makeText(getActivity(), addReviewResponse.getMessage(), Toast.LENGTH_LONG).show();

                                }
                            }
                        });

                    }
                });

            }
        });


        // Makes the horizontal banner stop on one whole image per swipe. It is attached here,
        // once, as an added review loads the detail again.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_banner);
        // The course adapter must exist before any detail response arrives, because the response
        // handler calls notifyDataSetChanged on it.
        setupRecyclerview();
        getInstituteDetail();
    }

    /**
     * Fetches the institute with the stored user code and token. It runs when the view is created
     * and again after each successful add or edit, and each successful reply redraws the whole
     * page from the server data.
     */
    private void getInstituteDetail() 
    {
        apiHelper.instituteDetail(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), id, new WebserviceCallBack() {
            @Override
            public void onResponse(Object response) 
            {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                InstituteDetailResponse instituteDetailResponse=(InstituteDetailResponse)response;
                // Only the exact string "1" counts as success; any other value shows the server's
                // message and leaves the screen as it was.
                if (instituteDetailResponse.getSuccess().equals("1")) 
                {
                    // Clearing and refilling keeps the list instance the course adapter holds, so
                    // the notify below redraws the new categories.
                    categoryArrayList.clear();
                    categoryArrayList.addAll(instituteDetailResponse.getData().getCategory_course());
                    allCourseCourseAdapter.notifyDataSetChanged();
                    // From here on, the review dialogs and callbacks read this response.
                    instituteDetail=instituteDetailResponse;
                    tv_institutename.setText(instituteDetailResponse.getData().getVar_title());
                    // The description is server HTML, rendered in legacy mode, in which block
                    // elements are separated by blank lines.
                    tv_institute_description.setText(HtmlCompat.fromHtml(instituteDetailResponse.getData().getTxt_description(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    tv_noofrating.setText(instituteDetailResponse.getData().getTotal_rating());
                    tv_noofreviews.setText(instituteDetailResponse.getData().getRating_arr().size()+" Review");
                    rtbProductRating.setRating(Float.parseFloat(instituteDetailResponse.getData().getTotal_rating()));


                    // rating_status "Y" (any case) means the user has already reviewed this
                    // institute, so only Edit is shown; any other value shows only Add.
                    if(instituteDetailResponse.getData().getRating_status().equalsIgnoreCase("Y"))
                    {
                        tv_editreview.setVisibility(View.VISIBLE);
                        tv_addreview.setVisibility(View.GONE);

                    }

                    else
                    {
                        tv_addreview.setVisibility(View.VISIBLE);
                        tv_editreview.setVisibility(View.GONE);
                    }
                    imagelist.clear();
                    imagelist.addAll(instituteDetailResponse.getData().getImage_arr());
                    // A new banner adapter and a new horizontal layout manager are set on every
                    // successful response and replace the previous ones; the snap helper attached
                    // once in initalization stays on the RecyclerView.
                    instituteBannerAdapter =new InstituteBannerAdapter(imagelist);
                    rv_banner.setAdapter(instituteBannerAdapter);
                    LinearLayoutManager horizontalLayoutManagaer  =new LinearLayoutManager
                    (getContext(), LinearLayoutManager.HORIZONTAL, false);
                    rv_banner.setLayoutManager(horizontalLayoutManagaer);




                } else 
                {
                    // On failure nothing is changed on screen; only the server's message is shown.
                    Toast.makeText(getActivity(), instituteDetailResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    private void setupRecyclerview() 
    {
        // The adapter gets the click listener and the shared category list; the listener field is
        // already set, because field initializers run before onCreateView.
        allCourseCourseAdapter = new AllCourseCourseAdapter(allcourseItemClickListener, categoryArrayList);
        rv_course.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_course.setAdapter(allCourseCourseAdapter);
    }

    /**
     * groupPosition picks the category and position picks the course inside that category's
     * course_arr.
     */
    ExpandItemCLickListner allcourseItemClickListener = new ExpandItemCLickListner () 
    {
        @Override
        public void onClick(int groupPosition,int position) 
        {
            // A course_status of "Y" (any case) opens the video screen for that course, starting
            // at play index 0 with an empty "id" extra; any other status opens
            // CourseDetailFragment with the course id, title and false.
            if (categoryArrayList.get(groupPosition).getCourse_arr().get(position).getCourse_status().equalsIgnoreCase("Y")) 
            {
                startActivity(new Intent(getActivity(),   VideoDetailActivity.class).
                putExtra("course_id",categoryArrayList.get(groupPosition).getCourse_arr().get(position).getInt_glcode()).putExtra("nextPlayIndex",0).putExtra("id",""));
            } else 
            {
                Constant.loadFragment(CourseDetailFragment.newInstance(categoryArrayList.get(groupPosition).getCourse_arr().get(position).getInt_glcode(),categoryArrayList.get(groupPosition).getCourse_arr().get(position).getVar_title(),false), getActivity());
            }


        }
    };

    @Override
    public void onResume() 
    {
        super.onResume();
        // The search icon on the host activity is hidden on every resume; the title is set only
        // when the view is created.
        MainNewActivity.image_search.setVisibility(View.GONE);
    }
}
