/*
 * Public JSCallback field, null until a caller assigns it after construction.
 */
package com.talbera.weipeilogistics.event.weex;

import com.taobao.weex.bridge.JSCallback;

public class GetDateEvent {

    public JSCallback callback;

    /* no-op */
    public GetDateEvent() {
    }
}
