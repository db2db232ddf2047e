// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; nested instances are never created.
package com.taobao.weex.ui.component;

/** Container of a nested Weex instance; only used as a type by the app. */
public interface NestedContainer {
}
