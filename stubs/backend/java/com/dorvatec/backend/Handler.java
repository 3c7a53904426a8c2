package com.dorvatec.backend;

import com.google.gson.JsonObject;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * One API path: computes the JSON answer from the request and the store's state.
 */
interface Handler {

    JsonObject handle(Request request);

    static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "0");
        answer.addProperty("message", message);
        return answer;
    }
}
