// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; modules only register.
package com.taobao.weex.common;

/** Base class of a native module that Weex pages can call; app modules extend it. */
public abstract class WXModule {
}
