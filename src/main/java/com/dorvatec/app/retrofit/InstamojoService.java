/*
 * Declares the same three paths, parameters and reply types as MyBackendService. Leading slashes
 * make Retrofit resolve each one from the base URL's host root, dropping any base path.
 */
package com.dorvatec.app.retrofit;

import com.dorvatec.app.model.test_insta.GatewayOrderStatus;
import com.dorvatec.app.model.test_insta.GetOrderIDRequest;
import com.dorvatec.app.model.test_insta.GetOrderIDResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InstamojoService {

    @POST("/order")
    Call<GetOrderIDResponse> createOrder(@Body() GetOrderIDRequest order);

    @GET("/status")
    Call<GatewayOrderStatus> orderStatus(@Query("env") String env, @Query("order_id") String orderID, @Query("transaction_id") String txnID);

    /**
     * A null argument is skipped, so that query key is left off the URL.
     */
    @POST("/refund")
    Call<ResponseBody> refundAmount(@Query("env") String env, @Query("transaction_id") String txnID, @Query("amount") String amount);

}
