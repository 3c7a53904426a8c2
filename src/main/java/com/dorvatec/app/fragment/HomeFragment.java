/*
 * Builds the home screen: it inflates the layout, wires five RecyclerViews to adapters over list
 * fields, then makes two web calls whose callbacks refill those lists and refresh the adapters.
 * setupRecyclerview must run before either request, because both callbacks use the adapters it
 * creates. getHomeData creates the progress bar, and both callbacks dismiss it. The item-click
 * listeners read the same lists by position and open detail fragments or the video activity,
 * sometimes after rewriting course-related shared preferences. onResume rewrites the host
 * activity's static toolbar views each time the fragment is shown.
 */
package com.dorvatec.app.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.adapter.BannerHomeAdapter;
import com.dorvatec.app.adapter.CategoryHomeAdapter;
import com.dorvatec.app.adapter.CourseHomeAdapter;
import com.dorvatec.app.adapter.HomeCategoryCourseAdapter;
import com.dorvatec.app.adapter.IntituteHomeAdapter;
import com.dorvatec.app.listener.ExpandItemCLickListner;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Category;
import com.dorvatec.app.model.Course;
import com.dorvatec.app.model.Institute;
import com.dorvatec.app.responsemodel.BannerModel;
import com.dorvatec.app.responsemodel.HomeAPIrespnse;
import com.dorvatec.app.responsemodel.HomeBannerAPIrespnse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.CustomProgressBar;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment that also acts as the click listener for the banner arrows and the three "view more"
 * labels, dispatching on view id in onClick.
 */
public class HomeFragment extends Fragment implements View.OnClickListener{

    View view;
    TextView tv_viewmore_categories,tv_viewmore_course,tv_viewmore_institute,tv_offline;
    ImageView image,img_previous,img_next;
    /**
     * Banner data list handed to BannerHomeAdapter in setupRecyclerview; getHomeBannerData clears
     * and refills this same object, and scroll compares its size with bannerIndex.
     */
    ArrayList<BannerModel> imagelist = new ArrayList<>();
    BannerHomeAdapter bannerHomeAdapter;
    RecyclerView rv_categories,rv_course,rv_banner,rv_institute,rv_coursecategory;
    LinearLayoutManager bannerlayout;
    ArrayList<Category> categoryArrayList = new ArrayList<>();
    ArrayList<Institute> instituteArraylist = new ArrayList<>();
    ArrayList<Course> courseArrayList = new ArrayList<>();
    RelativeLayout rlCategory,rlInstitute,rlCourse;
    CategoryHomeAdapter categoryHomeAdapter;
    IntituteHomeAdapter intituteHomeAdapter;
    CourseHomeAdapter courseHomeAdapter;
    ArrayList<Category> coursecategoryArrayList = new ArrayList<>();
    /**
     * Created in getHomeData and dismissed by both the banner and the home callbacks.
     */
    public CustomProgressBar customProgressBar;

    HomeCategoryCourseAdapter homeCategoryCourseAdapter;
    ApiHelper apiHelper;
    /**
     * Assigned only by scroll, which schedules the repeating banner auto-advance task on it.
     */
    Timer timer;
    /**
     * Next banner position the auto-scroll will move to; it only ever increases.
     */
    int bannerIndex=0;

    ProgressDialog progress;



    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // View lookups, adapter setup and network requests come first; click listeners are
        // attached afterwards, on the views already found.
        initalization();
        initalizaonclick();
        return view;
    }

    private void initalization() {
        apiHelper = new ApiHelper(getActivity());
        image = view.findViewById(R.id.image);
        img_previous = view.findViewById(R.id.img_previous);
        img_next = view.findViewById(R.id.img_next);
        tv_offline = view.findViewById(R.id.tv_offline);
        tv_viewmore_categories = view.findViewById(R.id.tv_viewmore_categories);
        tv_viewmore_course = view.findViewById(R.id.tv_viewmore_course);
        tv_viewmore_institute = view.findViewById(R.id.tv_viewmore_institute);
        rlCategory = view.findViewById(R.id.rl_category);
        rlInstitute = view.findViewById(R.id.rl_institute);
        rlCourse = view.findViewById(R.id.rl_course);
        rv_banner = view.findViewById(R.id.rv_banner);
        rv_categories = view.findViewById(R.id.rv_categories);
        rv_course = view.findViewById(R.id.rv_course);
        rv_institute = view.findViewById(R.id.rv_institute);
        rv_coursecategory = view.findViewById(R.id.rv_coursecategory);
        // Must precede the two requests below: their callbacks call notifyDataSetChanged on the
        // adapters created here.
        setupRecyclerview();

        // Shows the offline label only as a hint; both requests are still sent either way.
        if(!isInternetAvailable()){
            tv_offline.setVisibility(View.VISIBLE);
        }
        else {
            tv_offline.setVisibility(View.GONE);
        }

        getHomeBannerData();
        getHomeData();
    }

    /**
     * Sends the banner request; on success the list gets the server's banners and the carousel
     * moves toward position 1, otherwise the server message is shown as a long toast.
     */
    private void getHomeBannerData() {
        apiHelper.homeBannerAPI(new WebserviceCallBack() {
            @Override
            public void onResponse(Object apiResponseObject) {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                HomeBannerAPIrespnse homeBannerAPIrespnse = (HomeBannerAPIrespnse) apiResponseObject;
                // The banner list is emptied before the success check. A successful response
                // refills it; either way the adapter is told.
                imagelist.clear();
                // Success is the string "1" from the response, compared exactly.
                if (homeBannerAPIrespnse.getSuccess().equals("1")) {
                    imagelist.addAll(homeBannerAPIrespnse.getHome_banner());
                    bannerHomeAdapter.notifyDataSetChanged();
                    rv_banner.smoothScrollToPosition(1);
                } else {
                    bannerHomeAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), homeBannerAPIrespnse.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Dismisses the progress bar that getHomeData creates, so whichever of the two
                // replies arrives hides it.
                customProgressBar.dismiss();
            }
        });
    }


    /**
     * Auto-advances the banner carousel every 3 seconds after a 3-second delay, using a Handler so
     * the scroll runs on the thread that called scroll rather than on the Timer thread.
     */
    private void scroll() {
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With three banners, ticks scroll to 0, 1 and 2; when bannerIndex equals 3 the
                // carousel returns to 0 and bannerIndex becomes 4, after which neither branch
                // matches.
                if (imagelist.size() == bannerIndex) {
                    rv_banner.smoothScrollToPosition(0);
                    bannerIndex++;
                } else if (imagelist.size() > bannerIndex) {
                    rv_banner.smoothScrollToPosition(bannerIndex);
                    bannerIndex++;
                }
            }
        };
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    /**
     * Returns true only when ConnectivityManager reports an active network; any exception, such as
     * one from a detached fragment with no activity, yields false.
     */
    public boolean isInternetAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows a blocking progress bar, then requests the home sections using the stored user code
     * and auth token, each read with an empty-string default when absent.
     */
    private void getHomeData() {

        customProgressBar = new CustomProgressBar(getActivity());
        customProgressBar.show();
        // Neither back press nor outside touch can close the bar; only the callbacks' dismiss
        // calls do.
        customProgressBar.setCancelable(false);
        customProgressBar.setCanceledOnTouchOutside(false);
        apiHelper.homeAPI(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), new WebserviceCallBack() {
            @Override
            public void onResponse(Object apiResponseObject) {
                HomeAPIrespnse homeAPIrespnse = (HomeAPIrespnse) apiResponseObject;
                // The three lists are emptied before the success check. A failed response leaves
                // them empty, and their adapters are told.
                categoryArrayList.clear();
                instituteArraylist.clear();
                courseArrayList.clear();
                // Each of the three sections is refilled and its container shown only when its
                // list is non-empty, so a section with no items stays hidden.
                if (homeAPIrespnse.getSuccess().equals("1")) {
                    categoryArrayList.clear();
                    categoryArrayList.addAll(homeAPIrespnse.getCategory_arr());
                    categoryHomeAdapter.notifyDataSetChanged();
                    if (categoryArrayList.size() > 0) {
                        rlCategory.setVisibility(View.VISIBLE);
                    } else {
                        rlCategory.setVisibility(View.GONE);
                    }
                    instituteArraylist.clear();
                    instituteArraylist.addAll(homeAPIrespnse.getInstitute_arr());
                    intituteHomeAdapter.notifyDataSetChanged();
                    if (instituteArraylist.size() > 0) {
                        rlInstitute.setVisibility(View.VISIBLE);
                    } else {
                        rlInstitute.setVisibility(View.GONE);
                    }
                    courseArrayList.clear();
                    courseArrayList.addAll(homeAPIrespnse.getCourse_arr());
                    courseHomeAdapter.notifyDataSetChanged();
                    if (courseArrayList.size() > 0) {
                        rlCourse.setVisibility(View.VISIBLE);
                    } else {
                        rlCourse.setVisibility(View.GONE);
                    }
                    // The course-category list has no container toggle; its adapter is simply
                    // refreshed.
                    coursecategoryArrayList.clear();
                    coursecategoryArrayList.addAll(homeAPIrespnse.getCategory_course());
                    homeCategoryCourseAdapter.notifyDataSetChanged();
                } else {
                    categoryHomeAdapter.notifyDataSetChanged();
                    intituteHomeAdapter.notifyDataSetChanged();
                    courseHomeAdapter.notifyDataSetChanged();
                }
                customProgressBar.dismiss();
            }
        });
    }

    private void initalizaonclick() {
        img_previous.setOnClickListener(this);
        img_next.setOnClickListener(this);
        tv_viewmore_categories.setOnClickListener(this);
        tv_viewmore_institute.setOnClickListener(this);
        tv_viewmore_course.setOnClickListener(this);
    }

    /**
     * Each adapter is built over its list field; the callbacks later refill those same list
     * objects in place and call notifyDataSetChanged.
     */
    private void setupRecyclerview() {
        imagelist.clear();
        bannerHomeAdapter = new BannerHomeAdapter(imagelist);
        rv_banner.setAdapter(bannerHomeAdapter);
        bannerlayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        rv_banner.setLayoutManager(bannerlayout);
        // PagerSnapHelper makes the horizontal banner list settle on one item per fling; the
        // course list gets its own helper below, since each RecyclerView needs a separate
        // instance.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rv_banner);

        categoryHomeAdapter = new CategoryHomeAdapter(categoryitemclick, categoryArrayList);
        rv_categories.setAdapter(categoryHomeAdapter);
        rv_categories.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        intituteHomeAdapter = new IntituteHomeAdapter(instituteitemclick,instituteArraylist);
        rv_institute.setAdapter(intituteHomeAdapter);
        rv_institute.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        courseHomeAdapter = new CourseHomeAdapter(getContext(), courseitemclick,courseArrayList);
        rv_course.setAdapter(courseHomeAdapter);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        PagerSnapHelper pagerSnapHelper1 = new PagerSnapHelper();
        pagerSnapHelper1.attachToRecyclerView(rv_course);

        // The course-category adapter takes two listeners: one for a course inside a category
        // (parent and child positions) and one for a category's view-all action.
        homeCategoryCourseAdapter = new HomeCategoryCourseAdapter(allcourseItemClickListener,coursecategoryArrayList,categoryViewallitemclick);
        rv_coursecategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_coursecategory.setAdapter(homeCategoryCourseAdapter);
    }

    ItemClickListener categoryitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            // Position indexes categoryArrayList as it stands at click time, the list the adapter
            // was built over.
            Constant.loadFragment(SubCategoryFragment.newInstance(categoryArrayList.get(position).getInt_glcode(), categoryArrayList.get(position).getVar_title()), getActivity());
        }
    };

    ItemClickListener instituteitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            Constant.loadFragment(InstituteDetailFragment.newInstance(instituteArraylist.get(position).getInt_glcode(), instituteArraylist.get(position).getVar_title()), getActivity());
        }
    };
    ItemClickListener courseitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            // A course_status of "Y", in any case, clears the stored course state and opens the
            // video screen at play index 0; any other status opens the course detail fragment with
            // false as its third argument.
            if (courseArrayList.get(position).getCourse_status().equalsIgnoreCase("Y")) {
                RemovePrefCource();
                startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id", courseArrayList.get(position).getInt_glcode()).putExtra("nextPlayIndex", 0).putExtra("id", ""));
            } else
                Constant.loadFragment(CourseDetailFragment.newInstance(courseArrayList.get(position).getInt_glcode(), courseArrayList.get(position).getVar_title(),false), getActivity());
        }
    };
    /**
     * Nested-list variant of the course click: the course is found via the category at
     * parentPosition, then its course at childPosition.
     */
    ExpandItemCLickListner allcourseItemClickListener = new ExpandItemCLickListner() {

        @Override
        public void onClick(int parentPosition, int childPosition) {
            if (coursecategoryArrayList.get(parentPosition).getCourse_arr().get(childPosition).getCourse_status().equalsIgnoreCase("Y")) {
                RemovePrefCource();
                getActivity().startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id", coursecategoryArrayList.get(parentPosition).getCourse_arr().get(childPosition).getInt_glcode()).putExtra("nextPlayIndex", 0).putExtra("id", "").putExtra("finish", false));
                // Unlike the top-level course click, this path also passes finish=false and
                // finishes the host activity after starting the video screen.
                getActivity().finish();
            } else
                Constant.loadFragment(CourseDetailFragment.newInstance(coursecategoryArrayList.get(parentPosition).getCourse_arr().get(childPosition).getInt_glcode(), coursecategoryArrayList.get(parentPosition).getCourse_arr().get(childPosition).getVar_title(),false), getActivity());
        }
    };

    /**
     * Removes the stored course-detail, combo and all-category course keys and "my_cource_back",
     * then sets "search" to "true"; each edit gets its own editor and a synchronous commit.
     */
    private void RemovePrefCource() {
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.cource_details).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.Combo_Cource).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.Combo_course_detail).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.cource_id_cource_detail).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.index_cource_detail).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.id_cource_detail).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.all_category_course_back).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.all_category_course_title).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.all_category_course_trend).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.all_category_course_type).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.all_category_course_name).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove(Constant.all_category_course_id).commit();
        SharedPrefs.getSharedPref(getContext()).edit().remove("my_cource_back").commit();
        SharedPrefs.getSharedPref(getContext()).edit().putString("search", "true").commit();
    }
    /**
     * Stores the category's id and title with name "Course", type "CC" and an empty trend under
     * the all-category keys, plus the back flag "true", then opens CourseFragment with those same
     * values.
     */
    ItemClickListener categoryViewallitemclick = new ItemClickListener() {
        @Override
        public void onClick(int position) {

            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.all_category_course_back,"true").commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.all_category_course_id,coursecategoryArrayList.get(position).getInt_glcode()).commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.all_category_course_name,"Course").commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.all_category_course_type,"CC").commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.all_category_course_trend,"").commit();
            SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.all_category_course_title,coursecategoryArrayList.get(position).getVar_title()).commit();
            Constant.loadFragment(CourseFragment.newInstance(coursecategoryArrayList.get(position).getInt_glcode(),"Course","CC","",coursecategoryArrayList.get(position).getVar_title()), getActivity());
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.img_previous:

                // Returns -1 when no banner is fully visible, so pos>0 guards both that case and
                // the first banner.
                int pos  = bannerlayout.findFirstCompletelyVisibleItemPosition();

                if(pos>0)
                    bannerlayout.smoothScrollToPosition(rv_banner,null,pos-1);
                break;

            case  R.id.img_next:

                // Counts the adapter's items; with none, the button does nothing.
                int count = rv_banner.getAdapter().getItemCount();

                if (count <= 0) {
                    break;
                }

                // Uses the last partly visible item; with five banners and item 2 showing, the
                // carousel scrolls to 3.
                pos = bannerlayout.findLastVisibleItemPosition();

                if (pos >= count) {
                    break;
                }

                bannerlayout.smoothScrollToPosition(rv_banner,null,pos+1);


                break;

            case  R.id.tv_viewmore_categories:
                Constant.loadFragment(new CategoryFragment(), getActivity());
                break;
            case R.id.tv_viewmore_course:

                // Saves the popular-course listing under the all-category keys: id "0", name
                // "Course", type "CO", trend "all" and the popular_course title; the same values
                // are passed to CourseFragment.newInstance below.
                SharedPrefs.getSharedPref(getActivity()).edit().putString(Constant.all_category_course_back, "true").commit();
                SharedPrefs.getSharedPref(getActivity()).edit().putString(Constant.all_category_course_id, "0").commit();
                SharedPrefs.getSharedPref(getActivity()).edit().putString(Constant.all_category_course_name, "Course").commit();
                SharedPrefs.getSharedPref(getActivity()).edit().putString(Constant.all_category_course_type, "CO").commit();
                SharedPrefs.getSharedPref(getActivity()).edit().putString(Constant.all_category_course_trend, "all").commit();
                SharedPrefs.getSharedPref(getActivity()).edit().putString(Constant.all_category_course_title, getString(R.string.popular_course)).commit();
                SharedPrefs.getSharedPref(getActivity()).edit().putString("search", "true").commit();
                // Clears a subset of the keys RemovePrefCource removes; Combo_course_detail is
                // left in place here.
                SharedPrefs.getSharedPref(getActivity()).edit().remove("my_cource_back").commit();
                SharedPrefs.getSharedPref(getActivity()).edit().remove(Constant.cource_details).commit();
                SharedPrefs.getSharedPref(getActivity()).edit().remove(Constant.Combo_Cource).commit();
                SharedPrefs.getSharedPref(getActivity()).edit().remove(Constant.cource_id_cource_detail).commit();
                SharedPrefs.getSharedPref(getActivity()).edit().remove(Constant.index_cource_detail).commit();
                SharedPrefs.getSharedPref(getActivity()).edit().remove(Constant.id_cource_detail).commit();
                Constant.loadFragment(CourseFragment.newInstance("0","Course","CO","all",getString(R.string.popular_course)), getActivity());
                break;
            case R.id.tv_viewmore_institute:
                Constant.loadFragment(new InstituteFragment(), getActivity());
                break;

        }
    }

    /**
     * Runs on every resume, so the host activity's static title, search icon, tab layout and cart
     * button are set to this screen's state whenever it returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        MainNewActivity.tv_title.setText("Home");
        MainNewActivity.image_search.setVisibility(View.VISIBLE);

        MainNewActivity.image_search.setImageDrawable(getContext().getResources().getDrawable(R.drawable.search));
        // Replaces any earlier listener on the shared search icon, so from this screen it always
        // opens SearchFragment.
        MainNewActivity.image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.loadFragment(new SearchFragment(), getActivity());
            }
        });

        MainNewActivity.tablayout.setVisibility(View.VISIBLE);
        MainNewActivity.layout_cart_button.setVisibility(View.VISIBLE);

    }

}
