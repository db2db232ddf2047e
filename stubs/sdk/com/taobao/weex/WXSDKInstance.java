// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; an instance runs no page; render calls its listener as a finished render would.
package com.taobao.weex;

import android.content.Context;
import android.view.View;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One Weex page. Rendering (by URL or from a template) runs no JavaScript: it hands the registered
 * listener a plain empty View through onViewCreated and then reports onRenderSuccess with size 0 x 0,
 * synchronously, on the calling thread. From its render until {@link #destroy()} the page is known
 * to {@link WXSDKManager}, keeps the URL and options it was handed, and its script's calls to
 * modules can be made through {@link com.taobao.weex.bridge.WXModuleManager}. After destroy
 * nothing is reported any more.
 */
public class WXSDKInstance {

    /** Told when a nested instance is created; the stand-in never creates one. */
    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    private static final AtomicInteger IDS = new AtomicInteger();

    private final String instanceId = String.valueOf(IDS.incrementAndGet());
    private final Context context;
    private final Map<String, WXModule> modules = new HashMap<>();
    private IWXRenderListener renderListener;
    private boolean destroyed;
    private String bundleUrl;
    private Map<String, Object> options = Collections.emptyMap();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    /** Accepted and ignored: the empty view is handed to the listener instead. */
    public void setRenderContainer(RenderContainer container) {
    }

    /** Accepted and ignored: no nested instances are created. */
    public void setNestedInstanceInterceptor(NestedInstanceInterceptor interceptor) {
    }

    public void setBundleUrl(String url) {
        this.bundleUrl = url;
    }

    /** The page's URL: set with setBundleUrl, else the one renderByUrl was given. */
    public String getBundleUrl() {
        return bundleUrl;
    }

    /** Accepted and ignored. */
    public void setTrackComponent(boolean trackComponent) {
    }

    /** Loads nothing from the URL; keeps the URL and options; reports a finished render. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        if (bundleUrl == null) {
            bundleUrl = url;
        }
        finishRender(options);
    }

    /** Runs nothing of the template; keeps the options; reports a finished render. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        finishRender(options);
    }

    /** A copy of the options the last render was given (stand-in only: what the host handed the page). */
    public Map<String, Object> getRenderOptions() {
        return new HashMap<>(options);
    }

    /** The page's object of a module, made on the page's first call to it. */
    public WXModule getModule(String moduleName, Class<? extends WXModule> moduleClass) {
        WXModule module = modules.get(moduleName);
        if (module == null) {
            try {
                module = moduleClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + moduleName, e);
            }
            module.mWXSDKInstance = this;
            modules.put(moduleName, module);
        }
        return module;
    }

    /** Releases the listener and the page's modules; later renders report nothing. */
    public void destroy() {
        destroyed = true;
        renderListener = null;
        modules.clear();
        WXSDKManager.getInstance().remove(this);
    }

    /** Same as {@link #destroy()}. */
    public void onActivityDestroy() {
        destroy();
    }

    private void finishRender(Map<String, Object> options) {
        IWXRenderListener listener = renderListener;
        if (destroyed || listener == null) {
            return;
        }
        this.options = options == null ? Collections.<String, Object>emptyMap() : new HashMap<>(options);
        WXSDKManager.getInstance().add(this);
        listener.onViewCreated(this, new View(context));
        listener.onRenderSuccess(this, 0, 0);
    }
}
