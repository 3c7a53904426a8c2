package com.dorvatec.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The parameters of one request (query string and form-encoded body together) and the base URL
 * the client used, from which media URLs in the answer are built.
 */
final class Request {

    private final Map<String, String> params = new HashMap<>();
    private final String baseUrl;

    Request(HttpExchange exchange) throws IOException {
        baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The parameter's value, or "" when the request did not send it. */
    String param(String name) {
        return params.getOrDefault(name, "");
    }

    /** The absolute URL of a file under data/media, on the host and port the client called. */
    String media(String file) {
        return baseUrl + "media/" + file;
    }
}
