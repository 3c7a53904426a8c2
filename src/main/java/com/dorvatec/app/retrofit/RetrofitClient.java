package com.dorvatec.app.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the client built for the last base URL asked for; another URL gets a new client.
 */
public class RetrofitClient {

    private static Retrofit retrofit;
    private static String clientUrl;

    public static synchronized Retrofit getClient(String baseUrl) {
        if (retrofit == null || !baseUrl.equals(clientUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            clientUrl = baseUrl;
        }
        return retrofit;
    }
}
