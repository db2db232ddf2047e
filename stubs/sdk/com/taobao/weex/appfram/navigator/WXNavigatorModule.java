// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; the built-in "navigator" module: it keeps the intent category the app sets, and a page's push opens the activity that answers it.
package com.taobao.weex.appfram.navigator;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigator module (registered as "navigator"). A page's push({url}) opens the page at the URL in
 * a new activity: an ACTION_VIEW intent for the URL (http when it names no scheme) in the intent
 * category last set here (the SDK's own WEEX category when none was), carrying the calling page's
 * instance id; the system picks the activity whose intent filter takes that category.
 */
public class WXNavigatorModule extends WXModule {

    public static final String MSG_SUCCESS = "WX_SUCCESS";
    public static final String MSG_FAILED = "WX_FAILED";
    public static final String INSTANCE_ID = "instanceId";
    /** The category of a push when the app set none. */
    public static final String WEEX = "com.taobao.android.intent.category.WEEX";

    private static volatile String intentCategory;

    public static void setIntentCategory(String category) {
        intentCategory = category;
    }

    /** The category last set, or null. */
    public static String getIntentCategory() {
        return intentCategory;
    }

    /** Opens the page of param's "url" (param is the JSON text of {url, animated}). */
    @JSMethod(uiThread = true)
    public void push(String param, JSCallback callback) {
        String url = null;
        try {
            url = TextUtils.isEmpty(param) ? null : new JSONObject(param).optString("url", null);
        } catch (JSONException e) {
            url = null;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.invoke(MSG_FAILED);
            }
            return;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = uri.buildUpon().scheme("http").build();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String category = intentCategory;
        intent.addCategory(TextUtils.isEmpty(category) ? WEEX : category);
        intent.putExtra(INSTANCE_ID, mWXSDKInstance.getInstanceId());
        mWXSDKInstance.getContext().startActivity(intent);
        if (callback != null) {
            callback.invoke(MSG_SUCCESS);
        }
    }
}
