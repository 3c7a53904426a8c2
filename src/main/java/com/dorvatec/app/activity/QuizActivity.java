package com.dorvatec.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;

public class QuizActivity extends AppCompatActivity {

    /**
     * The question shown now; ReviewTestActivity and QuestionnumberAdapter share it.
     */
    public static int current_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_test);
        ((TextView) findViewById(R.id.tv_qustiontitle)).setText(getIntent().getStringExtra("title"));
    }
}
