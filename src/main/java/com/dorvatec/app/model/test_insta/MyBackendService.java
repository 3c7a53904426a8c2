/*
 * Declares three gateway calls: create an order from a request body, query its status by env,
 * order and transaction id, and request a refund whose reply stays a raw ResponseBody.
 */
package com.dorvatec.app.model.test_insta;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyBackendService {
    @POST("/order")
    Call<GetOrderIDResponse> createOrder(@Body() GetOrderIDRequest order);

    @GET("/status")
    Call<GatewayOrderStatus> orderStatus(@Query("env") String env, @Query("order_id") String orderID, @Query("transaction_id") String txnID);

    @POST("/refund")
    Call<ResponseBody> refundAmount(@Query("env") String env, @Query("transaction_id") String txnID, @Query("amount") String amount);
}
