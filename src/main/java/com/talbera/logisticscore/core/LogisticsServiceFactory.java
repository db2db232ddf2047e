/*
 * Singleton whose Retrofit client exists only after updateUrl has been called with a non-empty
 * URL; getServiceAdapter dereferences that client, so updateUrl must come first. Each rebuild adds
 * an interceptor that sets the Accept header, a LogisticsInterceptor, 60- and 30-second read and
 * connect timeouts, and a Gson converter. Changing the URL clears the cached adapter, so the next
 * getServiceAdapter builds a fresh service against the new base URL.
 */
package com.talbera.logisticscore.core;

import com.talbera.logisticscore.api.ILogisticsClientService;
import com.talbera.logisticscore.api.ILogisticsClientServiceAdapter;
import com.talbera.logisticscore.api.impl.LogisticsClientServiceAdapter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogisticsServiceFactory {
    private static LogisticsServiceFactory instance = new LogisticsServiceFactory();
    private static String url;
    private ILogisticsClientServiceAdapter serviceAdapter;
    private Retrofit retrofit;

    public void updateUrl(String url) {
        // The stored URL is static and starts null, so the first non-empty URL always builds; for
        // example updateUrl("x/") builds, and a second updateUrl("x/") or an updateUrl("") returns
        // with nothing changed.
        if(StringUtils.isEmpty(url) || url.equals(LogisticsServiceFactory.url))
            return;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // addHeader appends rather than replaces, so any Accept header already on the
                // request stays alongside this one.
                Request request = chain.request().newBuilder()
                        .addHeader("Accept", "application/vnd.logistic.v3+json")
                        .build();
                return chain.proceed(request);
            }
        });
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        LogisticsInterceptor testInterceptor = new LogisticsInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(testInterceptor);

        OkHttpClient httpClient = builder.build();
        // Retrofit throws IllegalArgumentException here for a base URL whose path does not end in
        // a slash; since that happens before the field updates below, url, retrofit and the
        // adapter keep their old values.
        retrofit = new Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
        LogisticsServiceFactory.url = url;
        serviceAdapter = null;
    }

    public static LogisticsServiceFactory getInstance() {
        return instance;
    }

    public ILogisticsClientServiceAdapter getServiceAdapter() {
        if(serviceAdapter == null) {
            ILogisticsClientService service = retrofit.create(ILogisticsClientService.class);
            serviceAdapter = new LogisticsClientServiceAdapter(service);
        }
        return serviceAdapter;
    }
}
