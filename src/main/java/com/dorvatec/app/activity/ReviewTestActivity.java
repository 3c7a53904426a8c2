/*
 * Shows a quiz's questions for review, one at a time. It takes the quiz title and id from the
 * launching intent and requests the question list with the stored user code and auth token. On
 * success it fills three static lists and binds them to two horizontal lists: a strip of question
 * numbers and a single-question pager. Tapping a number, or pressing next or previous, moves both
 * lists together and writes the index to QuizActivity.current_position, a static field the two
 * screens share. Pressing next on the last question closes the screen.
 */
package com.dorvatec.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.adapter.QuestionAdapter;
import com.dorvatec.app.adapter.QuestionnumberAdapter;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.listener.ItemNextPrevious;
import com.dorvatec.app.model.QuestionAnswer;
import com.dorvatec.app.responsemodel.QuestionListResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.ScrollingRestrictLayoutManager;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class ReviewTestActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayoutManager questionlayout,questionnumberlayout;
    RecyclerView rv_question,rv_questionnumber;
    QuestionAdapter questionAdapter;
    QuestionnumberAdapter questionnumberAdapter;
    TextView tv_complete,tv_qustiontitle;
    /**
     * The lists are static, so they outlive this activity and are shared with any class that reads
     * them. They are cleared and refilled only when a load succeeds.
     */
    public static ArrayList<QuestionAnswer> questionAnswers=new ArrayList<>();
    public static List<String> questionArray=new ArrayList<>();
    public static List<String> answerArray=new ArrayList<>();
    /**
     * Holds the id read from the extras, but getQuestionlist reads the "QuizId" extra again itself
     * rather than using this field.
     */
    static String QuizId="";
    public static String title;
    ApiHelper apiHelper;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_test);
        initalization();
        initalizonclick();
    }

    private void initalizonclick() {
        tv_complete.setOnClickListener(this);
    }

    private void initalization() {
        apiHelper= new ApiHelper(this);
          tv_complete=findViewById(R.id.tv_complete);
            tv_qustiontitle=findViewById(R.id.tv_qustiontitle);
          rv_question = findViewById(R.id.rv_question);
          rv_questionnumber = findViewById(R.id.rv_questionnumber);
          if (getIntent()!=null)
          {
              title= getIntent().getExtras().getString("QuizTitle");
              QuizId = getIntent().getExtras().getString("QuizId");
              tv_qustiontitle.setText(title);
          }
          // Resets the shared position to the first question before the list loads, so review
          // always starts at index 0 whatever QuizActivity last left there.
          QuizActivity.current_position=0;
        getQuestionlist();
    }

    private void getQuestionlist() {
        apiHelper.ReviewTestAPICall(
                 SharedPrefs.getSharedPref(ReviewTestActivity.this)
                        .getString(Constant.INTGLCODE,"")
                ,  SharedPrefs.getSharedPref(ReviewTestActivity.this)
                        .getString(Constant.AUTH_TOKEN,"")
                ,getIntent().getExtras().getString("QuizId")
                ,    new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object data) {
                        QuestionListResponse questionListResponse=(QuestionListResponse)data;
                        // Success is the string "1". Any other value shows the server's message
                        // and leaves the lists and adapters as they were.
                        if (questionListResponse.getSuccess().equals("1"))
                        {
                            // New adapters are built on each successful response. They hold the
                            // static lists themselves, so the addAll below shows up after the
                            // notify calls.
                            setupRecyclerview();
                            // Clearing is needed because the static lists still hold the previous
                            // quiz's entries.
                            questionAnswers.clear();
                            questionArray.clear();
                            answerArray.clear();
                            questionAnswers.addAll(questionListResponse.getQuestionListArraylist());
                            questionAdapter.notifyDataSetChanged();
                            questionnumberAdapter.notifyDataSetChanged();
                            // Builds two lists parallel to questionAnswers. For example, 3
                            // questions give questionArray [id0, id1, id2] and answerArray ["0",
                            // "0", "0"], so index i refers to the same question in all three.
                            for (int i=0;i<questionAnswers.size();i++)
                            {
                                questionArray.add(questionAnswers.get(i).getInt_glcode());
                                answerArray.add("0");
                            }
                        }
                        else {
                            Toast.makeText(ReviewTestActivity.this, questionListResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void setupRecyclerview() {
        questionnumberAdapter=new QuestionnumberAdapter(questionAnswers,questionnumberitemclick);
        questionnumberlayout=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        rv_questionnumber.setLayoutManager(questionnumberlayout);
        rv_questionnumber.setAdapter(questionnumberAdapter);
        questionnumberAdapter.notifyDataSetChanged();
        questionAdapter=new QuestionAdapter(questionAnswers,questionitemclick,false,answerArray);
        // The question pager is only moved by the scrollToPosition calls in the listeners below.
        questionlayout= new ScrollingRestrictLayoutManager(this, LinearLayoutManager.HORIZONTAL ,false);
        rv_question.setLayoutManager(questionlayout);
        rv_question.setAdapter(questionAdapter);
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Stores the tapped index in the shared position and jumps the pager there without animation.
     * It smooth-scrolls the number strip to the same index and redraws the strip.
     */
    ItemClickListener questionnumberitemclick=new ItemClickListener() {
        @Override
        public void onClick(int current_position) {
            QuizActivity.current_position=current_position;
            questionlayout.scrollToPosition(current_position);
            questionnumberlayout.smoothScrollToPosition(rv_questionnumber,null,current_position);
            questionnumberAdapter.notifyDataSetChanged();

        }
    };
    /**
     * position is the index of the question now shown. Previous and next both go through
     * questionnumberitemclick so the pager, the number strip and the shared position stay in step.
     */
    ItemNextPrevious questionitemclick=new ItemNextPrevious() {
        @Override
        public void onClick(int position, boolean isPrevious, boolean isNext,String questionID) {
              if (isPrevious)
              {
                  questionlayout.scrollToPosition(position-1);
                  questionnumberitemclick.onClick(position-1);
              }
              else if (isNext)
              {
                  // With 5 questions, next at position 4 finishes the activity, while next at
                  // position 2 moves to 3.
                  if (position==questionAnswers.size()-1)
                  {
                    finish();
                  }
                  else {
                      questionlayout.scrollToPosition(position+1);
                      questionnumberitemclick.onClick(position+1);
                  }
              }

        }
    };
    @Override
    public void onClick(View view) {
        // Only tv_complete is registered with this listener.
        int id=view.getId();
        switch (id){
            case R.id.tv_complete:
                break;

        }
    }


}
