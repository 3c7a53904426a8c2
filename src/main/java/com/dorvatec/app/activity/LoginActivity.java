/*
 * Signs a user in with email and password, Google or Facebook, and also offers registration and a
 * three-step password reset in dialogs. Every successful login ends in storeLogin, which writes
 * the user's id, auth token, name, email and login type ("I", "G" or "F") to shared preferences
 * and replaces this screen with MainNewActivity. Google's answer arrives in onActivityResult under
 * RC_GOOGLE_SIGN_IN; Facebook's arrives through callbackManager, which onActivityResult feeds, and
 * a Graph request then fetches the name and email. Backend calls go through ApiHelper, answer with
 * success "1" or a message shown as a toast, and logins and registration also send the device's
 * ANDROID_ID.
 */
package com.dorvatec.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;
import com.dorvatec.app.model.ExternalLoginResponce;
import com.dorvatec.app.model.User;
import com.dorvatec.app.responsemodel.ForgotPasswordResponce;
import com.dorvatec.app.responsemodel.LoginResponse;
import com.dorvatec.app.responsemodel.RegisterResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.app.util.Validation;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

public class LoginActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to tell the Google sign-in result apart from
     * other results.
     */
    static final int RC_GOOGLE_SIGN_IN = 9001;

    EditText edt_email, edt_password;
    ApiHelper apiHelper;
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        apiHelper = new ApiHelper(LoginActivity.this);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            // With &&, the password is checked only once the email passes, so at most one check
            // fails per tap.
            if (Validation.checkEmailAddress(edt_email, "Enter valid email") && Validation.checkEmptyEditText(edt_password, "Enter password")) {
                login();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(v -> register());
        findViewById(R.id.tv_forgot_password).setOnClickListener(v -> forgotPassword());
        // The email is requested because externalLogin sends it; the chosen account comes back in
        // onActivityResult with this request code.
        findViewById(R.id.tv_google).setOnClickListener(v -> startActivityForResult(GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()).getSignInIntent(), RC_GOOGLE_SIGN_IN));
        // The callback manager must exist before registerCallback, and it only reports results
        // that onActivityResult hands to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The login answer carries no email or name: they are asked of the Graph API.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    if (object != null) {
                        // optString gives an empty string when a field is absent, for example when
                        // the email permission was not granted, so externalLogin can receive an
                        // empty email.
                        externalLogin(object.optString("email"), object.optString("name"), "F");
                    } else {
                        // A failed Graph request gives a null object, and its reason is in the
                        // response's error.
                        Toast.makeText(LoginActivity.this, response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                Bundle parameters = new Bundle();
                // Only the name and email are read from the answer, so only those fields are asked
                // for.
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled Facebook login leaves the user on this screen with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.tv_facebook).setOnClickListener(v -> LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code so the Facebook callback registered in onCreate
        // receives its result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed or cancelled Google sign-in is ignored without a message; getResult is only
            // read once the task has succeeded.
            if (task.isSuccessful()) {
                externalLogin(task.getResult().getEmail(), task.getResult().getDisplayName(), "G");
            }
        }
    }

    private void externalLogin(String email, String name, String loginType) {
        apiHelper.externalLogin(email, name, loginType, deviceId(), mBody -> {
            ExternalLoginResponce loginResponse = (ExternalLoginResponce) mBody;
            if (loginResponse.getSuccess().equals("1")) {
                // The login type given by the caller, "G" or "F", is stored so later screens know
                // how the user signed in.
                storeLogin(loginResponse.getUser_data(), loginType);
            } else {
                Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void register() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_register);
        EditText name = dialog.findViewById(R.id.edt_name), email = dialog.findViewById(R.id.edt_email),
                mobile = dialog.findViewById(R.id.edt_mobileno), password = dialog.findViewById(R.id.edt_password);
        dialog.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Checks run in order name, email, mobile, password and stop at the first one that
            // fails.
            if (Validation.checkEmptyEditText(name, "Enter name") && Validation.checkEmailAddress(email, "Enter valid email")
                    && Validation.checkMobileNumber(mobile, "Enter valid mobile number") && Validation.checkEmptyEditText(password, "Enter password")) {
                // The password is sent as typed, while the other fields are trimmed, so spaces
                // around it count.
                apiHelper.userRegister(name.getText().toString().trim(), email.getText().toString().trim(), password.getText().toString(),
                        mobile.getText().toString().trim(), deviceId(), mBody -> {
                            RegisterResponse registerResponse = (RegisterResponse) mBody;
                            Toast.makeText(LoginActivity.this, registerResponse.getMessage(), Toast.LENGTH_LONG).show();
                            if (registerResponse.getSuccess().equals("1")) {
                                // On failure the dialog stays open with its fields filled, so the
                                // user can correct them and submit again.
                                dialog.dismiss();
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * One dialog for the three steps: the email, then the OTP sent for it, then the new password
     * twice. Each step's fields show once the step before has succeeded.
     */
    private void forgotPassword() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_forgot_password);
        EditText email = dialog.findViewById(R.id.edt_email), otp = dialog.findViewById(R.id.edt_otp),
                password = dialog.findViewById(R.id.edt_newpassword), confirm = dialog.findViewById(R.id.edt_confirm_password);
        // A one-element array so the lambdas can set it. Null means the email step has not yet
        // succeeded; afterwards it holds the user id that the OTP check and the reset both send.
        String[] userId = {null};
        dialog.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // The step is chosen from state on each tap: no user id yet means the email step; a
            // hidden password field means the OTP step; otherwise the reset step.
            if (userId[0] == null) {
                if (Validation.checkEmailAddress(email, "Enter valid email")) {
                    apiHelper.forgotPassword(email.getText().toString().trim(), mBody -> {
                        ForgotPasswordResponce response = (ForgotPasswordResponce) mBody;
                        Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        if (response.getSuccess().equals("1")) {
                            userId[0] = response.getUser_id();
                            // The email is locked so the stored user id stays tied to the address
                            // it was issued for.
                            email.setEnabled(false);
                            otp.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else if (password.getVisibility() != View.VISIBLE) {
                // A wrong OTP leaves the field enabled, so the user can enter it again and resend.
                if (Validation.checkEmptyEditText(otp, "Enter OTP")) {
                    apiHelper.ForgetVerifyOTP(userId[0], otp.getText().toString().trim(), mBody -> {
                        ForgotPasswordResponce response = (ForgotPasswordResponce) mBody;
                        Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        if (response.getSuccess().equals("1")) {
                            // Once verified, the OTP is locked and the password fields appear,
                            // which moves the next tap to the reset step.
                            otp.setEnabled(false);
                            password.setVisibility(View.VISIBLE);
                            confirm.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else if (Validation.checkEmptyEditText(password, "Enter new password") && Validation.checkEmptyEditText(confirm, "Enter confirm password")
                    && Validation.confirmPAssword(password, confirm, "Please enter password and confirm password same")) {
                // Both the new password and its confirmation are sent, untrimmed, after they have
                // been checked to match here.
                apiHelper.ResetPassword(userId[0], password.getText().toString(), confirm.getText().toString(), mBody -> {
                    ForgotPasswordResponce response = (ForgotPasswordResponce) mBody;
                    Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                    if (response.getSuccess().equals("1")) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    private void login() {
        // The email is trimmed and the password is sent as typed, matching how registration sends
        // them.
        apiHelper.useLogin(edt_email.getText().toString().trim(), edt_password.getText().toString(), deviceId(), mBody -> {
            LoginResponse loginResponse = (LoginResponse) mBody;
            if (loginResponse.getSuccess().equals("1")) {
                // "I" marks an email and password login, next to "G" for Google and "F" for
                // Facebook.
                storeLogin(loginResponse.getUser_data(), "I");
            } else {
                Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Stores what the other screens read of the signed-in user, then opens the main screen.
     */
    void storeLogin(User user, String loginType) {
        // commit writes before returning, so MainNewActivity, started next, already reads the new
        // values.
        SharedPrefs.getSharedPref(LoginActivity.this).edit()
                .putBoolean(Constant.ISLOGIN, true)
                .putString(Constant.INTGLCODE, user.getInt_glcode())
                .putString(Constant.AUTH_TOKEN, user.getAuth_token())
                .putString(Constant.VAR_NAME, user.getVar_name())
                .putString(Constant.VAR_EMAIL, user.getVar_email())
                .putString(Constant.LOGINTYPE, loginType)
                .commit();
        startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
        // Closing this screen keeps Back on the main screen from returning to the login form.
        finish();
    }

    String deviceId() {
        // The same identifier is sent by the login, external login and registration calls.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
