// Stand-in for the GrowingIO analytics SDK (an analytics service, not served by any registry): collects and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

/** Entry point of the analytics SDK; starting it records nothing. */
public final class GrowingIO {

    private GrowingIO() {
    }

    /** Called once from the Application's onCreate; does nothing. */
    public static void startWithConfiguration(Application application, Configuration configuration) {
    }
}
