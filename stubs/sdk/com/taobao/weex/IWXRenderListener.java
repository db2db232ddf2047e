// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this is the listener a WXSDKInstance reports its render to.
package com.taobao.weex;

import android.view.View;

/** Receives the render events of a {@link WXSDKInstance}. */
public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
