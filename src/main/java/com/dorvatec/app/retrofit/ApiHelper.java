/*
 * Wraps each backend endpoint in a method that checks for a network, may show a progress dialog,
 * enqueues a Retrofit call from APIInterface and passes the parsed body to a WebserviceCallBack.
 * Each request method takes the same path: isInternetAvailable decides between a "check your
 * connection" Toast and an asynchronous call. That call's onResponse dismisses the dialog and
 * forwards response.body() only for a 2xx status, while onFailure dismisses it and shows a
 * server-error Toast. One CustomProgressBar per helper serves all of its calls, so overlapping
 * requests share one dialog and the first to finish dismisses it. Exceptions raised while building
 * or enqueuing a call are caught and logged.
 */
package com.dorvatec.app.retrofit;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.dorvatec.app.model.CertificateModel;
import com.dorvatec.app.model.DownloadCertiModel;
import com.dorvatec.app.model.ExternalLoginResponce;
import com.dorvatec.app.responsemodel.AddReviewResponse;
import com.dorvatec.app.responsemodel.AllCategorylistResponse;
import com.dorvatec.app.responsemodel.ChangePasswordResponce;
import com.dorvatec.app.responsemodel.CommentReplayResponse;
import com.dorvatec.app.responsemodel.ContactResponse;
import com.dorvatec.app.responsemodel.CourseDetailResponse;
import com.dorvatec.app.responsemodel.CourselistResponse;
import com.dorvatec.app.responsemodel.EnrollResponse;
import com.dorvatec.app.responsemodel.ForgotPasswordResponce;
import com.dorvatec.app.responsemodel.HomeAPIrespnse;
import com.dorvatec.app.responsemodel.HomeBannerAPIrespnse;
import com.dorvatec.app.responsemodel.InstituteDetailResponse;
import com.dorvatec.app.responsemodel.InstitutelistResponse;
import com.dorvatec.app.responsemodel.LoginResponse;
import com.dorvatec.app.responsemodel.NotificationResponse;
import com.dorvatec.app.responsemodel.PaytmCheckSumData;
import com.dorvatec.app.responsemodel.PurchaseCourseResponse;
import com.dorvatec.app.responsemodel.QuestionListResponse;
import com.dorvatec.app.responsemodel.QuizResultResponse;
import com.dorvatec.app.responsemodel.RegisterResponse;
import com.dorvatec.app.responsemodel.SearchKeywordResponse;
import com.dorvatec.app.responsemodel.SubCategoryResponse;
import com.dorvatec.app.responsemodel.TransactionListResponse;
import com.dorvatec.app.responsemodel.UpdateProfileResponse;
import com.dorvatec.app.responsemodel.UserProfileResponse;
import com.dorvatec.app.responsemodel.VideoDetailResponse;
import com.dorvatec.app.util.CustomProgressBar;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers receive a result only through WebserviceCallBack.onResponse, and only for a successful
 * HTTP status. A non-2xx reply, a network or parsing failure, or a missing connection ends with
 * the dialog dismissed and no callback. A screen waiting on a result therefore cannot tell these
 * cases apart through the callback alone.
 */
public class ApiHelper {

    /**
     * Holds the activity or context given to the constructor. isInternetAvailable uses it for the
     * system service lookup, and it is the Context of every Toast raised here.
     */
    Context context;
    /**
     * Each method on this helper that shows, checks or dismisses a dialog uses this single
     * instance. It is public, so code outside can replace it or set it to null, which is why the
     * dismiss paths test for null before calling isShowing.
     */
    public CustomProgressBar customProgressBar;

    /**
     * Field initialisers run before the constructor body, so the interface is already assigned
     * when either constructor creates the dialog. Every request method builds its Call through
     * this reference.
     */
    private APIInterface apiInterface = APIClient.getUserServices();

    /**
     * Turns off back-button cancelling once, here. The request methods that call show also set it
     * again themselves, so both constructors end up with a dialog the user cannot dismiss while a
     * request runs.
     */
    public ApiHelper(Activity activity) {
        this.context = activity;
        customProgressBar = new CustomProgressBar(activity);
        customProgressBar.setCancelable(false);
    }


    /**
     * Leaves the dialog's cancelability at its default. This matters only for methods that never
     * call setCancelable, and none of those show the dialog themselves.
     */
    public ApiHelper(Context context) {
        this.context = context;
        customProgressBar = new CustomProgressBar(context);
    }


    // check internet connection

    public boolean isInternetAvailable() {
        try {
            // getSystemService is cast straight to ConnectivityManager. A null result makes the
            // next line throw, and that exception is caught below and reported as offline.
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only the presence of a default network is tested, not whether it can reach the
            // server. An unreachable server is only detected later, through a request's onFailure.
            return conMgr.getActiveNetworkInfo() != null;
        } catch (Exception e) {

            // Any exception during the lookup counts as no connection. For example, a
            // SecurityException when network-state permission is missing produces false, and the
            // caller shows the connection Toast.
            return false;
        }
    }

    /**
     * Registers a new account with name, email, mobile, password and device_id, then hands the
     * RegisterResponse body to the callback. The callback parameter is final because the anonymous
     * Callback below reads it after this method has returned.
     */
    public void userRegister(String name,String email,String password,String mobile, String device_id, final WebserviceCallBack webserviceCallBack) {
        try {
            // The dialog is shown before the connectivity check. The offline branch therefore has
            // to dismiss it again, or it would stay on screen with nothing left to close it.
            customProgressBar.show();
            // Repeats the cancel settings on every call. This keeps the dialog modal even when the
            // helper was built through the Context constructor.
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            if (isInternetAvailable()) {
                // mobile is handed to the interface ahead of password, the reverse of this
                // method's own parameter order. Callers still pass values in this method's order
                // (name, email, password, mobile, device_id).
                Call<RegisterResponse> call = apiInterface.userRegister(name,email,mobile,password,device_id);
                call.enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        // String.valueOf prints "null" when there is no body, for example on a 4xx
                        // reply, so this log line never throws.
                        Log.d("+++++", "" + String.valueOf(response.body()));
                        // Retrofit's isSuccessful is true only for codes 200 through 299. A 201
                        // reply is forwarded to the caller, while a 400 or 500 falls to the else
                        // branch, which only closes the dialog.
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // Retrofit gives a null body for 204 and 205 replies, and that null is
                            // passed on as is. The callback has to check for it.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        // Reached for I/O errors and for bodies the converter cannot parse. In
                        // either case the call has not produced a response object.
                        t.printStackTrace();
                        // Toast needs the main thread, which is where Retrofit on Android delivers
                        // callbacks by default.
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                // Offline path: nothing is enqueued. The user sees this Toast and the callback is
                // never invoked.
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            // Catches failures while showing the dialog or building the call. The dialog is not
            // dismissed here, so if show() succeeded and a later step threw, it stays up.
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Signs in with the email and name an external login of the given login_type gave. Dialog and
     * callback rules match userRegister.
     */
    public void externalLogin(String email, String name, String login_type, String device_id, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // Logged before the connectivity check, so the attempt is recorded even when the
            // device is offline.
            Log.d("+++++externalLogin", name + " " + email + "  " + login_type);
            if (isInternetAvailable()) {
                // Arguments go through in this method's own order (email, name, login_type,
                // device_id). Only this method's ExternalLoginResponce type separates the result
                // from a password login.
                Call<ExternalLoginResponce> call = apiInterface.externalLogin(email, name, login_type, device_id);
                call.enqueue(new Callback<ExternalLoginResponce>() {
                    @Override
                    public void onResponse(Call<ExternalLoginResponce> call, Response<ExternalLoginResponce> response) {
                        // Only the success flag is logged here, not the body, unlike userRegister,
                        // which logs the body itself.
                        Log.d("+++++externalLogin", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ExternalLoginResponce> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Signs in with a username and password and returns a LoginResponse through the callback. It
     * shows the same modal dialog as userRegister and shares its dismiss rules.
     */
    public void useLogin(String username, String password,String device_id, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            if (isInternetAvailable()) {
                // device_id is sent with every password login, so the server receives the same
                // device identifier that registration and external login send.
                Call<LoginResponse> call = apiInterface.userLogin(username, password,device_id);
                call.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // device_id is read inside the anonymous Callback, so it must stay
                        // effectively final. Assigning to it anywhere in this method would stop
                        // the class from compiling.
                        Log.d("+++++userLoginResponce", "" + response.isSuccessful()+"  "+device_id);
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The body is forwarded without inspecting it. Whether the credentials
                            // were accepted is left to the fields of LoginResponse, which the
                            // caller reads.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }
    /**
     * First step of password recovery: sends only the username and returns a
     * ForgotPasswordResponce. ForgetVerifyOTP needs a user_id, which the caller has to take from
     * this step's result or elsewhere.
     */
    public void forgotPassword(String username, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            if (isInternetAvailable()) {
                // A single field is sent. An unknown username still arrives as a 2xx or non-2xx
                // reply decided by the server, not by this method.
                Call<ForgotPasswordResponce> call = apiInterface.forgotPassword(username);
                call.enqueue(new Callback<ForgotPasswordResponce>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordResponce> call, Response<ForgotPasswordResponce> response) {
                        Log.d("+++++forgotPassword", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // Handing over the body here is what lets the screen advance to the
                            // otp step. On any other outcome the flow stops with only a Toast or a
                            // closed dialog.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordResponce> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("FORGOTPASSWORD_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }
    /**
     * Sends the otp entered for user_id. It returns the same ForgotPasswordResponce type as
     * forgotPassword and ResetPassword, so each step's callback needs its own handling of that
     * type.
     */
    public void ForgetVerifyOTP(String user_id,String otp, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            if (isInternetAvailable()) {
                // otp is passed ahead of user_id, the reverse of this method's parameter order.
                // Callers still pass user_id first.
                Call<ForgotPasswordResponce> call = apiInterface.ForgetVerifyOTP(otp,user_id);
                call.enqueue(new Callback<ForgotPasswordResponce>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordResponce> call, Response<ForgotPasswordResponce> response) {
                        Log.d("+++++forgotPassword", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The caller receives the ForgotPasswordResponce of the verification
                            // step and, from it, decides whether ResetPassword may follow.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordResponce> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("FORGOTPASSWORD_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }
    /**
     * Sets a new password, sent twice, for user_id once its otp has been verified.
     */
    public void ResetPassword(String user_id,String password, String confirm_password, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            if (isInternetAvailable()) {
                // user_id moves from first parameter to last argument. password and
                // confirm_password are both sent unchanged, and nothing here checks that they
                // match, so any mismatch is left to the server.
                Call<ForgotPasswordResponce> call = apiInterface.ResetPassword(password,confirm_password,user_id);
                call.enqueue(new Callback<ForgotPasswordResponce>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordResponce> call, Response<ForgotPasswordResponce> response) {
                        Log.d("+++++forgotPassword", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The final step of the recovery flow reports its outcome through the
                            // same response type as the two earlier steps.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordResponce> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("FORGOTPASSWORD_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Loads the profile of user_id, authorised by auth_token, and returns a UserProfileResponse
     * through the callback.
     */
    public void getUserProfile(String user_id, String auth_token, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // Log.d takes user_id directly as its message, so this line runs before the
            // connectivity check on every call.
            Log.d("+++++getUserProfile", user_id);
            if (isInternetAvailable()) {
                // The token is sent with the user id on each request. Calls that need
                // authorisation here all take it as an explicit argument rather than from stored
                // state.
                Call<UserProfileResponse> call = apiInterface.getUserProfile(user_id, auth_token);
                call.enqueue(new Callback<UserProfileResponse>() {
                    @Override
                    public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                        Log.d("+++++userProfile", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Updates name, email and mobile of user_id and, when filepath is non-empty, uploads a new
     * image. All values go as multipart parts, built by the two converters below.
     */
    public void updateUserProfile(String filepath, String old_image, String user_id, String auth_token, String name, String email, String mobile, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // Logs user_id, auth_token, name and email; old_image and mobile are left out.
            Log.d("+++++updateUserProfile", user_id + " " + auth_token + " " + name + " " + email);
            if (isInternetAvailable()) {
                // Starts as null and is assigned in both branches, so call is always set before
                // enqueue. An exception in either branch skips enqueue and goes to the catch.
                Call<UpdateProfileResponse> call = null;
                // equalsIgnoreCase against "" is true only for the empty string. Passing ""
                // therefore selects the overload without an image. For example, "" sends six text
                // parts, while "/storage/pic/me.jpg" sends those six plus a file part.
                if(!filepath.equalsIgnoreCase("")) {
                    // Seven parts: the file first, then old_image, user_id, auth_token, name,
                    // email and mobile, each as text/plain. The file is read only when OkHttp
                    // writes the body, so a missing file shows up as a failure in onFailure, not
                    // here.
                    call = apiInterface.updateuserProfile(convertstringtoMultiPartFile(filepath),convertstringtoRequestBody(old_image), convertstringtoRequestBody(user_id),convertstringtoRequestBody(auth_token),convertstringtoRequestBody(name),convertstringtoRequestBody(email),convertstringtoRequestBody(mobile));
                } else {
                    // Same six text parts without the file. old_image is still sent, so the server
                    // receives the current image name in both cases.
                    call = apiInterface.updateuserProfile(convertstringtoRequestBody(old_image), convertstringtoRequestBody(user_id),convertstringtoRequestBody(auth_token),convertstringtoRequestBody(name),convertstringtoRequestBody(email),convertstringtoRequestBody(mobile));
                }
                call.enqueue(new Callback<UpdateProfileResponse>() {
                    @Override
                    public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                        Log.d("+++++userProfile", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // Passes the UpdateProfileResponse body on. The dialog is already gone
                            // by then, so the callback can show its own UI.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    private MultipartBody.Part convertstringtoMultiPartFile(String FileName) {
        File file = new File(FileName);
        // RequestBody.create with a File does not read it yet. Its contents are streamed when the
        // request is written, so the file must still exist when the call actually runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("var_image", file.getName(), requestBody);
    }

    /**
     * Makes a text part from value. OkHttp's String form of create adds charset=utf-8 when the
     * media type has none, so each value goes out as "text/plain; charset=utf-8". value must be
     * non-null, because create reads its characters.
     */
    private RequestBody convertstringtoRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Sends a contact message with subject, type and message for user_id and returns a
     * ContactResponse. Only the user id, token, name and email are logged.
     */
    public void addContactUs(String user_id, String auth_token, String name, String email, String subject, String type, String message, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            Log.d("+++++addContactUs", user_id + " " + auth_token + " " + name + " " + email);
            if (isInternetAvailable()) {
                // Arguments are passed in this method's own order, seven form values in all.
                // subject, type and message go through unchanged, with no length or content
                // checks.
                Call<ContactResponse> call = apiInterface.addContact(user_id, auth_token, name, email, subject, type, message);


                call.enqueue(new Callback<ContactResponse>() {
                    @Override
                    public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                        Log.d("+++++addContactus", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ContactResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Loads the home banners. Unlike most methods here it never shows the dialog, so a banner
     * request runs without a dialog of its own.
     */
    public void homeBannerAPI(final WebserviceCallBack webserviceCallBack) {
        try {
            // These settings only affect the next time the dialog is shown by another method,
            // since this method never calls show.
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            Log.d("+++++homeBannerAPI", "");
            if (isInternetAvailable()) {
                Call<HomeBannerAPIrespnse> call = apiInterface.homeBannerAPI();

                call.enqueue(new Callback<HomeBannerAPIrespnse>() {
                    @Override
                    public void onResponse(Call<HomeBannerAPIrespnse> call, Response<HomeBannerAPIrespnse> response) {
                        Log.d("+++++homeBannerAPI", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The dismiss above can close a dialog shown by a different request on
                            // the same helper, for example a homeAPI call still in flight. The
                            // caller then loses its visual "loading" state early.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<HomeBannerAPIrespnse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("HomeBannerAPIrespnse" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Loads the home screen data for user_id with auth_token and returns a HomeAPIrespnse. It is
     * often paired with homeBannerAPI on the same helper, sharing its dialog.
     */
    public void homeAPI(String user_id, String auth_token, final WebserviceCallBack webserviceCallBack) {
        try {
            // Unlike the other methods, this one guards show() with a null check. If the public
            // field has been cleared, the request still goes out without a dialog instead of
            // throwing.
            if (customProgressBar != null) {
                customProgressBar.show();
                customProgressBar.setCancelable(false);
                customProgressBar.setCanceledOnTouchOutside(false);
            }
            Log.d("+++++homeAPI", user_id);
            if (isInternetAvailable()) {
                Call<HomeAPIrespnse> call = apiInterface.homeAPI(user_id, auth_token);

                call.enqueue(new Callback<HomeAPIrespnse>() {
                    @Override
                    public void onResponse(Call<HomeAPIrespnse> call, Response<HomeAPIrespnse> response) {
                        // The log tag matches the one used in addContactUs. Filtering logcat by
                        // that tag shows both calls mixed together.
                        Log.d("+++++addContactus", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<HomeAPIrespnse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Fetches every category for userId, authorised by authToken, and returns an
     * AllCategorylistResponse. The dialog stays up until the list arrives or the call fails.
     */
    public void AllCategorylist(String userId, String authToken, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            Log.d("+++++category", userId);
            if (isInternetAvailable()) {
                // Only the user id and token are sent. The full list is returned in one response,
                // with no paging arguments here.
                Call<AllCategorylistResponse> call = apiInterface.allCategorylist(userId, authToken);
                call.enqueue(new Callback<AllCategorylistResponse>() {
                    @Override
                    public void onResponse(Call<AllCategorylistResponse> call, Response<AllCategorylistResponse> response) {
                        Log.d("+++++category", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AllCategorylistResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Fetches the sub-categories of category_id and returns a SubCategoryResponse. category_id is
     * logged together with user_id to help trace which branch was opened.
     */
    public void subCategorylist(String user_id, String auth_token, String category_id, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            Log.d("+++++subCategorylist", user_id + " " + category_id);
            if (isInternetAvailable()) {
                // category_id is the only filter, passed as text. An empty or unknown id is sent
                // as is and handled by the server.
                Call<SubCategoryResponse> call = apiInterface.subCategorylist(user_id, auth_token, category_id);
                call.enqueue(new Callback<SubCategoryResponse>() {
                    @Override
                    public void onResponse(Call<SubCategoryResponse> call, Response<SubCategoryResponse> response) {
                        Log.d("+++++subCategorylist", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<SubCategoryResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Changes the password of user_id from old_password to new_password and returns a
     * ChangePasswordResponce. Only user_id is logged, so neither password reaches logcat here.
     */
    public void changePassword(String user_id, String auth_token, String old_password, String new_password, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            Log.d("+++++changePassword", user_id);
            if (isInternetAvailable()) {
                // Both passwords travel in one request. Whether the old one is right is known only
                // from the response body the caller receives.
                Call<ChangePasswordResponce> call = apiInterface.changePassword(user_id, auth_token, old_password, new_password);
                call.enqueue(new Callback<ChangePasswordResponce>() {
                    @Override
                    public void onResponse(Call<ChangePasswordResponce> call, Response<ChangePasswordResponce> response) {
                        Log.d("+++++changePassword", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ChangePasswordResponce> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Lists all institutes visible to user_id and returns an InstitutelistResponse, following the
     * same dialog and callback rules as the category list.
     */
    public void allInstitutelist(String user_id, String auth_token, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            Log.d("+++++allInstitutelist", user_id);
            if (isInternetAvailable()) {
                // No filters or paging values are sent, only the user id and token.
                Call<InstitutelistResponse> call = apiInterface.allInstitutelist(user_id, auth_token);
                call.enqueue(new Callback<InstitutelistResponse>() {
                    @Override
                    public void onResponse(Call<InstitutelistResponse> call, Response<InstitutelistResponse> response) {
                        Log.d("+++++allInstitutelist", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<InstitutelistResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Fetches institute details, keyed by institute_id.
     */
    public void instituteDetail(String user_id, String auth_token, String institute_id, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // Logs user_id and institute_id before the connectivity check, so both values are
            // recorded even when offline.
            Log.d("+++++instituteDetail", user_id + " " + institute_id);
            if (isInternetAvailable()) {
                // institute_id is the only key besides the credentials. Its value usually comes
                // from an entry of allInstitutelist, but any string is sent unchanged.
                Call<InstituteDetailResponse> call = apiInterface.instituteDetail(user_id, auth_token, institute_id);
                call.enqueue(new Callback<InstituteDetailResponse>() {
                    @Override
                    public void onResponse(Call<InstituteDetailResponse> call, Response<InstituteDetailResponse> response) {
                        Log.d("+++++instituteDetail", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<InstituteDetailResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /*addreview*/
    public void AddReview(String user_id, String auth_token, String flag, String institute_id, String course_id, String review, String rating, final WebserviceCallBack webserviceCallBack) {
        // Adds a review for institute_id or course_id, as flag says. rating travels as text, for
        // example "4.0", and review is sent with it.
        try {
            // The dialog blocks the screen while the entry is saved, so the user cannot send the
            // same rating twice by tapping again.
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // Only user_id and institute_id are logged. course_id, flag, the text and the rating
            // are not, so a course entry shows an institute id that may be empty.
            Log.d("+++++AddReviewResponse", user_id + " " + institute_id);
            if (isInternetAvailable()) {
                // All seven values are sent as given. flag decides on the server which of
                // institute_id and course_id applies, and the other can be left empty by the
                // caller.
                Call<AddReviewResponse> call = apiInterface.addReview(user_id, auth_token, flag, institute_id, course_id, review, rating);
                call.enqueue(new Callback<AddReviewResponse>() {
                    @Override
                    public void onResponse(Call<AddReviewResponse> call, Response<AddReviewResponse> response) {
                        Log.d("+++++AddReviewResponse", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The caller gets the AddReviewResponse body, which is also the
                            // response type of EditReview, so one handler can serve both calls.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AddReviewResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("AddReviewResponse" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Edits the review review_id with a new review and rating. It shares AddReviewResponse with
     * AddReview but sends no flag, institute or course.
     */
    public void EditReview(String user_id, String auth_token, String review_id, String review, String rating, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // Logs the text and rating along with the ids, unlike AddReview, which logs only
            // user_id and institute_id.
            Log.d("+++++AddReviewResponse", user_id + " " + review_id + " " + review + " " + rating);
            if (isInternetAvailable()) {
                // Five values go out. The interface method is named EditReview, while the add call
                // uses addReview, so the two map to separate interface methods.
                Call<AddReviewResponse> call = apiInterface.EditReview(user_id, auth_token, review_id, review, rating);
                call.enqueue(new Callback<AddReviewResponse>() {
                    @Override
                    public void onResponse(Call<AddReviewResponse> call, Response<AddReviewResponse> response) {
                        Log.d("+++++AddReviewResponse", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AddReviewResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("AddReviewResponse" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Loads the details of course_id and returns a CourseDetailResponse. Its data part is logged
     * before the dialog closes.
     */
    public void courseDetail(String user_id, String auth_token, String course_id, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            Log.d("+++++courseDetail", user_id + " " + course_id);
            if (isInternetAvailable()) {
                // Arguments are sent in this method's own order: user id, token, course id.
                Call<CourseDetailResponse> call = apiInterface.courseDetail(user_id, auth_token, course_id);
                call.enqueue(new Callback<CourseDetailResponse>() {
                    @Override
                    public void onResponse(Call<CourseDetailResponse> call, Response<CourseDetailResponse> response) {
                        Log.d("+++++courseDetail", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            // getData is called on the body inside the success branch. This
                            // assumes a 2xx reply always carries a body, and a 204 would throw
                            // here inside the callback.
                            Log.d("+++++courseDetail", "" + response.body().getData());
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CourseDetailResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Asks whether a certificate is available for courseId and returns a CertificateModel. It is a
     * separate call from downloadCerti, which fetches the certificate itself.
     */
    public void certificateCheck(String userId, String authToken, String courseId, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // This log tag is shared with courseDetail and allCourselist, so their lines appear
            // together under one tag.
            Log.d("+++++courseDetail", userId + " " + courseId);
            if (isInternetAvailable()) {
                // The interface method certificate receives the same three values as courseDetail:
                // user id, token and course id.
                Call<CertificateModel> call = apiInterface.certificate(userId, authToken, courseId);
                call.enqueue(new Callback<CertificateModel>() {
                    @Override
                    public void onResponse(Call<CertificateModel> call, Response<CertificateModel> response) {
                        Log.d("+++++courseDetail", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            // Logs getCertificate of the body before forwarding it, so the
                            // certificate field can be checked in logcat without any UI.
                            Log.d("+++++courseDetail", "Certificate Res : " + response.body().getCertificate());
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CertificateModel> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Fetches the courses for categoryId and flag. trendingCourse is sent as text and is not
     * included in the log line.
     */
    public void allCourselist(String userId, String authToken, String categoryId, String flag, String trendingCourse, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // The log labels the values as user_id, fk_category and flag, which shows the field
            // names these values fill.
            Log.d("+++++courseDetail", "user_id:" + userId + ", fk_category:" + categoryId + ", flag:" + flag);
            if (isInternetAvailable()) {
                // Five values are passed unchanged. categoryId and flag together select the list,
                // and trendingCourse is sent as given, for example "1" or an empty string as the
                // caller chooses.
                Call<CourselistResponse> call = apiInterface.allCourselist(userId, authToken, categoryId, flag, trendingCourse);
                call.enqueue(new Callback<CourselistResponse>() {
                    @Override
                    public void onResponse(Call<CourselistResponse> call, Response<CourselistResponse> response) {
                        Log.d("+++++allCourselist", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The CourselistResponse body goes to the callback whole. Any
                            // filtering by trending or flag is already done by the server.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CourselistResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Fetches video details for videoId within courseId; comboId is sent with the request.
     */
    public void videoDetail(String userId, String authToken, String videoId, String courseId, String comboId, final WebserviceCallBack webserviceCallBack) {
        try {
            customProgressBar.show();
            customProgressBar.setCancelable(false);
            customProgressBar.setCanceledOnTouchOutside(false);
            // Logs the user, course and video ids, but not comboId or the token.
            Log.d("+++++videoDetailRequest", userId + " course: " + courseId + " video :" + videoId);
            if (isInternetAvailable()) {
                // comboId is sent even when the video does not belong to a combo. The caller
                // passes whatever value it has, possibly an empty string.
                Call<VideoDetailResponse> call = apiInterface.videoDetail(userId, authToken, videoId, courseId, comboId);
                call.enqueue(new Callback<VideoDetailResponse>() {
                    @Override
                    public void onResponse(Call<VideoDetailResponse> call, Response<VideoDetailResponse> response) {
                        Log.d("+++++videoDetail", "" + response.isSuccessful());
                        // Response.toString prints the status code and the request URL, which
                        // helps trace a failing video request. The body itself is not printed.
                        Log.d("+++++videoDetail", "" + response.toString());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<VideoDetailResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Runs a keyword search for user_id and returns a SearchKeywordResponse. It never shows the
     * dialog, so it can be called repeatedly without blocking the screen.
     */
    public void searchAPICall(String user_id, String auth_token, String keyword, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // keyword is sent exactly as typed. Trimming or a minimum length, if wanted, must
                // happen in the caller before this call.
                Call<SearchKeywordResponse> call = apiInterface.searchAPICall(user_id, auth_token, keyword);
                call.enqueue(new Callback<SearchKeywordResponse>() {
                    @Override
                    public void onResponse(Call<SearchKeywordResponse> call, Response<SearchKeywordResponse> response) {
                        Log.d("+++++searchAPICall", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            // Nothing here showed the dialog, so this only closes one shown by
                            // another request on the same helper.
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<SearchKeywordResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }
    /**
     * Posts message on video_id as a reply to comment_id. No dialog is shown, and the result
     * arrives as CommentReplayResponse.
     */
    public void addReplyComment(String user_id, String auth_token, String video_id, String comment_id, String message, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // The arguments map one to one: user id, token, video id, the comment being
                // answered, and the text.
                Call<CommentReplayResponse> call = apiInterface.addCommentReply(user_id, auth_token, video_id, comment_id, message);
                call.enqueue(new Callback<CommentReplayResponse>() {
                    @Override
                    public void onResponse(Call<CommentReplayResponse> call, Response<CommentReplayResponse> response) {
                        Log.d("+++++addReplyComment", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The CommentReplayResponse body goes straight to the callback.
                            // Refreshing the comment list is left to the caller.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CommentReplayResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Deletes comment_id for user_id and returns the same CommentReplayResponse type as
     * addReplyComment. Like that method, it never shows the dialog.
     */
    public void deleteCommet(String user_id, String auth_token, String comment_id, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // Only the comment id identifies what is deleted. The video is not sent, so the id
                // alone is enough for this request.
                Call<CommentReplayResponse> call = apiInterface.deleteComment(user_id, auth_token, comment_id);
                call.enqueue(new Callback<CommentReplayResponse>() {
                    @Override
                    public void onResponse(Call<CommentReplayResponse> call, Response<CommentReplayResponse> response) {
                        Log.d("+++++deleteComment", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CommentReplayResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Loads the questions of testId and returns a QuestionListResponse. No dialog is shown, so the
     * calling screen shows its own loading state if it needs one.
     */
    public void QuestionListAPICall(String userId, String authToken, String testId, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // The interface method name is spelled QuationList, and it is called with user id,
                // token and test id in that order.
                Call<QuestionListResponse> call = apiInterface.QuationList(userId, authToken, testId);
                call.enqueue(new Callback<QuestionListResponse>() {
                    @Override
                    public void onResponse(Call<QuestionListResponse> call, Response<QuestionListResponse> response) {
                        Log.d("+++++questionlist", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<QuestionListResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Loads a finished test for reviewing, with the same arguments and response type as
     * QuestionListAPICall but through the ReviewTestList endpoint.
     */
    public void ReviewTestAPICall(String userId, String authToken, String testId, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                Call<QuestionListResponse> call = apiInterface.ReviewTestList(userId, authToken, testId);
                call.enqueue(new Callback<QuestionListResponse>() {
                    @Override
                    public void onResponse(Call<QuestionListResponse> call, Response<QuestionListResponse> response) {
                        // Uses a plain log tag without the "+++++" prefix, so it will not appear
                        // under the prefix filter used elsewhere.
                        Log.d("ReviewTestAPICall", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The callback receives a QuestionListResponse here as well, so the
                            // same parsing code can read both the quiz and the answered test.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<QuestionListResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Submits the question ids and the chosen answer ids of a quiz, each list in text form; no
     * score is computed here.
     */
    public void QuizResultAPICall(String userId, String authToken, String testId,String questionIds,String answerIds, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // Both id strings are passed unchanged and in the same call, so their order must
                // already match on the caller's side.
                Call<QuizResultResponse> call = apiInterface.QuizResult(userId, authToken,testId,questionIds,answerIds);
                call.enqueue(new Callback<QuizResultResponse>() {
                    @Override
                    public void onResponse(Call<QuizResultResponse> call, Response<QuizResultResponse> response) {
                        // The tag is "Quiz Result Response : " with the success flag as message.
                        // The result body itself is not logged.
                        Log.d("Quiz Result Response : ", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<QuizResultResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Login_API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Fetches the certificate of user_id for course_id. user_id is logged before the request is
     * enqueued.
     */
    public void downloadCerti(String user_id, String course_id, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // Only user_id and course_id are sent, with no auth token. The call is built
                // before the log line, so a failure while building it skips the log.
                Call<DownloadCertiModel> call = apiInterface.getCertificate(user_id, course_id);
                Log.d("+++++", user_id);
                call.enqueue(new Callback<DownloadCertiModel>() {
                    @Override
                    public void onResponse(Call<DownloadCertiModel> call, Response<DownloadCertiModel> response) {
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The DownloadCertiModel body is forwarded as is. Saving or opening
                            // the certificate is left to the caller.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<DownloadCertiModel> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("DownloadApi" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Lists the payment transactions of userId and returns a TransactionListResponse. It shows no
     * dialog of its own.
     */
    public void TransactionListAPICall(String userId, String authToken, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // Only the user id and token are sent. The full list comes back in one response.
                Call<TransactionListResponse> call = apiInterface.TransactionList(userId, authToken);
                call.enqueue(new Callback<TransactionListResponse>() {
                    @Override
                    public void onResponse(Call<TransactionListResponse> call, Response<TransactionListResponse> response) {
                        Log.d("Transaction List ", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<TransactionListResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Transaction API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Loads the notifications of userId and returns a NotificationResponse, with the same
     * dialog-free flow as the transaction list.
     */
    public void NotificationAPICall(String userId, String authToken, final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // Only the user id and token are sent. Read or unread state is not changed by this
                // call.
                Call<NotificationResponse> call = apiInterface.NotificationList(userId, authToken);
                call.enqueue(new Callback<NotificationResponse>() {
                    @Override
                    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                        Log.d("Notification List ", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<NotificationResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("Notification API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }
    /**
     * Asks the server to compute a checksum for a payment order. All eight order fields are passed
     * so the server signs exactly the values the payment screen will use, and the result arrives
     * as PaytmCheckSumData.
     */
    public void CheckSumGenerateCall(String MID, String order_id, String user_id, String INDUSTRY_TYPE_ID, String channel_id, String payment_amount, String website, String call_back_url,final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // The fields go through as text in this method's order. For example, a
                // payment_amount of "499.00" reaches the server unchanged, so formatting must
                // match what the payment step later sends.
                Call<PaytmCheckSumData> call = apiInterface.GeneratePaytmCheckSum(MID,order_id,user_id,INDUSTRY_TYPE_ID,channel_id,payment_amount,website,call_back_url);
                call.enqueue(new Callback<PaytmCheckSumData>() {
                    @Override
                    public void onResponse(Call<PaytmCheckSumData> call, Response<PaytmCheckSumData> response) {
                        // Logs the whole Response, which prints its status code and URL but not
                        // the body.
                        Log.d("CheckSumGenerate List ", "" + response);
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The checksum body is forwarded only on 2xx. A rejected request stops
                            // here with the dialog closed and no checksum for the caller.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<PaytmCheckSumData> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("CheckSumGenerate API" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Enrolls user_id in course_id; flag and cc_certi are passed through unchanged.
     */
    public void enrollCourse(String user_id, String course_id, String auth_token, String flag,String cc_certi,final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // enrollment is always requested with status "Y"
                Call<EnrollResponse> call = apiInterface.enrollCourse(user_id, course_id,auth_token,"Y",flag,cc_certi);
                // The log line records user_id and auth_token once the call object has been built.
                Log.d("+++++", user_id+" "+auth_token);
                call.enqueue(new Callback<EnrollResponse>() {
                    @Override
                    public void onResponse(Call<EnrollResponse> call, Response<EnrollResponse> response) {
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // The EnrollResponse body goes to the caller. Enrollment is not
                            // recorded locally, so screens that show enrolled state must reload
                            // it.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<EnrollResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("EnrollAPI" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }

    /**
     * Sends a paid order for fk_course: its status, amount, certificate amount, payment type and
     * transaction id, in the order of the form fields.
     */
    public void purchaseCourseAPI(String user_id, String fk_course, String payment_status, String amount, String var_certi, String payment_type, String auth_token, String TransactionID, String flag, String cc_certi, String fk_cc_id,final WebserviceCallBack webserviceCallBack) {
        try {
            if (isInternetAvailable()) {
                // Eleven values go out in this method's parameter order. The amounts and
                // TransactionID are sent as text exactly as given, for example "0" for amount when
                // only the certificate is paid.
                Call<PurchaseCourseResponse> call = apiInterface.purchaseCourseAPI(user_id, fk_course, payment_status, amount, var_certi, payment_type, auth_token, TransactionID, flag, cc_certi, fk_cc_id);
                // Logged after the call is built but before it is enqueued, so the log line shows
                // that the request was prepared even if it later fails in onFailure.
                Log.d("+++++", user_id+" "+fk_course);
                call.enqueue(new Callback<PurchaseCourseResponse>() {
                    @Override
                    public void onResponse(Call<PurchaseCourseResponse> call, Response<PurchaseCourseResponse> response) {
                        if (response.isSuccessful()) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                            // On a 2xx reply the PurchaseCourseResponse is passed on. On any other
                            // outcome the caller gets no callback, even though payment may already
                            // have happened.
                            webserviceCallBack.onResponse(response.body());
                        } else {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                customProgressBar.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<PurchaseCourseResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Something went wrong from server", Toast.LENGTH_LONG).show();
                        System.out.println("PurchaseCourseResponse" + t.toString());
                        if (customProgressBar != null && customProgressBar.isShowing()) {
                            customProgressBar.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                if (customProgressBar != null && customProgressBar.isShowing()) {
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("+++++", e.getMessage());
        }
    }



}
