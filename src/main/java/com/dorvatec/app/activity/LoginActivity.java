package com.dorvatec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;
import com.dorvatec.app.model.User;
import com.dorvatec.app.responsemodel.LoginResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.app.util.Validation;

public class LoginActivity extends AppCompatActivity {

    EditText edt_email, edt_password;
    ApiHelper apiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        apiHelper = new ApiHelper(LoginActivity.this);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validation.checkEmailAddress(edt_email, "Enter valid email") && Validation.checkEmptyEditText(edt_password, "Enter password")) {
                    login();
                }
            }
        });
    }

    private void login() {
        apiHelper.useLogin(edt_email.getText().toString().trim(), edt_password.getText().toString(), deviceId(), new WebserviceCallBack() {
            @Override
            public void onResponse(Object mBody) {
                LoginResponse loginResponse = (LoginResponse) mBody;
                if (loginResponse.getSuccess().equals("1")) {
                    storeLogin(loginResponse.getUser_data(), "I");
                } else {
                    Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Stores what the other screens read of the signed-in user, then opens the main screen.
     */
    void storeLogin(User user, String loginType) {
        SharedPrefs.getSharedPref(LoginActivity.this).edit()
                .putBoolean(Constant.ISLOGIN, true)
                .putString(Constant.INTGLCODE, user.getInt_glcode())
                .putString(Constant.AUTH_TOKEN, user.getAuth_token())
                .putString(Constant.VAR_NAME, user.getVar_name())
                .putString(Constant.VAR_EMAIL, user.getVar_email())
                .putString(Constant.LOGINTYPE, loginType)
                .commit();
        startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
        finish();
    }

    String deviceId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
