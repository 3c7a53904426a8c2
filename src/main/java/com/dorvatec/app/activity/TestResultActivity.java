/*
 * Shows the score for a finished quiz. It reads the quiz id, the question-id list, the answer-id
 * list and the title from the intent extras. It sends them with the stored user code and auth
 * token to the quiz result API, then fills the total, attempted, correct and incorrect counts from
 * the response. The review button opens ReviewTestActivity for the same quiz and closes this
 * screen.
 */
package com.dorvatec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;
import com.dorvatec.app.responsemodel.QuizResultResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

public class TestResultActivity extends AppCompatActivity {
    View view;
    String AnswerIdList;
    String QuestionIdList;
    String QuizId;
    String TAG="TestResultActivity";
    TextView tv_totalquestion,tv_wronganswerno,tv_correctanswerno,tv_attemptanswno,tv_testname,tv_review;
    String name,id,QuizTitle;
    ApiHelper apiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        initalization();
        initalizationClick();
        // Extras are read after initalization so that tv_testname already exists when the title is
        // set.
        final Intent intent = getIntent();
        if (intent!=null)
        {
            QuizId=intent.getExtras().getString("QuizId");
            QuestionIdList=intent.getExtras().getString("QuestionIdList");
            AnswerIdList=intent.getExtras().getString("AnswerIdList");
            QuizTitle=intent.getExtras().getString("QuizTitle");
            tv_testname.setText(QuizTitle);
        }
        // Must run after the extras are assigned, because the call passes the QuizId,
        // QuestionIdList and AnswerIdList fields.
        getQuizResult();
    }

    private void initalization() {
        tv_review=findViewById(R.id.tv_review);
        tv_totalquestion=findViewById(R.id.tv_totalquestion);
        tv_testname=findViewById(R.id.tv_testname);
        tv_attemptanswno=findViewById(R.id.tv_attemptanswno);
        tv_correctanswerno=findViewById(R.id.tv_correctanswerno);
        tv_wronganswerno=findViewById(R.id.tv_wronganswerno);
        apiHelper=new ApiHelper(this);
    }

    private void initalizationClick() {
        tv_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and id are read again from this activity's own intent extras.
                // ReviewTestActivity reads both keys and uses QuizId to fetch its question list.
                startActivity(new Intent(getApplicationContext(), ReviewTestActivity.class)
                        .putExtra("isExam", true)
                        .putExtra("QuizTitle",getIntent().getExtras().getString("QuizTitle"))
                        .putExtra("QuizId",getIntent().getExtras().getString("QuizId"))
                );
                // Finishing here means pressing back from the review screen does not return to
                // this result screen.
                finish();
            }
        });
    }

    private void getQuizResult() {
        apiHelper.QuizResultAPICall(
                SharedPrefs.getSharedPref(TestResultActivity.this)
                        .getString(Constant.INTGLCODE,"")
                ,  SharedPrefs.getSharedPref(TestResultActivity.this)
                        .getString(Constant.AUTH_TOKEN,"")
                ,QuizId,QuestionIdList,AnswerIdList
                ,new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object data) {
                        QuizResultResponse quizResultResponse=(QuizResultResponse)data;
                        // Only the string "1" counts as success. Any other value shows the server
                        // message and leaves the count fields as set in the layout.
                        if (quizResultResponse.getSuccess().equals("1"))
                        {
                            tv_totalquestion.setText(quizResultResponse.getResult().getCount());
                            tv_attemptanswno.setText(quizResultResponse.getResult().getAttempt());
                            tv_correctanswerno.setText(quizResultResponse.getResult().getCorrect());
                            tv_wronganswerno.setText(quizResultResponse.getResult().getIncorrect());
                        }
                        else {
                            Toast.makeText(TestResultActivity.this, quizResultResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
