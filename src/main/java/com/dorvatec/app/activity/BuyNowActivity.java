package com.dorvatec.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;

public class BuyNowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        ((TextView) findViewById(R.id.tv_coursename)).setText(getIntent().getStringExtra("course_name"));
        ((TextView) findViewById(R.id.tv_price)).setText(getIntent().getStringExtra("Amount"));
    }
}
