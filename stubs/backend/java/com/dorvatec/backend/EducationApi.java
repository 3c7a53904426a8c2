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
    JsonObject home(Request request) {
        JsonObject user = store.signedIn(request);
        if (user == null) {
            return Handler.fail(Store.BAD_TOKEN);
        }
        JsonArray categories = new JsonArray();
        JsonArray categoryCourses = new JsonArray();
        for (JsonObject category : store.list("categories")) {
            categories.add(category(category, new JsonArray()));
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject course : store.list("courses")) {
                if (Store.str(course, "fk_category").equals(Store.str(category, "int_glcode"))) {
                    courses.add(course);
                }
            }
            if (!courses.isEmpty()) {
                categoryCourses.add(category(category, store.courseCards(courses, user, request)));
            }
        }
        JsonArray institutes = new JsonArray();
        for (JsonObject institute : store.list("institutes")) {
            JsonObject item = new JsonObject();
            item.addProperty("int_glcode", Store.str(institute, "int_glcode"));
            item.addProperty("var_title", Store.str(institute, "var_title"));
            item.addProperty("var_image", request.media(Store.str(institute, "var_image")));
            institutes.add(item);
        }
        List<JsonObject> popular = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            if (Store.str(course, "trending").equals("Y") && Store.str(course, "flag").equals("CO")) {
                popular.add(course);
            }
        }
        JsonObject answer = Handler.ok("Home data");
        answer.add("category_arr", categories);
        answer.add("category_course", categoryCourses);
        answer.add("institute_arr", institutes);
        answer.add("course_arr", store.courseCards(popular, user, request));
        return answer;
    }

    private static JsonObject category(JsonObject category, JsonArray courses) {
        JsonObject item = new JsonObject();
        item.addProperty("int_glcode", Store.str(category, "int_glcode"));
        item.addProperty("var_title", Store.str(category, "var_title"));
        item.add("course_arr", courses);
        return item;
    }
}
