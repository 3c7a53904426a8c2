package com.dorvatec.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The parameters of one request (query string and form-encoded or multipart body together), the
 * one file a multipart body may carry, and the base URL the client used, from which media URLs in
 * the answer are built.
 */
final class Request {

    private final Map<String, String> params = new HashMap<>();
    private final String baseUrl;
    /** The uploaded file's name and bytes, or null when the request carried none. */
    String fileName;
    byte[] file;

    Request(HttpExchange exchange) throws IOException {
        baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9));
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

    /** Each part's headers end at a blank line; a part with a filename is the file, the others are fields. */
    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int blank = part.indexOf("\r\n\r\n");
            if (blank < 0) {
                continue;
            }
            String headers = part.substring(0, blank);
            byte[] content = part.substring(blank + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                file = content;
            } else {
                params.put(headers.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1"), new String(content, StandardCharsets.UTF_8));
            }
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
