// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; the engine keeps the registered module classes (the built-in "navigator" among them).
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Engine set-up: initialisation and module registration. */
public final class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();

    static {
        MODULES.put("navigator", WXNavigatorModule.class);
    }

    private WXSDKEngine() {
    }

    /** No JS runtime is started. */
    public static void initialize(Application application, InitConfig config) {
    }

    /**
     * Registers a module class under the name pages use for it. A later registration under the same
     * name replaces the earlier one.
     *
     * @throws WXException if the name is empty or the class is null
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass)
            throws WXException {
        if (moduleName == null || moduleName.isEmpty()) {
            throw new WXException("module name is empty");
        }
        if (moduleClass == null) {
            throw new WXException("module class is null for " + moduleName);
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    /** The module class registered under the name, or null. */
    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return moduleName == null ? null : MODULES.get(moduleName);
    }
}
