// Stand-in for WebSocketConnection of autobahn-android 0.5 (de.tavendo.autobahn; no registry serves it).
// A small working replacement handing on to OkHttp 3's WebSocket (OkHttpClient.newWebSocket): connect opens
// the connection, sendTextMessage sends a text frame, disconnect closes it with status 1000. The handler is
// told everything on the main thread (a Handler on the main looper): onOpen once the server accepts,
// onTextMessage / onBinaryMessage for each message, and onClose exactly once when the connection is over
// (closed by either side, or failed). isConnected() is true from onOpen until the connection is over or
// disconnect() is called.
// When the system property logistics.websocket.url is set (e.g. ws://127.0.0.1:8192), connections go to
// its scheme, host and port instead, keeping the path and query the app asked for, so that runs and tests
// reach only a local server (like logistics.server.url for the REST client).
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

/** One client connection at a time; connect again after it is over. */
public class WebSocketConnection implements WebSocket {

    /** System property naming the server every connection goes to instead of the one asked for. */
    public static final String SERVER_URL_PROPERTY = "logistics.websocket.url";

    /** RFC 6455 status codes used here. */
    private static final int CLOSE_NORMAL = 1000;
    private static final int CLOSE_ABNORMAL = 1006;

    private static OkHttpClient sClient;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** The connection in use (connecting or open), or null; changed only on the main thread. */
    private volatile Link mLink;

    @Override
    public void connect(String wsUri, ConnectionHandler handler) throws WebSocketException {
        if (handler == null) {
            throw new WebSocketException("no connection handler");
        }
        if (mLink != null) {
            throw new WebSocketException("already connected");
        }
        Request request;
        try {
            request = new Request.Builder().url(target(wsUri)).build();
        } catch (RuntimeException e) {
            throw new WebSocketException("invalid WebSocket address: " + wsUri, e);
        }
        Link link = new Link(handler);
        mLink = link;
        link.socket = client().newWebSocket(request, link);
    }

    @Override
    public void disconnect() {
        final Link link = mLink;
        if (link == null) {
            return;
        }
        mLink = null;
        if (link.open) {
            link.socket.close(CLOSE_NORMAL, null);
        } else {
            link.socket.cancel();
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                link.handler.onClose(CLOSE_NORMAL, "disconnected");
            }
        });
    }

    @Override
    public boolean isConnected() {
        Link link = mLink;
        return link != null && link.open;
    }

    /** Sends a text message on the open connection; without one (or for null) nothing is sent. */
    @Override
    public void sendTextMessage(String payload) {
        Link link = mLink;
        if (link != null && link.open && payload != null) {
            link.socket.send(payload);
        }
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** The address to connect to: wsUri, or wsUri moved to the server named by the system property. */
    private static String target(String wsUri) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.isEmpty()) {
            return wsUri;
        }
        HttpUrl asked = HttpUrl.get(toHttp(wsUri));
        HttpUrl to = HttpUrl.get(toHttp(server));
        return asked.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /** HttpUrl reads only http and https; a WebSocket address maps onto them (ws → http, wss → https). */
    private static String toHttp(String url) {
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            return "http:" + url.substring(3);
        }
        if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            return "https:" + url.substring(4);
        }
        return url;
    }

    /** One connection: OkHttp calls it on its own threads; it passes each event on to the main thread. */
    private final class Link extends WebSocketListener {
        final ConnectionHandler handler;
        okhttp3.WebSocket socket;
        /** Set on the main thread just before onOpen is delivered. */
        volatile boolean open;

        Link(ConnectionHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onOpen(okhttp3.WebSocket webSocket, Response response) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLink == Link.this) {
                        open = true;
                        handler.onOpen();
                    }
                }
            });
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, final String text) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLink == Link.this) {
                        handler.onTextMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
            final byte[] payload = bytes.toByteArray();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLink == Link.this) {
                        handler.onBinaryMessage(payload);
                    }
                }
            });
        }

        /** The server is closing: answer its close frame, and the connection is over. */
        @Override
        public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
            webSocket.close(CLOSE_NORMAL, null);
            over(code, reason);
        }

        @Override
        public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
            over(code, reason);
        }

        @Override
        public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
            over(CLOSE_ABNORMAL, t.getMessage() != null ? t.getMessage() : t.toString());
        }

        /** Delivers onClose once, unless disconnect() already ended this connection (and told the handler). */
        private void over(final int code, final String reason) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLink == Link.this) {
                        mLink = null;
                        open = false;
                        handler.onClose(code, reason);
                    }
                }
            });
        }
    }
}
