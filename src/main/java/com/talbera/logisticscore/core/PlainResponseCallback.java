/*
 * Reads a raw DNS lookup response as text and reports it to a PlainControllerListener: succeed
 * gets the text only when the project's StringUtils.isIpAddress accepts it. An unsuccessful or
 * null response, a null body, non-IP text and an IOException while reading all go to
 * occurException as a message-less RuntimeException, while a transport failure passes its own
 * throwable. fail is not called from here.
 */
package com.talbera.logisticscore.core;

import com.talbera.logisticscore.utils.Logger;
import com.talbera.logisticscore.utils.StringUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlainResponseCallback implements Callback<ResponseBody> {

    private PlainControllerListener mListener;

    public PlainResponseCallback(PlainControllerListener listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An unsuccessful response is reported as an exception.
        if (null != response && response.isSuccessful()) {
            Logger.e("onResponse() -- response.body is " + response.body());
            // With no listener the body is never read and nothing is reported.
            if (null != mListener) {
                ResponseBody body = response.body();
                if (null != body) {
                    try {
                        // string() drains the whole body in a single read; the IOException it may
                        // throw is caught below.
                        String result = body.string();
                        Logger.e("onResponse() -- result is " + result);
                        if (StringUtils.isIpAddress(result)) {
                            mListener.succeed(result);
                        } else {
                            mListener.occurException(new RuntimeException());
                        }
                    } catch (IOException e) {
                        mListener.occurException(new RuntimeException());//body.string()获取出错
                        e.printStackTrace();
                    }
                } else {
                    mListener.occurException(new RuntimeException());
                }
            }
        } else if (null != mListener) {
            mListener.occurException(new RuntimeException());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.e("onFailure -- start");
        t.printStackTrace();
        if (null != mListener) {
            mListener.occurException(t);
        }
    }

}
