package com.dorvatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The notification list and the contact form: api/education/NotificationList and
 * api/user/AddContact.
 */
final class InfoApi {

    private final Store store;
    private final List<JsonObject> contacts = new ArrayList<>();

    InfoApi(Store store) {
        this.store = store;
    }

    /**
     * NotificationList: user_id, auth_token → data: the notifications sent to everyone (fk_user
     * "") or to this user, newest first. An id the notification does not name is "0", as the app
     * reads it; a quiz brings its title and rules, an institute its title.
     */
    JsonObject notifications(Request request, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject notification : store.list("notifications")) {
            String to = Store.str(notification, "fk_user");
            if (to.isEmpty() || to.equals(Store.str(user, "int_glcode"))) {
                mine.add(notification);
            }
        }
        if (mine.isEmpty()) {
            return Handler.fail("No notification found");
        }
        mine.sort(Comparator.comparing((JsonObject n) -> Store.str(n, "dt_createddate")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject notification : mine) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"int_glcode", "fk_user", "fk_course", "fk_institute", "fk_quiz"}) {
                String value = Store.str(notification, key);
                item.addProperty(key, value.isEmpty() ? "0" : value);
            }
            item.addProperty("var_message", Store.str(notification, "var_message"));
            item.addProperty("dt_createddate", Store.str(notification, "dt_createddate"));
            JsonObject institute = store.find("institutes", Store.str(notification, "fk_institute"));
            item.addProperty("institute_title", institute == null ? "" : Store.str(institute, "var_title"));
            JsonObject quiz = store.quiz(Store.str(notification, "fk_quiz"));
            item.addProperty("quiz_title", quiz == null ? "" : Store.str(quiz, "var_title"));
            item.addProperty("txt_rules_regulation", quiz == null ? "" : Store.str(quiz, "txt_description"));
            data.add(item);
        }
        JsonObject answer = Handler.ok("Notification list");
        answer.add("data", data);
        return answer;
    }

    /** AddContact: user_id, auth_token, var_name, var_email, subject, type, txt_message → kept. */
    JsonObject addContact(Request request, JsonObject user) {
        JsonObject contact = new JsonObject();
        for (String key : new String[]{"user_id", "var_name", "var_email", "subject", "type", "txt_message"}) {
            if (request.param(key).trim().isEmpty()) {
                return Handler.fail("Please fill in " + key);
            }
            contact.addProperty(key, request.param(key));
        }
        contacts.add(contact);
        return Handler.ok("Thank you " + request.param("var_name") + ", we have received your message as "
                + request.param("type").toLowerCase() + " about \"" + request.param("subject") + "\"");
    }
}
