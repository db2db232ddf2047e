package com.talbera.weipeilogistics.webSocket;

import com.google.gson.annotations.SerializedName;

/**
 * A message from the pay-result socket: {"event":…, "result":true|false, "message":…, "data":…}.
 * event is "authorization" (data: the connection's uuid), "subscribe" (the subscription is on) or
 * "notify" (the pushed paid result; message is the text shown). result false means the step
 * failed.
 */
public class WebSocketResponse {

    @SerializedName("event")
    private String event;

    @SerializedName("result")
    private boolean result;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private String data;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WebSocketResponse{" +
                "event='" + event + '\'' +
                ", result=" + result +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
