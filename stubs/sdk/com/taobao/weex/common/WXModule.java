// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; a module is made per page (WXSDKInstance) when the page first calls it (bridge.WXModuleManager).
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Base class of a native module that Weex pages can call; app modules extend it. */
public abstract class WXModule {

    /** The page this module object serves, set before the page's first call reaches it. */
    public WXSDKInstance mWXSDKInstance;
}
