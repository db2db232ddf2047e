// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this is the bridge's way in for a page script's call to a registered module.
package com.taobao.weex.bridge;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a module method for a page, as the page's script does with
 * {@code weex.requireModule(module)[method](args…)}: the module class registered under the name
 * (WXSDKEngine), the page's own object of it (made on first use, its mWXSDKInstance the page), the
 * public method of that name marked {@link JSMethod}. The arguments are what the script passes after
 * the bridge has converted them: strings (objects as their JSON text), numbers, booleans, and a
 * {@link JSCallback} for each function. The call is made at once on the calling thread.
 */
public final class WXModuleManager {

    private WXModuleManager() {
    }

    /**
     * The method's result. Throws IllegalArgumentException when the page is not live, the module
     * is not registered or has no such method, or the arguments don't fit it.
     */
    public static Object callModuleMethod(String instanceId, String moduleStr, String methodStr, Object... args) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        if (instance == null) {
            throw new IllegalArgumentException("no live page " + instanceId);
        }
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleStr);
        if (moduleClass == null) {
            throw new IllegalArgumentException("module not registered: " + moduleStr);
        }
        WXModule module = instance.getModule(moduleStr, moduleClass);
        Object[] values = args == null ? new Object[0] : args;
        for (Method method : moduleClass.getMethods()) {
            if (!method.getName().equals(methodStr) || method.getAnnotation(JSMethod.class) == null
                    || method.getParameterTypes().length != values.length) {
                continue;
            }
            try {
                return method.invoke(module, values);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
        throw new IllegalArgumentException(moduleStr + " has no JS method " + methodStr + " taking " + values.length);
    }
}
