package com.dorvatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The api/education/... paths.
 */
final class EducationApi {

    private final Store store;

    EducationApi(Store store) {
        this.store = store;
    }

    /** HomeBanner (GET, no parameters) → home_banner: [{int_glcode, var_image}]. */
    JsonObject homeBanner(Request request) {
        JsonArray banners = new JsonArray();
        for (JsonObject banner : store.list("home_banners")) {
            JsonObject item = new JsonObject();
            item.addProperty("int_glcode", Store.str(banner, "int_glcode"));
            item.addProperty("var_image", request.media(Store.str(banner, "var_image")));
            banners.add(item);
        }
        JsonObject answer = Handler.ok("Home banner list");
        answer.add("home_banner", banners);
        return answer;
    }

    /**
     * HomeAPI: user_id, auth_token → category_arr (the category strip), institute_arr (the
     * institute strip), course_arr (the popular-course row: trending single courses) and
     * category_course (one row per category holding courses, with all of its courses, single and
     * combo).
     */
    JsonObject home(Request request, JsonObject user) {
        JsonArray categories = new JsonArray();
        for (JsonObject category : store.list("categories")) {
            JsonObject item = Store.idAndTitle(category);
            item.add("course_arr", new JsonArray());
            categories.add(item);
        }
        JsonArray institutes = new JsonArray();
        for (JsonObject institute : store.list("institutes")) {
            institutes.add(Store.instituteItem(institute, request));
        }
        List<JsonObject> popular = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            if (Store.str(course, "trending").equals("Y") && Store.str(course, "flag").equals("CO")) {
                popular.add(course);
            }
        }
        JsonObject answer = Handler.ok("Home data");
        answer.add("category_arr", categories);
        answer.add("category_course", store.categoryCourses(store.list("courses"), user, request));
        answer.add("institute_arr", institutes);
        answer.add("course_arr", store.courseCards(popular, user, request));
        return answer;
    }
}
