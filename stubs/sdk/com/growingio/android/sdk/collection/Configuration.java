// Stand-in for the GrowingIO analytics SDK (an analytics service, not served by any registry): collects and sends nothing.
package com.growingio.android.sdk.collection;

/** Fluent analytics configuration; every option is accepted and ignored. */
public class Configuration {

    public Configuration useID() {
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }
}
