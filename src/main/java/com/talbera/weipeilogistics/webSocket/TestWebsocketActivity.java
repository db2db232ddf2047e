/*
 * Opens a WebSocket when the activity is created and drives a fixed handshake over it. Once the
 * socket opens, an authorization request is sent. A successful authorization reply triggers a
 * subscribe request that carries the reply's data as its uuid, and after that notify messages are
 * shown as toasts. Requests are serialized to JSON with the shared Gson instance, and every reply
 * arrives through the inner CallHandler. A closed connection shows the close reason and finishes
 * the activity five seconds later, and onDestroy disconnects if the socket is still connected.
 */
package com.talbera.weipeilogistics.webSocket;

import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;

public class TestWebsocketActivity extends BaseActivity {

    private final WebSocketConnection mSocketConnection = new WebSocketConnection();

    public static final String TYPE_AUTH = "authorization";

    public static final String EVENT_SUB = "subscribe";

    public static final String EVENT_NOTIFY = "notify";

    private Gson mGson;

    private CallHandler mCallHandler = new CallHandler();

    /**
     * Bound to the main thread's looper because the activity is constructed there, so onClose can
     * toast and finish on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initConnection();
        setContentView(R.layout.activity_test_websocket);
    }

    private void initConnection() {
        mGson = new Gson();

        try {
            // Exceptions thrown while starting the connection are only printed, with no retry, and
            // the screen stays open.
            mSocketConnection.connect("ws://ws.logistics.example:8192/qr_code", mCallHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String constructAuthRequest() {
        WebSocketAuthRequest request = new WebSocketAuthRequest();
        request.setEvent(TYPE_AUTH);

        String parameter = mGson.toJson(request);
        return parameter;
    }

    private String constructSubscribeRequest(WebSocketResponse authResponse) {
        // Returns null when there is no auth reply; onTextMessage only calls this after its own
        // null check, so that case is not reached from there.
        if (authResponse == null) {
            return null;
        }

        WebSocketSubscribeRequest request = new WebSocketSubscribeRequest();
        request.setEvent(EVENT_SUB);
        request.setChannel("17262020180123170034446121490");
        // The authorization reply's data field becomes the subscription uuid, which ties the
        // subscribe request to that reply.
        request.setUuid(authResponse.getData());
        request.setScene("paid_result");

        String parameter = mGson.toJson(request);
        return parameter;
    }

    @Override
    protected void onDestroy() {
        if (mSocketConnection.isConnected()) {
            mSocketConnection.disconnect();
        }
        super.onDestroy();
    }

    private class CallHandler implements WebSocket.ConnectionHandler {

        @Override
        public void onOpen() {
            // 打开连接之后发认证请求
            showToastMessage("连接成功");
            mSocketConnection.sendTextMessage(constructAuthRequest());
        }

        @Override
        public void onClose(int code, String reason) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastMessage(reason);
                }
            });
            // Finishes the activity five seconds after the close, so the reason toast is shown
            // first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 5000);
        }

        @Override
        public void onTextMessage(String payload) {
            try {
                showToastMessage("get response " + payload);

                // Gson returns null for an empty payload, which is handled below; malformed JSON
                // throws and lands in the catch block.
                WebSocketResponse response = mGson.fromJson(payload, WebSocketResponse.class);
                if (response == null) {
                    showToastMessage("返回异常");
                    return;
                }

                // Replies whose result flag is false are dropped without any message, so a failed
                // authorization never leads to a subscribe request.
                if (!response.isResult()) {
                    return;
                }

                if (TYPE_AUTH.equals(response.getEvent())) {
                    showToastMessage("认证成功");
                    showToastMessage(response.getMessage());
                    mSocketConnection.sendTextMessage(constructSubscribeRequest(response));
                } else if (EVENT_SUB.equals(response.getEvent())) {
                    showToastMessage("订阅成功");
                    showToastMessage(response.getMessage());
                    showToastMessage("可以接受信息了");
                } else if (EVENT_NOTIFY.equals(response.getEvent())) {
                    showToastMessage("收到信息");
                    showToastMessage(response.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRawTextMessage(byte[] payload) {
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
        }
    }

}
