/*
 * Loads a quiz's questions from the backend and shows them in two horizontal lists: a pager of
 * questions and a strip of question numbers. Tapping a number and the previous and next buttons
 * all pass through questionnumberitemclick, which sets the static current_position and moves both
 * lists. questionArray and answerArray are filled in step with the questions, answerArray is
 * handed to QuestionAdapter, and both lists are joined and passed to TestResultActivity when the
 * user completes or presses next on the last question.
 */
package com.dorvatec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * Takes a quiz one question at a time and hands the chosen answers to TestResultActivity, which
 * sends them. Started by QuizStartFragment with the extras "isExam", "title" and "id".
 */
public class QuizActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The question shown now; ReviewTestActivity and QuestionnumberAdapter share it.
     */
    public static int current_position = 0;

    /**
     * questionlayout jumps the pager to a question; questionnumberlayout scrolls the number strip.
     */
    LinearLayoutManager questionlayout,questionnumberlayout;
    RecyclerView rv_question,rv_questionnumber;
    QuestionAdapter questionAdapter;
    QuestionnumberAdapter questionnumberAdapter;
    TextView tv_complete,tv_qustiontitle;
    /**
     * Both adapters hold this same list, so clearing and refilling it, then notifying, updates
     * both.
     */
    ArrayList<QuestionAnswer> questionAnswers=new ArrayList<>();
    /**
     * Index-aligned with questionAnswers: each question's id and the chosen answer's id, "0" while
     * the question is unanswered.
     */
    List<String> questionArray=new ArrayList<>();
    List<String> answerArray=new ArrayList<>();
    String QuizId,title;
    boolean isExam;
    ApiHelper apiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // "isExam" is passed on to QuestionAdapter; the title is shown here and sent with the
        // results.
        title= getIntent().getExtras().getString("title");
        QuizId = getIntent().getExtras().getString("id");
        isExam = getIntent().getExtras().getBoolean("isExam");
        tv_qustiontitle.setText(title);
        // The field is static, so it is reset here to keep a value left by an earlier quiz from
        // carrying over.
        current_position=0;
        getQuestionlist();
    }

    private void getQuestionlist() {
        apiHelper.QuestionListAPICall(
                SharedPrefs.getSharedPref(QuizActivity.this)
                        .getString(Constant.INTGLCODE,"")
                ,  SharedPrefs.getSharedPref(QuizActivity.this)
                        .getString(Constant.AUTH_TOKEN,"")
                ,QuizId
                ,    new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object data) {
                        QuestionListResponse questionListResponse=(QuestionListResponse)data;
                        if (questionListResponse.getSuccess().equals("1"))
                        {
                            // The adapters and layout managers are built only after a successful
                            // answer, before the lists are filled; the notify calls below then
                            // show the data.
                            setupRecyclerview();
                            questionAnswers.clear();
                            questionArray.clear();
                            answerArray.clear();
                            questionAnswers.addAll(questionListResponse.getQuestionListArraylist());
                            // Three questions with ids 11, 12 and 13 give questionArray [11, 12,
                            // 13] and answerArray [0, 0, 0].
                            for (int i=0;i<questionAnswers.size();i++)
                            {
                                questionArray.add(questionAnswers.get(i).getInt_glcode());
                                answerArray.add("0");
                            }
                            questionAdapter.notifyDataSetChanged();
                            questionnumberAdapter.notifyDataSetChanged();
                        }
                        else {
                            Toast.makeText(QuizActivity.this, questionListResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void setupRecyclerview() {
        questionnumberAdapter=new QuestionnumberAdapter(questionAnswers,questionnumberitemclick);
        questionnumberlayout=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        rv_questionnumber.setLayoutManager(questionnumberlayout);
        rv_questionnumber.setAdapter(questionnumberAdapter);
        questionAdapter=new QuestionAdapter(questionAnswers,questionitemclick,isExam,answerArray);
        questionlayout= new ScrollingRestrictLayoutManager(this, LinearLayoutManager.HORIZONTAL ,false);
        rv_question.setLayoutManager(questionlayout);
        rv_question.setAdapter(questionAdapter);
    }

    ItemClickListener questionnumberitemclick=new ItemClickListener() {
        @Override
        public void onClick(int current_position) {
            // Written before notifyDataSetChanged, so the number strip reads the new position when
            // it rebinds.
            QuizActivity.current_position=current_position;
            // The question pager jumps at once, while the number strip scrolls smoothly to keep
            // the chosen number in view.
            questionlayout.scrollToPosition(current_position);
            questionnumberlayout.smoothScrollToPosition(rv_questionnumber,null,current_position);
            questionnumberAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Called by QuestionAdapter as (position, previous, next, "0"). Next on the last question
     * submits.
     */
    ItemNextPrevious questionitemclick=new ItemNextPrevious() {
        @Override
        public void onClick(int position, boolean isPrevious, boolean isNext,String questionID) {
            if (isPrevious)
            {
                questionnumberitemclick.onClick(position-1);
            }
            else if (isNext)
            {
                // With five questions, next at position 4 submits, while next at position 2 moves
                // to question 3.
                if (position==questionAnswers.size()-1)
                {
                    submit();
                }
                else {
                    questionnumberitemclick.onClick(position+1);
                }
            }
        }
    };

    /**
     * Sends the question ids and the chosen answer ids as comma-separated lists; unanswered
     * questions go as "0".
     */
    private void submit() {
        // For questions 11, 12 and 13 with only the second answered, as answer 45, this sends
        // "11,12,13" and "0,45,0".
        startActivity(new Intent(QuizActivity.this, TestResultActivity.class)
                .putExtra("QuizId", QuizId)
                .putExtra("QuizTitle", title)
                .putExtra("QuestionIdList", TextUtils.join(",", questionArray))
                .putExtra("AnswerIdList", TextUtils.join(",", answerArray)));
        // The quiz closes so Back from the results does not return to it.
        finish();
    }

    @Override
    public void onClick(View view) {
        // tv_complete is the only view registered with this listener, so other ids are ignored.
        if (view.getId() == R.id.tv_complete) {
            submit();
        }
    }
}
