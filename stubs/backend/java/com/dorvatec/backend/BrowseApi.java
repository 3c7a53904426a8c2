package com.dorvatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The browsing paths under api/education/: categories, subcategories, course lists, institutes
 * and their reviews, keyword search and course detail.
 */
final class BrowseApi {

    private final Store store;

    BrowseApi(Store store) {
        this.store = store;
    }

    /** CategoryList: user_id, auth_token → category_arr: [{int_glcode, var_title}]. */
    JsonObject categories(Request request, JsonObject user) {
        JsonArray categories = new JsonArray();
        for (JsonObject category : store.list("categories")) {
            categories.add(Store.idAndTitle(category));
        }
        JsonObject answer = Handler.ok("Category list");
        answer.add("category_arr", categories);
        return answer;
    }

    /** SubcategoryList: user_id, auth_token, fk_category → subcategory_arr of that category. */
    JsonObject subcategories(Request request, JsonObject user) {
        JsonObject category = store.find("categories", request.param("fk_category"));
        JsonArray subcategories = new JsonArray();
        if (category != null) {
            for (JsonElement subcategory : category.getAsJsonArray("subcategories")) {
                subcategories.add(Store.idAndTitle(subcategory.getAsJsonObject()));
            }
        }
        if (subcategories.isEmpty()) {
            return Handler.fail("No subcategory found");
        }
        JsonObject answer = Handler.ok("Subcategory list");
        answer.add("subcategory_arr", subcategories);
        return answer;
    }

    /**
     * CourseList: user_id, auth_token, fk_category, flag, trending_course → course_arr. The flag
     * names the list: "CS" the courses of subcategory fk_category; "CO" the single courses and
     * "CC" the combos of category fk_category, or of every category when it is "0"; "my" the
     * user's paid courses and "enroll" the free ones (My Course). A non-empty trending_course keeps
     * only the trending ones.
     */
    JsonObject courses(Request request, JsonObject user) {
        String flag = request.param("flag");
        String category = request.param("fk_category");
        boolean trending = !request.param("trending_course").isEmpty();
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            boolean listed;
            switch (flag) {
                case "CS":
                    listed = Store.str(course, "fk_subcategory").equals(category);
                    break;
                case "CO":
                case "CC":
                    listed = Store.str(course, "flag").equals(flag)
                            && (category.equals("0") || Store.str(course, "fk_category").equals(category));
                    break;
                case "my":
                case "enroll":
                    listed = Store.str(course, "chr_course_type").equals(flag.equals("my") ? "Paid" : "Free")
                            && store.enrolled(user, Store.str(course, "int_glcode"));
                    break;
                default:
                    listed = false;
            }
            if (listed && (!trending || Store.str(course, "trending").equals("Y"))) {
                courses.add(course);
            }
        }
        if (courses.isEmpty()) {
            return Handler.fail("No course found");
        }
        JsonObject answer = Handler.ok("Course list");
        answer.add("course_arr", store.courseCards(courses, user, request));
        return answer;
    }

    /** InstituteList: user_id, auth_token → institute_arr: [{int_glcode, var_title, var_image}]. */
    JsonObject institutes(Request request, JsonObject user) {
        JsonArray institutes = new JsonArray();
        for (JsonObject institute : store.list("institutes")) {
            institutes.add(Store.instituteItem(institute, request));
        }
        JsonObject answer = Handler.ok("Institute list");
        answer.add("institute_arr", institutes);
        return answer;
    }

    /**
     * InstituteDetail: user_id, auth_token, fk_institute → data: the institute with its banners
     * (image_arr), its courses grouped by category (category_course), its reviews newest first
     * (rating_arr), their average (total_rating), and the user's own review (rating_status "Y"
     * with rating, review and review_id) if there is one.
     */
    JsonObject institute(Request request, JsonObject user) {
        JsonObject institute = store.find("institutes", request.param("fk_institute"));
        if (institute == null) {
            return Handler.fail("Institute not found");
        }
        String id = Store.str(institute, "int_glcode");
        JsonObject data = Store.instituteItem(institute, request);
        data.addProperty("txt_description", Store.str(institute, "txt_description"));
        JsonArray images = new JsonArray();
        for (JsonElement image : institute.getAsJsonArray("images")) {
            images.add(request.media(image.getAsString()));
        }
        data.add("image_arr", images);
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            if (Store.str(course, "fk_institute").equals(id)) {
                courses.add(course);
            }
        }
        data.add("category_course", store.categoryCourses(courses, user, request));
        JsonArray reviews = institute.getAsJsonArray("reviews");
        JsonArray ratings = new JsonArray();
        double sum = 0;
        JsonObject own = null;
        for (int i = reviews.size() - 1; i >= 0; i--) {
            JsonObject review = reviews.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"review_id", "var_name", "review", "rating", "dt_createddate"}) {
                item.addProperty(key, Store.str(review, key));
            }
            JsonObject author = store.find("users", Store.str(review, "fk_user"));
            item.addProperty("var_image", author == null ? "" : request.media(Store.str(author, "var_image")));
            ratings.add(item);
            sum += Double.parseDouble(Store.str(review, "rating"));
            if (Store.str(review, "fk_user").equals(Store.str(user, "int_glcode"))) {
                own = review;
            }
        }
        data.add("rating_arr", ratings);
        data.addProperty("total_rating", reviews.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / reviews.size()));
        data.addProperty("rating_status", own == null ? "N" : "Y");
        data.addProperty("rating", own == null ? "0" : Store.str(own, "rating"));
        data.addProperty("review", own == null ? "" : Store.str(own, "review"));
        data.addProperty("review_id", own == null ? "" : Store.str(own, "review_id"));
        JsonObject answer = Handler.ok("Institute detail");
        answer.add("data", data);
        return answer;
    }

    /**
     * AddRating: user_id, auth_token, flag "I", fk_institute, review, rating → the new review_id.
     * A user reviews an institute once; the review needs text and a rating above 0.
     */
    JsonObject addRating(Request request, JsonObject user) {
        JsonObject institute = store.find("institutes", request.param("fk_institute"));
        if (institute == null) {
            return Handler.fail("Institute not found");
        }
        if (!rated(request)) {
            return Handler.fail("Please give a rating and write a review");
        }
        JsonArray reviews = institute.getAsJsonArray("reviews");
        for (JsonElement review : reviews) {
            if (Store.str(review.getAsJsonObject(), "fk_user").equals(Store.str(user, "int_glcode"))) {
                return Handler.fail("You have already reviewed this institute");
            }
        }
        int last = 0;
        for (String list : new String[]{"institutes", "courses"}) {
            for (JsonObject item : store.list(list)) {
                for (JsonElement review : item.getAsJsonArray("reviews")) {
                    last = Math.max(last, Integer.parseInt(Store.str(review.getAsJsonObject(), "review_id")));
                }
            }
        }
        JsonObject review = new JsonObject();
        review.addProperty("review_id", String.valueOf(last + 1));
        review.addProperty("fk_user", Store.str(user, "int_glcode"));
        review.addProperty("var_name", Store.str(user, "var_name"));
        review.addProperty("rating", request.param("rating"));
        review.addProperty("review", request.param("review").trim());
        review.addProperty("dt_createddate", LocalDate.now().toString());
        reviews.add(review);
        JsonObject answer = Handler.ok("Review added successfully");
        answer.addProperty("review_id", Store.str(review, "review_id"));
        return answer;
    }

    /** EditRating: user_id, auth_token, review_id, review, rating → changes the user's own review. */
    JsonObject editRating(Request request, JsonObject user) {
        if (!rated(request)) {
            return Handler.fail("Please give a rating and write a review");
        }
        for (JsonObject institute : store.list("institutes")) {
            for (JsonElement element : institute.getAsJsonArray("reviews")) {
                JsonObject review = element.getAsJsonObject();
                if (Store.str(review, "review_id").equals(request.param("review_id"))
                        && Store.str(review, "fk_user").equals(Store.str(user, "int_glcode"))) {
                    review.addProperty("rating", request.param("rating"));
                    review.addProperty("review", request.param("review").trim());
                    JsonObject answer = Handler.ok("Review updated successfully");
                    answer.addProperty("review_id", Store.str(review, "review_id"));
                    return answer;
                }
            }
        }
        return Handler.fail("Review not found");
    }

    private static boolean rated(Request request) {
        try {
            return !request.param("review").trim().isEmpty() && Double.parseDouble(request.param("rating")) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * KeywordSearch: user_id, auth_token, keyword → searchResultsArraylist: the courses ("CO"),
     * combos ("CC") and institutes ("IN") whose title holds the keyword, ignoring case. A course
     * carries its price ("Free" for a free one) and the user's course_status.
     */
    JsonObject search(Request request, JsonObject user) {
        String keyword = request.param("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return Handler.fail("Please enter a keyword");
        }
        JsonArray results = new JsonArray();
        for (JsonObject course : store.list("courses")) {
            if (Store.str(course, "var_title").toLowerCase(Locale.ROOT).contains(keyword)) {
                JsonObject card = store.courseCard(course, user, request);
                JsonObject item = Store.idAndTitle(card);
                item.addProperty("flag", Store.str(card, "flag"));
                item.addProperty("price", Store.str(card, "chr_course_type").equals("Paid") ? Store.str(card, "var_amount") : "Free");
                item.addProperty("course_status", Store.str(card, "course_status"));
                results.add(item);
            }
        }
        for (JsonObject institute : store.list("institutes")) {
            if (Store.str(institute, "var_title").toLowerCase(Locale.ROOT).contains(keyword)) {
                JsonObject item = Store.idAndTitle(institute);
                item.addProperty("flag", "IN");
                item.addProperty("price", "");
                results.add(item);
            }
        }
        if (results.isEmpty()) {
            return Handler.fail("No result found");
        }
        JsonObject answer = Handler.ok("Search result");
        answer.add("searchResultsArraylist", results);
        return answer;
    }

    /**
     * CourseDetail: user_id, auth_token, fk_course → data: the course card with its institute id,
     * certificate fields, videos, PDFs, quizzes, its member courses if it is a combo
     * (combo_course) and the other courses of the same kind in its category (similar_course).
     * course_status is "Y" once the user is enrolled.
     */
    JsonObject courseDetail(Request request, JsonObject user) {
        JsonObject course = store.find("courses", request.param("fk_course"));
        if (course == null) {
            return Handler.fail("Course not found");
        }
        String id = Store.str(course, "int_glcode");
        JsonObject data = store.courseWithCertificate(course, user, request);
        data.addProperty("fk_institute", Store.str(course, "fk_institute"));
        data.add("video_arr", Store.videos(course, request));
        data.add("pdf_arr", Store.pdfs(course, request));
        data.add("quiz_arr", Store.quizzes(course));
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement member : course.getAsJsonArray("combo")) {
            members.add(store.find("courses", member.getAsString()));
        }
        data.add("combo_course", store.courseCards(members, user, request));
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject other : store.list("courses")) {
            if (!Store.str(other, "int_glcode").equals(id)
                    && Store.str(other, "flag").equals(Store.str(course, "flag"))
                    && Store.str(other, "fk_category").equals(Store.str(course, "fk_category"))) {
                similar.add(other);
            }
        }
        data.add("similar_course", store.courseCards(similar, user, request));
        JsonObject answer = Handler.ok("Course detail");
        answer.add("data", data);
        return answer;
    }
}
