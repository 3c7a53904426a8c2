/*
 * Single-method callback that hands a result over as an untyped Object.
 */
package com.dorvatec.app.retrofit;

public interface WebserviceCallBack {
    void onResponse(Object object);
}
