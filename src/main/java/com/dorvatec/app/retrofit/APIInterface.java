/*
 * Declares the app's Retrofit endpoints, each returning an unexecuted Call typed to its reply
 * model. Paths carry no leading slash, so each one resolves under the base URL that APIClient
 * supplies. Nearly all are form-encoded POSTs whose @Field names are the exact wire keys, and
 * every field value is a String, ids, amounts and ratings included. Most calls send user_id and
 * auth_token as their first two fields. Retrofit skips a null @Field or @Part argument, so passing
 * null drops that key instead of sending an empty value.
 */
package com.dorvatec.app.retrofit;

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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterface {
    /**
     * Unlike most calls here, this and the next five send no auth_token; device_id goes with
     * register and with both login calls.
     */
    @FormUrlEncoded
    @POST("api/user/UserRegister")
    Call<RegisterResponse> userRegister(@Field("var_name") String var_name, @Field("var_email") String var_email, @Field("var_mobile_no") String var_mobile_no, @Field("var_password") String var_password, @Field("device_id") String device_id);

    @FormUrlEncoded
    @POST("api/user/UserLogin")
    Call<LoginResponse> userLogin(@Field("var_email") String var_email, @Field("var_password") String var_password, @Field("device_id") String device_id);

    /**
     * chr_logintype is passed through as given, and this call sends no password.
     */
    @FormUrlEncoded
    @POST("api/user/user_login_external")
    Call<ExternalLoginResponce> externalLogin(@Field("var_email") String var_email, @Field("var_name") String var_name, @Field("chr_logintype") String chr_logintype, @Field("device_id") String device_id);

    /**
     * forgotPassword, ForgetVerifyOTP and ResetPassword all decode into ForgotPasswordResponce;
     * the last two identify the account by user_id rather than by email.
     */
    @FormUrlEncoded
    @POST("api/user/ForgetPassword")
    Call<ForgotPasswordResponce> forgotPassword(@Field("var_email") String var_email);

    @FormUrlEncoded
    @POST("api/user/ForgetVerifyOTP")
    Call<ForgotPasswordResponce> ForgetVerifyOTP(@Field("var_otp") String var_otp, @Field("user_id") String user_id);

    /**
     * Both password fields are sent as given; nothing in this declaration compares them.
     */
    @FormUrlEncoded
    @POST("api/user/ResetPassword")
    Call<ForgotPasswordResponce> ResetPassword(@Field("var_password") String var_password, @Field("var_cpassword") String var_cpassword, @Field("user_id") String user_id);


    /**
     * old_password and var_password follow the token in that order, so swapping the two arguments
     * silently swaps the form keys.
     */
    @FormUrlEncoded
    @POST("api/user/ChangePassword")
    Call<ChangePasswordResponce> changePassword(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("old_password") String old_password, @Field("var_password") String var_password);

    @FormUrlEncoded
    @POST("api/user/UserProfile")
    Call<UserProfileResponse> getUserProfile(@Field("user_id") String user_id, @Field("auth_token") String auth_token);

    @FormUrlEncoded
    @POST("api/education/CategoryList")
    Call<AllCategorylistResponse> allCategorylist(@Field("user_id") String user_id, @Field("auth_token") String auth_token);

    @FormUrlEncoded
    @POST("api/education/SubcategoryList")
    Call<SubCategoryResponse> subCategorylist(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("fk_category") String fk_category);

    /**
     * flag and trending_course are sent as given, and a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/education/CourseList")
    Call<CourselistResponse> allCourselist(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("fk_category") String fk_category, @Field("flag") String flag, @Field("trending_course") String trending_course);

    @FormUrlEncoded
    @POST("api/education/InstituteList")
    Call<InstitutelistResponse> allInstitutelist(@Field("user_id") String user_id, @Field("auth_token") String auth_token);

    /**
     * The video lookup needs three keys, fk_video, fk_course and fk_cc_id; fk_cc_id also appears
     * in purchaseCourseAPI.
     */
    @FormUrlEncoded
    @POST("api/education/VideoDetail")
    Call<VideoDetailResponse> videoDetail(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("fk_video") String fk_video, @Field("fk_course") String fk_course, @Field("fk_cc_id") String fk_cc_id);

    @FormUrlEncoded
    @POST("api/education/CourseDetail")
    Call<CourseDetailResponse> courseDetail(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("fk_course") String fk_course);

    @FormUrlEncoded
    @POST("api/education/InstituteDetail")
    Call<InstituteDetailResponse> instituteDetail(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("fk_institute") String fk_institute);

    @FormUrlEncoded
    @POST("api/education/KeywordSearch")
    Call<SearchKeywordResponse> searchAPICall(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("keyword") String keyword);

    /**
     * Here auth_token is the third argument, after fk_course, unlike the calls that take it
     * second, so callers must keep this order.
     */
    @FormUrlEncoded
    @POST("api/user/EnrollCourse")
    Call<EnrollResponse> enrollCourse(@Field("user_id") String user_id, @Field("fk_course") String fk_course, @Field("auth_token") String auth_token, @Field("payment_status") String payment_status, @Field("flag") String flag, @Field("cc_certi") String cc_certi);

    /**
     * subject and type are free Strings sent alongside the message; nothing here restricts their
     * values.
     */
    @FormUrlEncoded
    @POST("api/user/AddContact")
    Call<ContactResponse> addContact(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("var_name") String var_name, @Field("var_email") String var_email, @Field("subject") String subject, @Field("type") String type, @Field("txt_message") String txt_message);

    @Multipart
    @POST("api/user/UpdateProfile")
    Call<UpdateProfileResponse> updateuserProfile(@Part MultipartBody.Part file, @Part("old_image") RequestBody old_file, @Part("user_id") RequestBody user_id, @Part("auth_token") RequestBody auth_token, @Part("var_name") RequestBody var_name, @Part("var_email") RequestBody var_email, @Part("var_mobile_no") RequestBody var_mobile_no);

    /**
     * Without a new file old_image still goes up, and each text value must already be wrapped as a
     * RequestBody.
     */
    @Multipart
    @POST("api/user/UpdateProfile")
    Call<UpdateProfileResponse> updateuserProfile(@Part("old_image") RequestBody old_file, @Part("user_id") RequestBody user_id, @Part("auth_token") RequestBody auth_token, @Part("var_name") RequestBody var_name, @Part("var_email") RequestBody var_email, @Part("var_mobile_no") RequestBody var_mobile_no);

    /**
     * Eleven positional String fields with auth_token seventh; payment_status, var_amount,
     * payment_type and transaction_id go as text with no format imposed here.
     */
    @FormUrlEncoded
    @POST("api/user/PurchaseCourse")
    Call<PurchaseCourseResponse> purchaseCourseAPI(@Field("user_id") String user_id, @Field("fk_course") String fk_course, @Field("payment_status") String payment_status, @Field("var_amount") String var_amount, @Field("var_certi") String var_certi, @Field("payment_type") String payment_type, @Field("auth_token") String auth_token, @Field("transaction_id") String transaction_id, @Field("flag") String flag, @Field("cc_certi") String cc_certi, @Field("fk_cc_id") String fk_cc_id);

    /**
     * One call carries both fk_institute and fk_course together with flag; a null one is omitted
     * from the form.
     */
    @FormUrlEncoded
    @POST("api/education/AddRating")
    Call<AddReviewResponse> addReview(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("flag") String flag, @Field("fk_institute") String fk_institute, @Field("fk_course") String fk_course, @Field("review") String review, @Field("rating") String rating);

    /**
     * fk_comment travels with the new text; addCommentReply and deleteComment both decode into
     * CommentReplayResponse.
     */
    @FormUrlEncoded
    @POST("api/education/AddComment")
    Call<CommentReplayResponse> addCommentReply(@Field("user_id") String user_id,
                                                @Field("auth_token") String auth_token
            , @Field("fk_video") String fk_video, @Field("fk_comment") String fk_comment, @Field("txt_message") String txt_message);

    @FormUrlEncoded
    @POST("api/user/DeleteComment")
    Call<CommentReplayResponse> deleteComment(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("fk_comment") String fk_comment);

    /**
     * The reply fills the category, institute and course lists of HomeAPIrespnse.
     */
    @FormUrlEncoded
    @POST("api/education/HomeAPI")
    Call<HomeAPIrespnse> homeAPI(@Field("user_id") String user_id, @Field("auth_token") String auth_token);

    /**
     * This is the only GET and the only call with no arguments; a form-encoded method must contain
     * at least one field, which Retrofit checks when the method is first used.
     */
    @GET("api/education/HomeBanner")
    Call<HomeBannerAPIrespnse> homeBannerAPI();

    /**
     * Sends user_id and course_id with no auth_token; certificate further down is a separate path
     * keyed by fk_course and sends the token.
     */
    @FormUrlEncoded
    @POST("api/user/get_certificate")
    Call<DownloadCertiModel> getCertificate(@Field("user_id") String user_id, @Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("api/education/NotificationList")
    Call<NotificationResponse> NotificationList(@Field("user_id") String user_id, @Field("auth_token") String auth_token);


    @FormUrlEncoded
    @POST("api/education/QuestionList")
    Call<QuestionListResponse> QuationList(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("quiz_id") String quiz_id);

    /**
     * Each request carries a single question_id and answer_id pair for the given quiz_id.
     */
    @FormUrlEncoded
    @POST("api/education/InsertQuizResult")
    Call<QuizResultResponse> QuizResult(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("quiz_id") String quiz_id, @Field("question_id") String question_id, @Field("answer_id") String answer_id);

    @FormUrlEncoded
    @POST("api/education/TransactionList")
    Call<TransactionListResponse> TransactionList(@Field("user_id") String user_id, @Field("auth_token") String auth_token);

    /**
     * The reply uses the same QuestionListResponse type as QuationList.
     */
    @FormUrlEncoded
    @POST("api/education/QuizReview")
    Call<QuestionListResponse> ReviewTestList(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("quiz_id") String quiz_id);

    /**
     * Edits are addressed by review_id alone and decode into AddReviewResponse, like addReview.
     */
    @FormUrlEncoded
    @POST("api/education/EditRating")
    Call<AddReviewResponse> EditReview(@Field("user_id") String user_id, @Field("auth_token") String auth_token, @Field("review_id") String review_id, @Field("review") String review, @Field("rating") String rating);


    /**
     * This is the one path outside api/. It posts eight form fields, and the reply type
     * PaytmCheckSumData holds those eight plus CHECKSUMHASH.
     */
    @FormUrlEncoded
    @POST("paytm/generateChecksum.php")
    Call<PaytmCheckSumData> GeneratePaytmCheckSum(@Field("MID") String MID, @Field("ORDER_ID") String ORDER_ID, @Field("CUST_ID") String CUST_ID, @Field("INDUSTRY_TYPE_ID") String INDUSTRY_TYPE_ID, @Field("CHANNEL_ID") String CHANNEL_ID, @Field("TXN_AMOUNT") String TXN_AMOUNT, @Field("WEBSITE") String WEBSITE, @Field("CALLBACK_URL") String CALLBACK_URL);

    /**
     * Keyed by fk_course with user_id and auth_token, and decoded into CertificateModel rather
     * than the DownloadCertiModel of getCertificate.
     */
    @FormUrlEncoded
    @POST("api/education/certificate")
    Call<CertificateModel> certificate( @Field("user_id") String user_id, @Field("auth_token") String auth_token,@Field("fk_course") String fk_course);

}
