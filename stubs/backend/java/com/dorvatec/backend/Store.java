package com.dorvatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The in-memory state: the seed (backend/seed.json on the class path) as loaded at start, changed
 * in place by requests, plus the auth token each user last signed in with. Each server has its own
 * copy, so every start begins from the seed again. Also the shapes in which several answers show
 * the same seed items: courses, their videos, PDFs and quizzes, institutes.
 */
final class Store {

    static final String BAD_TOKEN = "Invalid user or auth token";

    private final JsonObject seed;
    private final Map<String, String> tokens = new HashMap<>();
    /** Files uploaded or made since start (pictures, certificates), by the media name they are served under. */
    final Map<String, byte[]> uploads = new HashMap<>();

    Store() throws Exception {
        try (Reader reader = new InputStreamReader(
                Store.class.getClassLoader().getResourceAsStream("backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    static String str(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    /** The int_glcode and var_title of a seed item. */
    static JsonObject idAndTitle(JsonObject source) {
        JsonObject item = new JsonObject();
        item.addProperty("int_glcode", str(source, "int_glcode"));
        item.addProperty("var_title", str(source, "var_title"));
        return item;
    }

    /** An institute as the lists show it: int_glcode, var_title and var_image. */
    static JsonObject instituteItem(JsonObject institute, Request request) {
        JsonObject item = idAndTitle(institute);
        item.addProperty("var_image", request.media(str(institute, "var_image")));
        return item;
    }

    List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : seed.getAsJsonArray(name)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    JsonObject find(String list, String id) {
        for (JsonObject item : list(list)) {
            if (str(item, "int_glcode").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** The quiz of that id among the courses' quizzes, or null. */
    JsonObject quiz(String id) {
        for (JsonObject course : list("courses")) {
            for (JsonElement quiz : course.getAsJsonArray("quizzes")) {
                if (str(quiz.getAsJsonObject(), "int_glcode").equals(id)) {
                    return quiz.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Appends the item to the named list under the next free int_glcode. */
    void add(String list, JsonObject item) {
        int last = 0;
        for (JsonObject existing : list(list)) {
            last = Math.max(last, Integer.parseInt(str(existing, "int_glcode")));
        }
        item.addProperty("int_glcode", String.valueOf(last + 1));
        seed.getAsJsonArray(list).add(item);
    }

    JsonObject userByEmail(String email) {
        for (JsonObject user : list("users")) {
            if (str(user, "var_email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** Signs the user in afresh: a new token replaces the one before. */
    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(str(user, "int_glcode"), token);
        return token;
    }

    /** The user named by user_id when auth_token is that user's current token, else null. */
    JsonObject signedIn(Request request) {
        String token = tokens.get(request.param("user_id"));
        if (token == null || !token.equals(request.param("auth_token"))) {
            return null;
        }
        return find("users", request.param("user_id"));
    }

    /** The user as LoginResponse.user_data and the profile answers carry it; var_image is "" for none. */
    JsonObject userData(JsonObject user, Request request) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"int_glcode", "var_name", "var_email", "var_mobile_no", "var_registertype", "chr_logintype"}) {
            data.addProperty(key, str(user, key));
        }
        data.addProperty("auth_token", tokens.get(str(user, "int_glcode")));
        data.addProperty("var_image", str(user, "var_image").isEmpty() ? "" : request.media(str(user, "var_image")));
        data.addProperty("old_image", str(user, "var_image"));
        return data;
    }

    boolean enrolled(JsonObject user, String courseId) {
        for (JsonElement id : user.getAsJsonArray("enrolled")) {
            if (id.getAsString().equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    int enrolmentCount(String courseId) {
        int count = 0;
        for (JsonObject user : list("users")) {
            if (enrolled(user, courseId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The courses grouped by category, in the categories' order: {int_glcode, var_title,
     * course_arr} for each category that holds any of them.
     */
    JsonArray categoryCourses(List<JsonObject> courses, JsonObject user, Request request) {
        JsonArray categories = new JsonArray();
        for (JsonObject category : list("categories")) {
            List<JsonObject> held = new ArrayList<>();
            for (JsonObject course : courses) {
                if (str(course, "fk_category").equals(str(category, "int_glcode"))) {
                    held.add(course);
                }
            }
            if (!held.isEmpty()) {
                JsonObject item = idAndTitle(category);
                item.add("course_arr", courseCards(held, user, request));
                categories.add(item);
            }
        }
        return categories;
    }

    /** The course card with its certificate price and whether this user has paid for the certificate. */
    JsonObject courseWithCertificate(JsonObject course, JsonObject user, Request request) {
        JsonObject data = courseCard(course, user, request);
        data.addProperty("certi", str(course, "certi"));
        data.addProperty("var_certi", str(course, "var_certi"));
        boolean paid = user.getAsJsonArray("certificates_paid").contains(course.get("int_glcode"));
        data.addProperty("certi_pay_status", paid ? "Y" : "N");
        return data;
    }

    /** A video as the app reads it: var_video is a media URL, or a YouTube id when flag is Y. */
    static JsonObject video(JsonObject video, Request request) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"int_glcode", "var_title", "flag", "txt_description"}) {
            item.addProperty(key, str(video, key));
        }
        String file = str(video, "var_video");
        item.addProperty("var_video", str(video, "flag").equals("Y") ? file : request.media(file));
        return item;
    }

    /** The course's videos, each as video() shows it. */
    static JsonArray videos(JsonObject course, Request request) {
        JsonArray videos = new JsonArray();
        for (JsonElement each : course.getAsJsonArray("videos")) {
            videos.add(video(each.getAsJsonObject(), request));
        }
        return videos;
    }

    /** The course's PDFs: int_glcode, var_title and var_pdf as a media URL. */
    static JsonArray pdfs(JsonObject course, Request request) {
        JsonArray pdfs = new JsonArray();
        for (JsonElement each : course.getAsJsonArray("pdfs")) {
            JsonObject pdf = each.getAsJsonObject();
            JsonObject item = idAndTitle(pdf);
            item.addProperty("var_pdf", request.media(str(pdf, "var_pdf")));
            pdfs.add(item);
        }
        return pdfs;
    }

    /** The course's quizzes: int_glcode, var_title and txt_description (their rules). */
    static JsonArray quizzes(JsonObject course) {
        JsonArray quizzes = new JsonArray();
        for (JsonElement each : course.getAsJsonArray("quizzes")) {
            JsonObject item = idAndTitle(each.getAsJsonObject());
            item.addProperty("txt_description", str(each.getAsJsonObject(), "txt_description"));
            quizzes.add(item);
        }
        return quizzes;
    }

    /**
     * A course as the course rows and lists show it, for this user. Paid courses cost
     * var_realamount less var_persent percent; var_realamount is "" when there is no discount.
     */
    JsonObject courseCard(JsonObject course, JsonObject user, Request request) {
        String id = str(course, "int_glcode");
        JsonObject card = new JsonObject();
        card.addProperty("int_glcode", id);
        card.addProperty("var_title", str(course, "var_title"));
        card.addProperty("flag", str(course, "flag"));
        card.addProperty("chr_course_type", str(course, "chr_course_type"));
        card.addProperty("txt_description", str(course, "txt_description"));
        card.addProperty("var_image", request.media(str(course, "var_image")));
        card.addProperty("institute_name", str(find("institutes", str(course, "fk_institute")), "var_title"));
        int real = Integer.parseInt(str(course, "var_realamount"));
        int persent = Integer.parseInt(str(course, "var_persent"));
        card.addProperty("var_amount", String.valueOf(Math.round(real * (100 - persent) / 100.0)));
        card.addProperty("var_realamount", persent == 0 ? "" : String.valueOf(real));
        card.addProperty("var_persent", String.valueOf(persent));
        card.addProperty("total_like", String.valueOf(enrolmentCount(id)));
        String status = enrolled(user, id) ? "Y" : "N";
        card.addProperty("course_status", status);
        card.addProperty("enroll_status", status);
        return card;
    }

    JsonArray courseCards(List<JsonObject> courses, JsonObject user, Request request) {
        JsonArray cards = new JsonArray();
        for (JsonObject course : courses) {
            cards.add(courseCard(course, user, request));
        }
        return cards;
    }
}
