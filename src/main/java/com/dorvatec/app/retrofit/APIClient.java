/*
 * Creates an APIInterface proxy from RetrofitClient's client for Constant.BASE_URL.
 */
package com.dorvatec.app.retrofit;

import com.dorvatec.app.util.Constant;

public class APIClient {
    public static APIInterface getUserServices() {

        return RetrofitClient.getClient(Constant.BASE_URL).create(APIInterface.class);
    }
}
