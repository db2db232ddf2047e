// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this only keeps the intent category the app sets for page navigation.
package com.taobao.weex.appfram.navigator;

import com.taobao.weex.common.WXModule;

/** Navigator module; holds the intent category used when a page opens another page. */
public class WXNavigatorModule extends WXModule {

    private static volatile String intentCategory;

    public static void setIntentCategory(String category) {
        intentCategory = category;
    }

    /** The category last set, or null. */
    public static String getIntentCategory() {
        return intentCategory;
    }
}
