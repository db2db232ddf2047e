package com.talbera.weipeilogistics.weex;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXModuleManager;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests of the Weex hosts: a host opened as its caller opens it, the page it
 * rendered (the Weex stand-in runs no script), and the calls that page's script makes on the
 * app's modules through the bridge, with the callbacks it hands them.
 */
public final class WeexPages {
    private WeexPages() {
    }

    /** A script's callback: keeps what the app hands back. */
    public static class Callback implements JSCallback {
        public final List<Object> answers = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        public Object last() {
            return answers.isEmpty() ? null : answers.get(answers.size() - 1);
        }
    }

    /** The host as the app opens it: the navigator's category set first, then the activity started. */
    public static <T extends Activity> T open(Class<T> host, String category) throws Exception {
        WXNavigatorModule.setIntentCategory(category);
        return Waybills.open(new Intent(RuntimeEnvironment.getApplication(), host));
    }

    /** The page the host rendered and shows now. */
    public static WXSDKInstance page(Activity host) {
        WXSDKInstance shown = null;
        for (WXSDKInstance page : WXSDKManager.getInstance().getAllInstances()) {
            if (page.getContext() == host) {
                shown = page;
            }
        }
        assertNotNull("no page rendered by " + host, shown);
        return shown;
    }

    /** The page's script calls weex.requireModule(module)[method](args); what the app does runs. */
    public static Object call(Activity host, String module, String method, Object... args) {
        Object result = WXModuleManager.callModuleMethod(page(host).getInstanceId(), module, method, args);
        Waybills.idle();
        return result;
    }

    /** The same on the app's own module (registered as "nativeModule"). */
    public static Object nativeCall(Activity host, String method, Object... args) {
        return call(host, "nativeModule", method, args);
    }

    /** The day the date picker showing now is on (y-M-d). */
    public static String pickerDay() {
        DatePicker picker = datePicker(Waybills.dialog().getWindow().getDecorView());
        assertNotNull("no date picker", picker);
        return picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth();
    }

    /** The day (y-M-d). */
    public static String day(Calendar day) {
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
    }

    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
