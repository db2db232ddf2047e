// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; an instance runs no page; render calls its listener as a finished render would.
package com.taobao.weex;

import android.content.Context;
import android.view.View;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.Map;

/**
 * One Weex page. Rendering (by URL or from a template) runs no JavaScript: it hands the registered
 * listener a plain empty View through onViewCreated and then reports onRenderSuccess with size 0 x 0,
 * synchronously, on the calling thread. After {@link #destroy()} nothing is reported any more.
 */
public class WXSDKInstance {

    /** Told when a nested instance is created; the stand-in never creates one. */
    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    private final Context context;
    private IWXRenderListener renderListener;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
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

    /** Accepted and ignored. */
    public void setBundleUrl(String url) {
    }

    /** Accepted and ignored. */
    public void setTrackComponent(boolean trackComponent) {
    }

    /** Loads nothing from the URL; reports a finished render. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        finishRender();
    }

    /** Runs nothing of the template; reports a finished render. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        finishRender();
    }

    /** Releases the listener; later renders report nothing. */
    public void destroy() {
        destroyed = true;
        renderListener = null;
    }

    /** Same as {@link #destroy()}. */
    public void onActivityDestroy() {
        destroy();
    }

    private void finishRender() {
        IWXRenderListener listener = renderListener;
        if (destroyed || listener == null) {
            return;
        }
        listener.onViewCreated(this, new View(context));
        listener.onRenderSuccess(this, 0, 0);
    }
}
