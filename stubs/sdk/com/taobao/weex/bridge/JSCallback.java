// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this is the callback a module hands its result to.
package com.taobao.weex.bridge;

/** Callback through which a module method returns data to the calling page. */
public interface JSCallback {

    void invoke(Object data);
}
