package com.talbera.weipeilogistics.webSocket;

import com.google.gson.annotations.SerializedName;

/**
 * Subscribes the authorised connection to one channel, e.g.
 * {"event":"subscribe","channel":"&lt;trans_no&gt;","uuid":"&lt;uuid&gt;","scene":"paid_result"}: the
 * channel is the transaction number of the QR code shown, the uuid the one the authorization
 * answer carried, and the scene what is to be pushed (the paid result). A later "notify" message on
 * that channel reports the payment.
 */
public class WebSocketSubscribeRequest {

    @SerializedName("event")
    private String event;

    @SerializedName("channel")
    private String channel;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("scene")
    private String scene;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
