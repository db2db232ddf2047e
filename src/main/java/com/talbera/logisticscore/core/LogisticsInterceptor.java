/*
 * An OkHttp interceptor that writes two log lines for each call: one before the request goes down
 * the chain and one after its response comes back.
 */
package com.talbera.logisticscore.core;

import com.talbera.logisticscore.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request with its headers and the status of its response.
 */
public class LogisticsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.e(request.method() + " " + request.url() + "\n" + request.headers());
        // If proceed throws an IOException, the status line is never logged and the exception
        // reaches the caller unchanged.
        Response response = chain.proceed(request);
        Logger.e(response.code() + " " + request.url());
        return response;
    }
}
