/*
 * Shows the stored user's courses in two lists inside a two-tab pager and sends a tapped course to
 * playback or to a course screen. When the view is created, it attaches an adapter to each list.
 * It then sends two course-list requests with the stored user code and token, one of type "my" and
 * one of type "enroll". Each reply refills its own list in place and shows or hides that list's
 * no-record text. The pager pages are views already in the inflated layout, so the pager adapter
 * only hands them out. A tap either starts VideoDetailActivity and finishes the host activity, or
 * loads a course fragment and records the choice in shared preferences.
 */
package com.dorvatec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.adapter.CourseAdapter;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Course;
import com.dorvatec.app.responsemodel.CourselistResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyCourseFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, kept because the pager adapter looks up its pages inside it.
     */
    View view;
    String id, name, type;
    RecyclerView rv_course, rv_coursefree;

    TextView tv_norecord, tv_norecordfree;

    ApiHelper apiHelper;
    /**
     * Handed to courseAdapter once in setupRecyclerview; replies clear and refill this same object
     * and then notify the adapter, never replacing the reference.
     */
    ArrayList<Course> courseArrayList = new ArrayList<>();

    CourseAdapter courseAdapter;

    /**
     * Same role as courseArrayList, for the "enroll" request and courseAdapterfree.
     */
    ArrayList<Course> courseArrayListfree = new ArrayList<>();

    CourseAdapter courseAdapterfree;

    TabLayout tablayout;
    ViewPager pager;
    WizardPagerAdapter adapter;

    /**
     * Packs the three values into the argument bundle so they survive the system recreating the
     * fragment; onCreate reads them back under the same keys.
     */
    public static MyCourseFragment newInstance(String id, String name, String type) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        args.putString("type", type);
        Log.d("+++++", type+name+id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            name = getArguments().getString("name");
            type =getArguments().getString("type");
        }
        // The title is only set when the activity's static title view is present; onResume later
        // replaces this text with "My Course".
        if (MainNewActivity.tv_title != null) {
            MainNewActivity.tv_title.setText("Course");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_course, container, false);
        // Must run after inflation, since it looks up child views of view.
        initalization();
        initalizaonclick();
        return view;
    }

    private void initalization() {
        apiHelper = new ApiHelper(getActivity());
        rv_course = view.findViewById(R.id.rv_course);
        tv_norecord = view.findViewById(R.id.tv_norecord);
        rv_coursefree = view.findViewById(R.id.rv_coursefree);
        tv_norecordfree = view.findViewById(R.id.tv_norecordfree);

        tablayout = view.findViewById(R.id.tablayout);
        pager = view.findViewById(R.id.pager);

        // The adapters are created before the requests start, so a reply finds courseAdapter and
        // courseAdapterfree already set whenever it arrives.
        setupRecyclerview();
        allCourselist();
        FreeCourse();

        adapter = new WizardPagerAdapter();
        pager.setAdapter(adapter);
        // With a limit of 2 and only two pages, both pages stay attached, so destroyItem, which
        // removes a view owned by the layout, is not reached during normal paging.
        pager.setOffscreenPageLimit(2);
        // Builds one tab per page from getPageTitle, giving "Paid" and "Free".
        tablayout.setupWithViewPager(pager);
    }

    private void allCourselist() {
        // Requests the course list of type "my" with the stored user code and auth token, each
        // falling back to an empty string when not saved.
        apiHelper.allCourselist(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), "", "my", "", new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                Log.d("TAG", "onResponse Cource : " + result);
                CourselistResponse response = (CourselistResponse) result;
                // The list is emptied before the success check, so both branches start from an
                // empty list and the clears inside them find nothing left to remove.
                courseArrayList.clear();
                // Success is the string "1"; any other value, for example "0", shows tv_norecord
                // and leaves the list empty.
                if (response.getSuccess().equals("1")) {
                    tv_norecord.setVisibility(View.GONE);
                    courseArrayList.clear();
                    courseArrayList.addAll(response.getCourse_arr());

                    courseAdapter.notifyDataSetChanged();
                } else {
                    tv_norecord.setVisibility(View.VISIBLE);
                    courseArrayList.clear();
                    courseAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    private void FreeCourse() {

        // Same flow as allCourselist, but with type "enroll", filling courseArrayListfree and
        // toggling tv_norecordfree.
        apiHelper.allCourselist(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), "", "enroll", "", new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                CourselistResponse response = (CourselistResponse) result;
                courseArrayListfree.clear();

                if (response.getSuccess().equals("1")) {
                    tv_norecordfree.setVisibility(View.GONE);
                    courseArrayListfree.clear();
                    courseArrayListfree.addAll(response.getCourse_arr());

                    courseAdapterfree.notifyDataSetChanged();
                } else {
                    tv_norecordfree.setVisibility(View.VISIBLE);
                    courseArrayListfree.clear();
                    courseAdapterfree.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupRecyclerview() {

        // Both adapters get true as the last argument and a one-column grid, which lays the rows
        // out as a single vertical list.
        courseAdapter = new CourseAdapter(getContext(), itemClickListener, courseArrayList, true);
        rv_course.setAdapter(courseAdapter);
        rv_course.setLayoutManager(new GridLayoutManager(getContext(), 1));

        courseAdapterfree = new CourseAdapter(getContext(), itemClickListenerFree, courseArrayListfree, true);
        rv_coursefree.setAdapter(courseAdapterfree);
        rv_coursefree.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    private void initalizaonclick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onClick(int position) {

            // Playback needs status "Y" in any case and a flag of exactly "CO".
            // VideoDetailActivity then starts at index 0 with an empty id and finish set to true,
            // and the host activity is finished.
            if (courseArrayList.get(position).getCourse_status().equalsIgnoreCase("Y") && courseArrayList.get(position).getFlag().equals("CO")) {
                getActivity().startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id", courseArrayList.get(position).getInt_glcode()).putExtra("nextPlayIndex", 0).putExtra("id", "").putExtra("finish", true));
                getActivity().finish();
            } else {
                // Flag "CS" opens CourseFragment and "CC" opens ComboCourceFragment; any other
                // flag, such as "CO" with status "N", loads nothing here.
                if(courseArrayList.get(position).getFlag().equalsIgnoreCase("CS")){
                    Constant.loadFragment(CourseFragment.newInstance(courseArrayList.get(position).getInt_glcode(), courseArrayList.get(position).getVar_title(), courseArrayList.get(position).getFlag(), "",courseArrayList.get(position).getVar_title()), getActivity());
                }
                else if (courseArrayList.get(position).getFlag().equalsIgnoreCase("CC")){
                    Constant.loadFragment(ComboCourceFragment.newInstance(courseArrayList.get(position).getInt_glcode(), courseArrayList.get(position).getVar_title(),true), getActivity());
                }

                // Written after both branches, including when no fragment was loaded, so every tap
                // that does not start playback sets this value.
                SharedPrefs.getSharedPref(getContext()).edit()
                        .putString(Constant.MyCourse_Click, "true")
                        .commit();
            }
        }
    };


    ItemClickListener itemClickListenerFree = new ItemClickListener() {
        @Override
        public void onClick(int position) {

            // Uses the same playback test as the "my" list, but first stores the course id and the
            // tapped position as a string (position 3 becomes "3") in shared preferences.
            if (courseArrayListfree.get(position).getCourse_status().equalsIgnoreCase("Y") && courseArrayListfree.get(position).getFlag().equals("CO")) {
                SharedPrefs.getSharedPref(getContext()).edit()
                        .putString(Constant.cource_id_cource_detail, courseArrayListfree.get(position).getInt_glcode())
                        .commit();

                SharedPrefs.getSharedPref(getContext()).edit()
                        .putString(Constant.index_cource_detail, String.valueOf(position))
                        .commit();

                getActivity().startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id", courseArrayListfree.get(position).getInt_glcode()).putExtra("nextPlayIndex", 0).putExtra("id", "").putExtra("finish", true));
                getActivity().finish();
            } else {
                // Here the value is stored before navigating. A third case covers a "CO" flag that
                // failed the playback test, such as status "N" or a lower-case "co", and opens
                // CourseDetailFragment.
                SharedPrefs.getSharedPref(getContext()).edit()
                        .putString(Constant.MyCourse_Click, "true")
                        .commit();
                if (courseArrayListfree.get(position).getFlag().equalsIgnoreCase("CS")) {

                    Constant.loadFragment(CourseFragment.newInstance(courseArrayListfree.get(position).getInt_glcode(), courseArrayListfree.get(position).getVar_title(), courseArrayListfree.get(position).getFlag(), "", courseArrayListfree.get(position).getVar_title()), getActivity());
                } else if (courseArrayListfree.get(position).getFlag().equalsIgnoreCase("CC")) {
                    Constant.loadFragment(ComboCourceFragment.newInstance(courseArrayListfree.get(position).getInt_glcode(), courseArrayListfree.get(position).getVar_title(), true), getActivity());

                } else
                    if (courseArrayListfree.get(position).getFlag().equalsIgnoreCase("CO")){
                    Constant.loadFragment(CourseDetailFragment.newInstance(courseArrayListfree.get(position).getInt_glcode(), courseArrayListfree.get(position).getVar_title(),true), getActivity());
                }
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment becomes visible, overriding the "Course" title from
        // onCreate, hiding search, showing the cart and showing this fragment's own tab strip.
        MainNewActivity.tv_title.setText("My Course");
        MainNewActivity.tv_title.setVisibility(View.VISIBLE);
        MainNewActivity.image_search.setVisibility(View.GONE);
        tablayout.setVisibility(View.VISIBLE);
        MainNewActivity.layout_cart_button.setVisibility(View.VISIBLE);
    }

    /**
     * Serves the two pages that already sit in the inflated layout instead of creating new views.
     */
    class WizardPagerAdapter extends PagerAdapter {
        // Pages are static views already in the layout; return the one for this position
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // getCount limits the position to 0 or 1, so one of the two ids is chosen.
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.page_one;
                    break;
                case 1:
                    resId = R.id.page_two;
                    break;
            }
            // The view is returned without being added to collection, since it is already part of
            // the layout; that same view becomes the key checked in isViewFromObject.
            return view.findViewById(resId);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;   // Number Of Page
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == (object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab labels; a position other than 0 or 1 would get an empty
            // string.
            String title = "";
            if (position == 0) {
                title = "Paid";
            } else if (position == 1) {
                title = "Free";
            }

            return title;
        }
    }
}
