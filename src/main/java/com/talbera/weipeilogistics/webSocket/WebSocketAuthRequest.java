package com.talbera.weipeilogistics.webSocket;

import com.google.gson.annotations.SerializedName;

/**
 * First message on the pay-result socket, sent once it opens: {"event":"authorization"}. The
 * server answers with a WebSocketResponse of the same event whose data is the connection's uuid.
 */
public class WebSocketAuthRequest {

    @SerializedName("event")
    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
