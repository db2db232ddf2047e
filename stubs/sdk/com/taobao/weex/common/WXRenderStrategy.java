// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; the strategy is accepted and ignored.
package com.taobao.weex.common;

/** How a page is rendered; the stand-in ignores it. */
public enum WXRenderStrategy {
    APPEND_ONCE,
    APPEND_ASYNC
}
