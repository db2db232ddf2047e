/*
 * Routes the outcome of a typed Retrofit call to a ControllerListener. A successful response hands
 * its body to succeed, first stamping it with the server's Date header. An error response reads
 * the error body, passes it through ErrorResponse.showErrorList, and sends the result to
 * authorizationFail for 401 or to fail otherwise. An IOException while reading the error body, a
 * null response and transport failures all end in occurException.
 */
package com.talbera.logisticscore.api.impl;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.utils.DateFormatUtils;
import com.talbera.logisticscore.utils.ErrorResponse;
import com.talbera.logisticscore.utils.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogisticsResponseCallBack<T extends LogisticResponse> implements Callback<T> {

    private ControllerListener<T> listener;

    /**
     * onResponse calls the listener without a null check, so it must be non-null by the time a
     * response arrives; only onFailure tolerates a null listener.
     */
    public LogisticsResponseCallBack(ControllerListener<T> listener){
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Logger.e("onResponse() -- start");
        if (response != null) {
            Logger.e("response.isSuccessful() is " + response.isSuccessful());
            if (response.isSuccessful()) {
                T body = response.body();
                //add current time to response;
                String gmtTime = response.headers().get("Date");
                // The body may be null even on success; it is still passed to succeed, just
                // without a timestamp. A missing or empty Date header also skips the stamping.
                if (body != null && StringUtils.isNotEmpty(gmtTime)) {
                    body.setCurrentTime(DateFormatUtils.timeFormat(gmtTime));
                }
                listener.succeed(body);
            } else {
                try {
                    // For an unsuccessful response Retrofit leaves body() null, so this value is
                    // only logged.
                    LogisticResponse body = response.body();
                    Logger.e("onResponse() -- originResponse is " + body);
                    ResponseBody responseBody = response.errorBody();
                    if (responseBody != null) {
                        // string() reads the whole error body in one go and may throw IOException,
                        // which the catch below turns into occurException.
                        String errorMessage = responseBody.string();

                        Logger.e("onResponse() -- errorMessage is " + errorMessage);

                        errorMessage = ErrorResponse.showErrorList(errorMessage);
                        if (response.code() == 401) {
                            listener.authorizationFail(errorMessage);
                        } else {
                            /** 403禁止访问返回的英文提示替换为中文 **/
                            if (response.code() == 403 && errorMessage.equals("403 Forbidden")) {
                                // Only an exact match on the text returned by showErrorList is
                                // swapped for the Chinese message; any other 403 text is passed on
                                // unchanged.
                                errorMessage = "没有权限";
                            }
                            listener.fail(errorMessage);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e("test,catch IOException:e:" + e.toString());
                    listener.occurException(e);
                }
            }
        } else {
            Logger.e("test,response == null" );
            // A bare Throwable with no message or cause stands for the null response.
            listener.occurException(new Throwable());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if(listener != null) {
            listener.occurException(t);

            Logger.e("test,onFailure :t:" + t.toString() );
        }
    }

}
