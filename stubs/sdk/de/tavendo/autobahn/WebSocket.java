// Stand-in for the WebSocket interface of autobahn-android 0.5 (de.tavendo.autobahn; no registry serves it).
// Part of a small working replacement over OkHttp 3's WebSocket: see WebSocketConnection.
package de.tavendo.autobahn;

/** A client WebSocket connection. */
public interface WebSocket {

    /** Told, on the main thread, what happens on a connection. */
    interface ConnectionHandler {
        void onOpen();

        /**
         * The connection is over. {@code code} is the WebSocket close status (RFC 6455): the server's, 1000
         * after disconnect(), 1006 when the connection failed or broke.
         */
        void onClose(int code, String reason);

        void onTextMessage(String payload);

        /** Not called: text messages arrive decoded, through onTextMessage. */
        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }

    void connect(String wsUri, ConnectionHandler handler) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);
}
