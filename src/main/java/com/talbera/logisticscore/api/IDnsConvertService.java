package com.talbera.logisticscore.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * HTTP DNS lookup: the answer body is the domain's IP address as plain text.
 */
public interface IDnsConvertService {
    @GET("d")
    Call<ResponseBody> getIpFromDomain(@Query("dn") String domain);
}
