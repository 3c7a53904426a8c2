/*
 * Shows a thank-you screen whose single button returns to the main screen as a fresh task.
 */
package com.dorvatec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;

public class ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        initalization();

    }

    private void initalization() {
        findViewById(R.id.tv_backtohome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TASK together with NEW_TASK removes every activity in the task and makes
                // the main screen its new root, so back cannot reach this screen.
                startActivity(new Intent(ThankyouActivity.this,MainNewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
