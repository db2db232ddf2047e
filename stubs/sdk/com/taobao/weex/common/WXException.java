// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this is its checked exception.
package com.taobao.weex.common;

/** Checked exception of the Weex engine (thrown by WXSDKEngine.registerModule). */
public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
