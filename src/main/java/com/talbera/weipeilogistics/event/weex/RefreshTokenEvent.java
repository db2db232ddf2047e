package com.talbera.weipeilogistics.event.weex;

/**
 * @class describe 更新token事件
 */
public class RefreshTokenEvent {

    /* no-op */
    public RefreshTokenEvent() {
    }
}
