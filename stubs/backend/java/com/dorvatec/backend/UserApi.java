package com.dorvatec.backend;

import com.google.gson.JsonObject;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The api/user/... paths.
 */
final class UserApi {

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    /** UserLogin: var_email, var_password, device_id → user_data with a fresh auth_token. */
    JsonObject login(Request request) {
        JsonObject user = store.userByEmail(request.param("var_email"));
        if (user == null || !user.has("var_password")
                || !Store.str(user, "var_password").equals(request.param("var_password"))) {
            return Handler.fail("Invalid email or password");
        }
        store.newToken(user);
        JsonObject answer = Handler.ok("Login successfully");
        answer.add("user_data", store.userData(user, request));
        return answer;
    }
}
