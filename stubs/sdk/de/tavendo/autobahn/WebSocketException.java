// Stand-in for WebSocketException of autobahn-android 0.5 (de.tavendo.autobahn; no registry serves it):
// thrown by WebSocketConnection.connect for an address it cannot use or while a connection is in use.
package de.tavendo.autobahn;

/** A connection could not be started. */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
