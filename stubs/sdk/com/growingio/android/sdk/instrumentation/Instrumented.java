// Stand-in for the GrowingIO analytics SDK (an analytics service, not served by any registry): collects and sends nothing.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marker the analytics tooling puts on instrumented classes and listener methods; it has no effect. */
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instrumented {
}
