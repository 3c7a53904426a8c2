/*
 * Shows a quiz's rules and lets the user start it. newInstance stores the id, name and regulation
 * text as arguments, and onCreate copies them into fields. The view renders the regulation as
 * HTML, and tapping start opens QuizActivity in exam mode with the name as title and the quiz id.
 */
package com.dorvatec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.activity.QuizActivity;

public class QuizStartFragment extends Fragment implements View.OnClickListener {
    View view;
    //region VAriable
    TextView tv_startquiz,tv_regulation;
    String id,name,regulation;
    //endregion VAriable
    public static QuizStartFragment newInstance(String id, String name, String regulation) {
        // Values passed as arguments are kept by the fragment manager, so they survive a
        // recreation of the fragment.
        QuizStartFragment quizStartFragment = new QuizStartFragment();
        Bundle args = new Bundle();
        args.putString("id",id);
        args.putString("name",name);
        args.putString("regulation", regulation);
        Log.d("+++++",name+id);
        quizStartFragment.setArguments(args);
        return quizStartFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       if(getArguments()!=null){
           id=getArguments().getString("id");
           name=getArguments().getString("name");
           regulation=getArguments().getString("regulation");
       }
        // The title is set in onCreate and again in onResume. It is null if there were no
        // arguments.
        MainNewActivity.tv_title.setText(name);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_quiz_start, container, false);
        initalzation();
        initalizonclick();
        return view;
    }

    private void initalizonclick() {
        tv_startquiz.setOnClickListener(this);
    }

    private void initalzation() {
        tv_startquiz=view.findViewById(R.id.tv_startquiz);
        tv_regulation=view.findViewById(R.id.tv_regulation);
        tv_regulation.setText(Html.fromHtml(regulation));
    }


    @Override
    public void onResume() {
        super.onResume();
        MainNewActivity.tv_title.setText(name);
        // The shared search icon is hidden while this screen shows.
        MainNewActivity.image_search.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_startquiz){
            // The extras carry exam mode as true, the quiz name as "title" and the quiz id as
            // "id".
            startActivity(new Intent(getActivity(),QuizActivity.class).putExtra("isExam",true).
                    putExtra("title",name).putExtra("id", id));
        }
    }
}
