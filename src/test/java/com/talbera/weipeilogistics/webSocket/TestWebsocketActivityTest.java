package com.talbera.weipeilogistics.webSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbera.weipeilogistics.AppTestSupport;

import de.tavendo.autobahn.WebSocketConnection;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The websocket demo screen (no way in from the running app: it opens from its intent), against
 * a test's stand-in for the payment push service: authorise, subscribe to the fixed channel, show
 * what is pushed; when the service ends the connection, show why and close.
 */
@RunWith(RobolectricTestRunner.class)
public class TestWebsocketActivityTest {
    private String pushServer;
    private PushPeer peer;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        peer = new PushPeer();
        pushServer = System.getProperty(WebSocketConnection.SERVER_URL_PROPERTY);
        System.setProperty(WebSocketConnection.SERVER_URL_PROPERTY, peer.url());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty(WebSocketConnection.SERVER_URL_PROPERTY, pushServer);
        peer.close();
    }

    /** The next message the app sent the service. */
    private JsonObject nextMessage() throws Exception {
        AppTestSupport.waitUntil(() -> !peer.received.isEmpty());
        return new JsonParser().parse(peer.received.poll()).getAsJsonObject();
    }

    @Test
    public void websocketDemo_authorisesSubscribesAndShowsThePush() throws Exception {
        ActivityController<TestWebsocketActivity> controller = Robolectric.buildActivity(TestWebsocketActivity.class).setup();
        JsonObject auth = nextMessage();
        assertEquals("/qr_code", peer.path);
        assertEquals("authorization", auth.get("event").getAsString());
        assertTrue(ShadowToast.showedToast("连接成功"));

        peer.send("{\"event\":\"authorization\",\"result\":true,\"message\":\"认证通过\",\"data\":\"uuid-7\"}");
        JsonObject subscribe = nextMessage();
        assertEquals("subscribe", subscribe.get("event").getAsString());
        assertEquals("17262020180123170034446121490", subscribe.get("channel").getAsString());
        assertEquals("uuid-7", subscribe.get("uuid").getAsString());
        assertEquals("paid_result", subscribe.get("scene").getAsString());
        assertTrue(ShadowToast.showedToast("认证成功"));

        peer.send("{\"event\":\"subscribe\",\"result\":true,\"message\":\"订阅完成\"}");
        peer.send("{\"event\":\"notify\",\"result\":true,\"message\":\"已支付\"}");
        AppTestSupport.waitUntil(() -> ShadowToast.showedToast("已支付"));
        assertTrue(ShadowToast.showedToast("订阅成功"));
        assertTrue(ShadowToast.showedToast("收到信息"));

        // the service ends the connection: the reason is shown, and the screen closes 5 s later
        peer.closeWith(1001, "服务维护");
        AppTestSupport.waitUntil(() -> ShadowToast.showedToast("服务维护"));
        assertFalse(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
