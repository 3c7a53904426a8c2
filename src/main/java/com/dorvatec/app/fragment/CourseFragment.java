/*
 * Shows a single-column list of courses that are fetched from the server for an id, type and
 * trending flag passed in through newInstance. onCreate reads those arguments. onCreateView then
 * binds the views, builds the adapter over courseArrayList and starts the request, and the
 * callback refills that same list in place and notifies the adapter. Tapping a course opens video
 * playback when its status is "Y" and a detail fragment otherwise. The toolbar title is set to the
 * title argument in onCreate and replaced by the name argument in onResume.
 */
package com.dorvatec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

public class CourseFragment extends Fragment implements View.OnClickListener {
    View view;
    RecyclerView rv_course;
    TextView tv_norecord;
    CourseAdapter courseAdapter;
    ArrayList<Course> courseArrayList = new ArrayList<>();
    ApiHelper apiHelper;
    /**
     * onCreate fills these from the arguments bundle; each stays null if the fragment was created
     * without arguments.
     */
    String id, name, type, trandingFlag,title;

    public CourseFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the values under fixed keys that onCreate reads back; the trending flag uses the key
     * "tranding". Arguments survive fragment recreation, unlike fields that are set directly.
     */
    public static CourseFragment newInstance(String id, String name, String type, String trandingFlag,String title) {
        CourseFragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        args.putString("type", type);
        args.putString("tranding", trandingFlag);
        args.putString("title", title);
        Log.d("+++++", "" + type + name + id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            name = getArguments().getString("name");
            type = getArguments().getString("type");
            trandingFlag = getArguments().getString("tranding");
            title = getArguments().getString("title");
            MainNewActivity.tv_title.setText(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_course, container, false);
        initalization();
        initalizaonclick();
        return view;
    }

    private void initalization() {
        apiHelper = new ApiHelper(getActivity());
        rv_course = view.findViewById(R.id.rv_course);
        tv_norecord = view.findViewById(R.id.tv_norecord);

        // The adapter has to be attached before the request starts, because the callback calls
        // notifyDataSetChanged on it.
        setupRecyclerview();
        allCourselist();
    }

    private void allCourselist() {
        Log.d("TAG", "allCourselist : " + id + " " + type + " " + "all");

        apiHelper.allCourselist(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""),
                id,
                type,
                trandingFlag,
                new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        CourselistResponse courselistResponse = (CourselistResponse) result;
                        // The list is emptied on every reply, so a failed request clears the
                        // earlier results and shows the no-record text.
                        courseArrayList.clear();
                        if (courselistResponse.getSuccess().equals("1")) {
                            tv_norecord.setVisibility(View.GONE);
                            courseArrayList.clear();
                            // The list is refilled in place rather than replaced, because the
                            // adapter holds this same ArrayList instance.
                            courseArrayList.addAll(courselistResponse.getCourse_arr());
                            courseAdapter.notifyDataSetChanged();
                        } else {
                            tv_norecord.setVisibility(View.VISIBLE);
                            courseArrayList.clear();
                            courseAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), courselistResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void setupRecyclerview() {
        // The adapter shares courseArrayList with this fragment, so later changes to the list show
        // up after a notify call.
        courseAdapter = new CourseAdapter(getContext(), itemClickListener, courseArrayList, false);
        rv_course.setAdapter(courseAdapter);
        // A GridLayoutManager with one span lays the items out as a vertical single-column list.
        rv_course.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            // The status comparison ignores case, so "y" or "Y" opens VideoDetailActivity at video
            // index 0 with an empty id extra. Any other status opens CourseDetailFragment with the
            // course code, the title and false.
            if (courseArrayList.get(position).getCourse_status().equalsIgnoreCase("Y")) {
                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                        .putExtra("course_id", courseArrayList.get(position).getInt_glcode())
                        .putExtra("nextPlayIndex", 0)
                        .putExtra("id", ""));
            } else {
                Constant.loadFragment(CourseDetailFragment.newInstance(courseArrayList.get(
                        position).getInt_glcode(), courseArrayList.get(position).getVar_title(), false), getActivity());
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    private void initalizaonclick() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the name argument, which replaces the title set in onCreate each time the screen
        // resumes; it also makes the title visible and hides the search icon.
        MainNewActivity.tv_title.setText(name);
        MainNewActivity.tv_title.setVisibility(View.VISIBLE);
        MainNewActivity.image_search.setVisibility(View.GONE);
    }
}
