/*
 * Holds one eagerly created instance that owns a Retrofit client for a fixed base URL, with a
 * 60-second read timeout, a 30-second connect timeout and full body logging. No converter factory
 * is added, so services built from it work with raw ResponseBody results. getDnsConvertAdapter
 * creates the IDnsConvertService and its adapter on first use and returns that same adapter
 * afterwards.
 */
package com.talbera.logisticscore.core;

import com.talbera.logisticscore.api.IDnsConvertAdapterService;
import com.talbera.logisticscore.api.IDnsConvertService;
import com.talbera.logisticscore.api.impl.DnsConvertAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class DnsConverterFactory {
    private  static DnsConverterFactory sInstance = new DnsConverterFactory();
    private IDnsConvertAdapterService convertAdapter;
    private Retrofit retrofit;
    private static String url = "http://119.29.29.29/";

    public static DnsConverterFactory getInstance() {
        return sInstance;
    }

    private DnsConverterFactory() {
        url = "http://119.29.29.29/";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response, including
        // each lookup result.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        OkHttpClient httpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .build();

    }

    public IDnsConvertAdapterService getDnsConvertAdapter() {
        if(null == convertAdapter) {
            IDnsConvertService service = retrofit.create(IDnsConvertService.class);
            convertAdapter = new DnsConvertAdapter(service);

        }

        return convertAdapter;
    }


}
