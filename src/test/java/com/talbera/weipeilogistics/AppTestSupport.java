package com.talbera.weipeilogistics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.core.LogisticsServiceFactory;
import com.talbera.logisticscore.param.LoginParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticsserver.LogisticsServer;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import retrofit2.Retrofit;

/** Shared by the app's tests: the replacement server, waiting for answers, following the app. */
public final class AppTestSupport {
    private static LogisticsServer server;
    private static String jvmName;

    private AppTestSupport() {
    }

    /**
     * The replacement server (one per JVM), and the address setting pointed at it. Call it from
     * {@code @BeforeClass}, before Robolectric creates the application.
     */
    public static synchronized LogisticsServer server() throws IOException {
        if (server == null) {
            server = LogisticsServer.start();
        }
        System.setProperty("logistics.server.url", server.url());
        // the payment push service is not rebuilt: its socket goes to a closed port on this machine
        System.setProperty("logistics.websocket.url", "ws://127.0.0.1:1");
        // Robolectric is the app's host: Retrofit and OkHttp take their Android behaviour (answers
        // delivered on the main thread, as on a device) from this property when the application
        // first builds its client. freshSession puts the JVM's own name back.
        if (!"Dalvik".equals(System.getProperty("java.vm.name"))) {
            jvmName = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
        }
        return server;
    }

    /** Server back to its seed, and no session left in the app's static cache. */
    public static void freshSession() throws IOException {
        if (jvmName != null) {
            System.setProperty("java.vm.name", jvmName);
        }
        server.store().reset();
        // ButterKnife ignores taps until a posted task re-enables them; a test that ended before
        // the main looper ran it would leave the next test's taps ignored
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // a new process has a new EventBus: screens left open by an earlier test stop hearing events
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LogisticCache.setToken(null);
        LogisticCache.setUserInfo(null);
        LogisticCache.setCompanyInfo(null);
        LogisticCache.setPermissionTypes(null);
        LogisticCache.setStationInfos(null);
        LogisticCache.setPauseReasonAttributes(null);
    }

    /** Runs the main looper (where answers arrive) until the condition holds, 10 s at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** The calls of the app's REST client, running and waiting. */
    public static Dispatcher calls() throws Exception {
        Field retrofit = LogisticsServiceFactory.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        return ((OkHttpClient) ((Retrofit) retrofit.get(LogisticsServiceFactory.getInstance())).callFactory()).dispatcher();
    }

    /**
     * Waits until every call made through the app's REST client is answered and its answer handled
     * on the main looper (an answer may lead to the next call, e.g. a settle to the list's reload).
     */
    public static void answered() throws Exception {
        Dispatcher calls = calls();
        do {
            waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() != 0);
    }

    /** Waits for the activity to start another one, and returns that intent. */
    public static Intent nextStarted(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A token of the seeded account, got through the app's REST client as LoginPresenter does. */
    public static String login(String username, String password) throws Exception {
        LoginParam param = new LoginParam();
        param.setUsername(username);
        param.setPassword(password);
        final String[] token = new String[1];
        LogisticsServiceFactory.getInstance().getServiceAdapter().login(param, new ControllerListener<LoginResponse>() {
            public void succeed(LoginResponse data) { token[0] = data.getToken(); }
            public void fail(String msg) { token[0] = "fail: " + msg; }
            public void authorizationFail(String msg) { token[0] = "401: " + msg; }
            public void occurException(Throwable e) { token[0] = "exception: " + e; }
        });
        waitUntil(() -> token[0] != null);
        return token[0];
    }

    /**
     * A logged-in session as the main screen leaves it: the token of the seeded account, and the
     * user, company, stations, permissions and pause categories that MainActivity preloads into
     * LogisticCache.
     */
    public static String session(String username, String password) throws Exception {
        LogisticCache.setToken(login(username, password));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> LogisticCache.getUserInfo() != null && LogisticCache.getCompanyInfo() != null
                && LogisticCache.getStationInfos() != null && LogisticCache.getPermissionTypes() != null
                && LogisticCache.getPauseReasonAttributes() != null);
        return LogisticCache.getToken();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
