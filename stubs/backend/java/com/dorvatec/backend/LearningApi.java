package com.dorvatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * What a signed-in learner does with a course: the certificate check, enrolment, the My Course
 * lists, the course and video details, comments on a video and the certificate image. Comments
 * start from the seed's and are kept per video with their author; a reply names its comment in
 * fk_comment. Certificate images are drawn on request into the server's own media folder.
 */
final class LearningApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final List<JsonObject> comments;
    private int lastCommentId;

    LearningApi(Store store) {
        this.store = store;
        comments = store.list("comments");
        for (JsonObject comment : comments) {
            lastCommentId = Math.max(lastCommentId, Integer.parseInt(Store.str(comment, "int_glcode")));
        }
    }

    /**
     * certificate: user_id, auth_token, fk_course → certificate {int_glcode, certi_amount,
     * frocefull_certi, certi_pay}. A certificate is free when it costs 0; none of the seed's is
     * forced on the buyer.
     */
    JsonObject certificate(Request request, JsonObject user) {
        JsonObject course = store.find("courses", request.param("fk_course"));
        if (course == null) {
            return Handler.fail("No such course");
        }
        JsonObject certificate = new JsonObject();
        certificate.addProperty("int_glcode", Store.str(course, "int_glcode"));
        certificate.addProperty("certi_amount", Store.str(course, "var_certi"));
        certificate.addProperty("frocefull_certi", "No");
        certificate.addProperty("certi_pay", Store.str(course, "var_certi").equals("0") ? "Free" : "Paid");
        JsonObject answer = Handler.ok("Certificate details");
        answer.add("certificate", certificate);
        return answer;
    }

    /** EnrollCourse: user_id, fk_course, auth_token, payment_status, flag, cc_certi. Free courses only. */
    JsonObject enroll(Request request, JsonObject user) {
        JsonObject course = store.find("courses", request.param("fk_course"));
        if (course == null) {
            return Handler.fail("No such course");
        }
        if (!Store.str(course, "chr_course_type").equals("Free")) {
            return Handler.fail("This course has to be bought");
        }
        if (store.enrolled(user, request.param("fk_course"))) {
            return Handler.fail("You are already enrolled in this course");
        }
        user.getAsJsonArray("enrolled").add(request.param("fk_course"));
        return Handler.ok("You are enrolled in " + Store.str(course, "var_title"));
    }

    /**
     * VideoDetail: user_id, auth_token, fk_video ("" for the course's first), fk_course, fk_cc_id
     * (the combo the course was opened from, or "0") → data: the video with its course, the
     * course's videos as similar_video, its PDFs and quizzes, and the video's comments. Only for a
     * user enrolled in the course, or in the combo that holds it.
     */
    JsonObject videoDetail(Request request, JsonObject user) {
        JsonObject course = store.find("courses", request.param("fk_course"));
        if (course == null) {
            return Handler.fail("No such course");
        }
        JsonObject combo = store.find("courses", request.param("fk_cc_id"));
        if (!store.enrolled(user, request.param("fk_course")) && (combo == null
                || !store.enrolled(user, request.param("fk_cc_id")) || !combo.getAsJsonArray("combo").contains(course.get("int_glcode")))) {
            return Handler.fail("Enroll in this course to watch it");
        }
        JsonArray videos = course.getAsJsonArray("videos");
        JsonObject video = videos.get(0).getAsJsonObject();
        for (JsonElement each : videos) {
            if (Store.str(each.getAsJsonObject(), "int_glcode").equals(request.param("fk_video"))) {
                video = each.getAsJsonObject();
            }
        }
        JsonObject data = Store.video(video, request);
        data.addProperty("chr_course_type", Store.str(course, "chr_course_type"));
        JsonObject detail = store.courseWithCertificate(course, user, request);
        data.addProperty("institute_name", Store.str(detail, "institute_name"));
        data.addProperty("certi_pay_status", Store.str(detail, "certi_pay_status"));
        data.add("course", detail);
        data.add("pdf_arr", Store.pdfs(course, request));
        data.add("quiz_arr", Store.quizzes(course));
        data.add("similar_video", Store.videos(course, request));
        JsonArray thread = new JsonArray();
        for (JsonObject comment : comments) {
            if (Store.str(comment, "fk_video").equals(Store.str(video, "int_glcode")) && Store.str(comment, "fk_comment").isEmpty()) {
                JsonObject item = comment(comment, request);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : comments) {
                    if (Store.str(reply, "fk_comment").equals(Store.str(comment, "int_glcode"))) {
                        replies.add(comment(reply, request));
                    }
                }
                item.add("reply_arr", replies);
                thread.add(item);
            }
        }
        data.add("comment_arr", thread);
        JsonObject answer = Handler.ok("Video detail");
        answer.add("data", data);
        return answer;
    }

    /**
     * AddComment: user_id, auth_token, fk_video, fk_comment ("" for a new comment, else the
     * comment answered), txt_message.
     */
    JsonObject addComment(Request request, JsonObject user) {
        if (request.param("txt_message").trim().isEmpty()) {
            return Handler.fail("Please write a comment");
        }
        if (!request.param("fk_comment").isEmpty() && comment(request.param("fk_comment")) == null) {
            return Handler.fail("No such comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("int_glcode", String.valueOf(++lastCommentId));
        comment.addProperty("fk_user", Store.str(user, "int_glcode"));
        comment.addProperty("var_name", Store.str(user, "var_name"));
        comment.addProperty("var_image", Store.str(user, "var_image"));
        comment.addProperty("fk_video", request.param("fk_video"));
        comment.addProperty("fk_comment", request.param("fk_comment"));
        comment.addProperty("txt_message", request.param("txt_message").trim());
        comment.addProperty("dt_datetime", LocalDateTime.now().format(TIME));
        comments.add(comment);
        return Handler.ok(request.param("fk_comment").isEmpty() ? "Comment added" : "Reply added");
    }

    /** DeleteComment: user_id, auth_token, fk_comment. Only its author may; its replies go with it. */
    JsonObject deleteComment(Request request, JsonObject user) {
        JsonObject comment = comment(request.param("fk_comment"));
        if (comment == null) {
            return Handler.fail("No such comment");
        }
        if (!Store.str(comment, "fk_user").equals(Store.str(user, "int_glcode"))) {
            return Handler.fail("Only its author can delete a comment");
        }
        comments.removeIf(each -> each == comment || Store.str(each, "fk_comment").equals(request.param("fk_comment")));
        return Handler.ok("Comment deleted");
    }

    /**
     * get_certificate: user_id, course_id (no auth_token is sent) → certi_image: the URL of a JPEG
     * certificate drawn for that user and course, once the user is enrolled and the certificate
     * paid for.
     */
    JsonObject getCertificate(Request request) {
        JsonObject user = store.find("users", request.param("user_id"));
        JsonObject course = store.find("courses", request.param("course_id"));
        if (user == null || course == null || !store.enrolled(user, Store.str(course, "int_glcode"))
                || !user.getAsJsonArray("certificates_paid").contains(course.get("int_glcode"))) {
            return Handler.fail("No certificate for this course");
        }
        String name = "certificate_" + Store.str(user, "int_glcode") + "_" + Store.str(course, "int_glcode") + ".jpg";
        BufferedImage image = new BufferedImage(800, 560, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 800, 560);
        g.setColor(new Color(0x1A237E));
        g.fillRect(20, 20, 760, 8);
        g.fillRect(20, 532, 760, 8);
        g.setFont(new Font(Font.SERIF, Font.BOLD, 40));
        g.drawString("Certificate of Completion", 150, 130);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SERIF, Font.PLAIN, 24));
        g.drawString("This certifies that", 150, 220);
        g.drawString(Store.str(user, "var_name"), 150, 270);
        g.drawString("has completed " + Store.str(course, "var_title"), 150, 340);
        g.drawString(Store.str(store.find("institutes", Store.str(course, "fk_institute")), "var_title"), 150, 390);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", jpeg);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        store.uploads.put(name, jpeg.toByteArray());
        JsonObject answer = Handler.ok("Certificate");
        answer.addProperty("certi_image", request.media(name));
        return answer;
    }

    private JsonObject comment(String id) {
        for (JsonObject comment : comments) {
            if (Store.str(comment, "int_glcode").equals(id)) {
                return comment;
            }
        }
        return null;
    }

    private static JsonObject comment(JsonObject comment, Request request) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"int_glcode", "fk_user", "fk_video", "fk_comment", "txt_message", "dt_datetime", "var_name"}) {
            item.addProperty(key, Store.str(comment, key));
        }
        String image = Store.str(comment, "var_image");
        item.addProperty("var_image", image.isEmpty() ? "" : request.media(image));
        return item;
    }
}
