package com.dorvatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * Buying: the checksum of an order for the payment gateway, the purchase a paid order makes, and
 * the users' transactions.
 */
final class PurchaseApi {

    /** The merchant's secret, which the backend shares with the payment gateway. */
    private static final String SECRET = "stand-in-merchant-secret";
    /** The order's fields, in key order. */
    private static final String[] ORDER_FIELDS = {"CALLBACK_URL", "CHANNEL_ID", "CUST_ID", "INDUSTRY_TYPE_ID", "MID", "ORDER_ID", "TXN_AMOUNT", "WEBSITE"};

    private final Store store;
    /** Every user's transactions, newest first. */
    private final List<JsonObject> transactions = new ArrayList<>();

    PurchaseApi(Store store) {
        this.store = store;
    }

    /**
     * paytm/generateChecksum.php: the order's fields → the same fields and CHECKSUMHASH, the
     * SHA-256 of "KEY=value|" over the fields in key order, followed by the secret.
     */
    JsonObject checksum(Request request) {
        JsonObject answer = new JsonObject();
        StringBuilder text = new StringBuilder();
        for (String key : ORDER_FIELDS) {
            answer.addProperty(key, request.param(key));
            text.append(key).append('=').append(request.param(key)).append('|');
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((text + SECRET).getBytes(StandardCharsets.UTF_8));
            answer.addProperty("CHECKSUMHASH", HexFormat.of().formatHex(hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    /**
     * PurchaseCourse: user_id, auth_token, fk_course, payment_status, var_amount, var_certi,
     * payment_type, transaction_id (flag, cc_certi, fk_cc_id are not needed here). The part of
     * var_amount above var_certi buys the course, which enrols the user; a var_certi above 0 buys
     * its certificate. Either way the payment is kept as a transaction.
     */
    JsonObject purchase(Request request, JsonObject user) {
        JsonObject course = store.find("courses", request.param("fk_course"));
        if (course == null) {
            return Handler.fail("Course not found");
        }
        JsonPrimitive id = new JsonPrimitive(Store.str(course, "int_glcode"));
        int certi = rupees(request.param("var_certi"));
        JsonArray enrolled = user.getAsJsonArray("enrolled");
        if (rupees(request.param("var_amount")) > certi && !enrolled.contains(id)) {
            enrolled.add(id);
        }
        JsonArray certificates = user.getAsJsonArray("certificates_paid");
        if (certi > 0 && !certificates.contains(id)) {
            certificates.add(id);
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("int_glcode", String.valueOf(transactions.size() + 1));
        transaction.addProperty("fk_user", Store.str(user, "int_glcode"));
        transaction.add("fk_course", id);
        for (String key : new String[]{"payment_status", "var_amount", "payment_type", "transaction_id"}) {
            transaction.addProperty(key, request.param(key));
        }
        transaction.addProperty("dt_createddate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        transaction.addProperty("var_name", Store.str(user, "var_name"));
        transaction.addProperty("var_title", Store.str(course, "var_title"));
        transactions.add(0, transaction);
        return Handler.ok("Payment successful");
    }

    /** TransactionList: user_id, auth_token → data: the user's transactions, newest first. */
    JsonObject transactionList(Request request, JsonObject user) {
        JsonArray data = new JsonArray();
        for (JsonObject transaction : transactions) {
            if (Store.str(transaction, "fk_user").equals(Store.str(user, "int_glcode"))) {
                data.add(transaction);
            }
        }
        if (data.isEmpty()) {
            return Handler.fail("No transaction found");
        }
        JsonObject answer = Handler.ok("Transaction list");
        answer.add("data", data);
        return answer;
    }

    /** An empty amount counts as 0. */
    private static int rupees(String amount) {
        return amount.isEmpty() ? 0 : Integer.parseInt(amount);
    }
}
