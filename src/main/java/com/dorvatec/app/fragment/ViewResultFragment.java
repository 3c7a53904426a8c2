/*
 * Shows a test result screen and fills in only the test name that was passed to newInstance. The
 * other result text views are looked up and kept in fields. The name travels through the arguments
 * bundle and is read in onCreate, which runs before onCreateView puts it on screen. The review
 * text view gets this fragment as its click listener.
 */
package com.dorvatec.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;

public class ViewResultFragment extends Fragment implements View.OnClickListener {

    View view;
    TextView tv_testname, tv_totalquestion, tv_wronganswerno, tv_correctanswerno, tv_attemptanswno, tv_review;
    String id;
    String name;

    public static ViewResultFragment newInstance(String name) {
        ViewResultFragment fragment = new ViewResultFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreate runs before onCreateView, so name is already set when initalization writes
            // it into tv_testname.
            name = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_view_result, container, false);

        initalization();
        // Must run after initalization, because tv_review is only assigned there.
        initalizaonclick();
        return view;
    }

    private void initalizaonclick() {
        tv_review.setOnClickListener(this);
    }

    private void initalization() {
        tv_testname = view.findViewById(R.id.tv_testname);
        tv_totalquestion = view.findViewById(R.id.tv_totalquestion);
        tv_attemptanswno = view.findViewById(R.id.tv_attemptanswno);
        tv_correctanswerno = view.findViewById(R.id.tv_correctanswerno);
        tv_wronganswerno = view.findViewById(R.id.tv_wronganswerno);
        tv_review = view.findViewById(R.id.tv_review);

        tv_testname.setText(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the fixed title "Test Result" and hides the search icon each time the screen comes
        // to the front.
        MainNewActivity.tv_title.setText("Test Result");
        MainNewActivity.image_search.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
