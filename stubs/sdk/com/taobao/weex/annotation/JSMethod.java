// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this marks the module methods a page may call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a WXModule method that Weex pages can call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    /** Whether the method is called on the UI thread. */
    boolean uiThread() default true;
}
