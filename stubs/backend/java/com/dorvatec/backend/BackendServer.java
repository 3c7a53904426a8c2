package com.dorvatec.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * Serves the paths of APIInterface under the base URL, answering each from the request and the
 * in-memory state that starts from backend/seed.json; GET media/&lt;name&gt; from the files
 * uploaded or made since start, else from backend/media on the class path; and the site's pages
 * (about, privacy_policy, ...) from backend/pages/&lt;name&gt;.html. Requests are handled one at
 * a time.
 */
public final class BackendServer {

    private static final Map<String, String> CONTENT_TYPES = Map.of(
            "png", "image/png",
            "jpg", "image/jpeg",
            "pdf", "application/pdf",
            "mp4", "video/mp4");

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;

    private BackendServer(int port) throws Exception {
        store = new Store();
        UserApi user = new UserApi(store);
        EducationApi education = new EducationApi(store);
        routes.put("api/user/UserLogin", user::login);
        routes.put("api/education/HomeBanner", education::homeBanner);
        routes.put("api/education/HomeAPI", signedIn(education::home));
        QuizApi quiz = new QuizApi(store);
        routes.put("api/education/QuestionList", signedIn(quiz::questionList));
        routes.put("api/education/InsertQuizResult", signedIn(quiz::insertResult));
        routes.put("api/education/QuizReview", signedIn(quiz::review));
        BrowseApi browse = new BrowseApi(store);
        routes.put("api/education/CategoryList", signedIn(browse::categories));
        routes.put("api/education/SubcategoryList", signedIn(browse::subcategories));
        routes.put("api/education/CourseList", signedIn(browse::courses));
        routes.put("api/education/InstituteList", signedIn(browse::institutes));
        routes.put("api/education/InstituteDetail", signedIn(browse::institute));
        routes.put("api/education/AddRating", signedIn(browse::addRating));
        routes.put("api/education/EditRating", signedIn(browse::editRating));
        routes.put("api/education/KeywordSearch", signedIn(browse::search));
        routes.put("api/education/CourseDetail", signedIn(browse::courseDetail));
        InfoApi info = new InfoApi(store);
        routes.put("api/education/NotificationList", signedIn(info::notifications));
        routes.put("api/user/AddContact", signedIn(info::addContact));
        PurchaseApi purchase = new PurchaseApi(store);
        routes.put("paytm/generateChecksum.php", purchase::checksum);
        routes.put("api/user/PurchaseCourse", signedIn(purchase::purchase));
        routes.put("api/education/TransactionList", signedIn(purchase::transactionList));
        LearningApi learning = new LearningApi(store);
        routes.put("api/education/certificate", signedIn(learning::certificate));
        routes.put("api/user/EnrollCourse", signedIn(learning::enroll));
        routes.put("api/education/VideoDetail", signedIn(learning::videoDetail));
        routes.put("api/education/AddComment", signedIn(learning::addComment));
        routes.put("api/user/DeleteComment", signedIn(learning::deleteComment));
        routes.put("api/user/get_certificate", learning::getCertificate);
        AccountApi account = new AccountApi(store);
        routes.put("api/user/UserRegister", account::register);
        routes.put("api/user/ForgetPassword", account::forgetPassword);
        routes.put("api/user/ForgetVerifyOTP", account::forgetVerifyOtp);
        routes.put("api/user/ResetPassword", account::resetPassword);
        routes.put("api/user/user_login_external", account::externalLogin);
        routes.put("api/user/UserProfile", signedIn(account::profile));
        routes.put("api/user/UpdateProfile", signedIn(account::updateProfile));
        routes.put("api/user/ChangePassword", signedIn(account::changePassword));

        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** A path for a signed-in user: the handler gets the user the request names, else the answer is BAD_TOKEN. */
    private Handler signedIn(BiFunction<Request, JsonObject, JsonObject> handler) {
        return request -> {
            JsonObject user = store.signedIn(request);
            return user == null ? Handler.fail(Store.BAD_TOKEN) : handler.apply(request, user);
        };
    }

    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("media/")) {
            serveMedia(exchange, path.substring("media/".length()));
            return;
        }
        Handler handler = routes.get(path);
        if (handler == null && servePage(exchange, path)) {
            return;
        }
        if (handler == null) {
            send(exchange, 404, "application/json; charset=utf-8", Handler.fail("Not found: /" + path).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer = handler.handle(new Request(exchange));
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        String type = CONTENT_TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
        if (store.uploads.containsKey(name)) {
            send(exchange, 200, type, store.uploads.get(name));
            return;
        }
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/media/" + name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", ("No such file: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, type, in.readAllBytes());
        }
    }

    private boolean servePage(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/pages/" + name + ".html")) {
            if (in == null) {
                return false;
            }
            send(exchange, 200, "text/html; charset=utf-8", in.readAllBytes());
            return true;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + server.baseUrl());
    }
}
