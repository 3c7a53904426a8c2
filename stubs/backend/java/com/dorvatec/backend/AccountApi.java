package com.dorvatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The api/user/... paths of one's account: register, forgotten password, external login, profile
 * and password change.
 */
final class AccountApi {

    private final Store store;
    private final Random random = new Random();
    /** The OTP last made for each user id, and the user ids whose OTP has been verified. */
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>();

    AccountApi(Store store) {
        this.store = store;
    }

    /** UserRegister: var_name, var_email, var_mobile_no, var_password, device_id. */
    JsonObject register(Request request) {
        if (store.userByEmail(request.param("var_email")) != null) {
            return Handler.fail("Email already registered");
        }
        JsonObject user = newUser(request.param("var_name"), request.param("var_email"), "I");
        user.addProperty("var_mobile_no", request.param("var_mobile_no"));
        user.addProperty("var_password", request.param("var_password"));
        store.add("users", user);
        return Handler.ok("Registered successfully");
    }

    /** ForgetPassword: var_email → user_id; the OTP is logged, since no mail can go out. */
    JsonObject forgetPassword(Request request) {
        JsonObject user = store.userByEmail(request.param("var_email"));
        if (user == null) {
            return Handler.fail("Email not registered");
        }
        String id = Store.str(user, "int_glcode");
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(id, otp);
        verified.remove(id);
        System.out.println("OTP for " + Store.str(user, "var_email") + ": " + otp);
        JsonObject answer = Handler.ok("OTP sent to your email");
        answer.addProperty("user_id", id);
        return answer;
    }

    /** ForgetVerifyOTP: var_otp, user_id, checked against the OTP last made for that user. */
    JsonObject forgetVerifyOtp(Request request) {
        String id = request.param("user_id");
        if (!request.param("var_otp").equals(otps.get(id))) {
            return Handler.fail("Invalid OTP");
        }
        verified.add(id);
        return Handler.ok("OTP verified");
    }

    /** ResetPassword: var_password, var_cpassword, user_id; once per verified OTP. */
    JsonObject resetPassword(Request request) {
        String id = request.param("user_id");
        if (!verified.contains(id)) {
            return Handler.fail("Verify the OTP first");
        }
        if (!request.param("var_password").equals(request.param("var_cpassword"))) {
            return Handler.fail("Passwords do not match");
        }
        store.find("users", id).addProperty("var_password", request.param("var_password"));
        verified.remove(id);
        otps.remove(id);
        return Handler.ok("Password reset successfully");
    }

    /**
     * user_login_external: var_email, var_name, chr_logintype, device_id → finds or creates the
     * user of that email and answers like UserLogin. Such a new user has no password.
     */
    JsonObject externalLogin(Request request) {
        JsonObject user = store.userByEmail(request.param("var_email"));
        if (user == null) {
            user = newUser(request.param("var_name"), request.param("var_email"), request.param("chr_logintype"));
            user.addProperty("var_mobile_no", "");
            store.add("users", user);
        }
        store.newToken(user);
        JsonObject answer = Handler.ok("Login successfully");
        answer.add("user_data", store.userData(user, request));
        return answer;
    }

    /** UserProfile: user_id, auth_token → user_data. */
    JsonObject profile(Request request, JsonObject user) {
        JsonObject answer = Handler.ok("User profile");
        answer.add("user_data", store.userData(user, request));
        return answer;
    }

    /**
     * UpdateProfile (multipart): old_image, user_id, auth_token, var_name, var_email,
     * var_mobile_no and optionally the file var_image, which becomes the user's picture.
     */
    JsonObject updateProfile(Request request, JsonObject user) {
        for (String key : new String[]{"var_name", "var_email", "var_mobile_no"}) {
            user.addProperty(key, request.param(key));
        }
        if (request.file != null) {
            String name = "upload_" + (store.uploads.size() + 1) + "_" + request.fileName;
            store.uploads.put(name, request.file);
            user.addProperty("var_image", name);
        }
        return Handler.ok("Profile updated successfully");
    }

    /** ChangePassword: user_id, auth_token, old_password, var_password. */
    JsonObject changePassword(Request request, JsonObject user) {
        if (!user.has("var_password") || !Store.str(user, "var_password").equals(request.param("old_password"))) {
            return Handler.fail("Old password is wrong");
        }
        user.addProperty("var_password", request.param("var_password"));
        return Handler.ok("Password changed successfully");
    }

    private static JsonObject newUser(String name, String email, String loginType) {
        JsonObject user = new JsonObject();
        user.addProperty("var_name", name);
        user.addProperty("var_email", email);
        user.addProperty("var_image", "");
        user.addProperty("var_registertype", loginType);
        user.addProperty("chr_logintype", loginType);
        user.add("enrolled", new JsonArray());
        user.add("certificates_paid", new JsonArray());
        return user;
    }
}
