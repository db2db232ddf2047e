/*
 * Runs the app's REST adapter against a local LogisticsServer that setUp starts fresh for every
 * test, with the factory singleton re-pointed at it. Each call hands the adapter an Outcome, which
 * records which of the four ControllerListener callbacks ran and with what, and releases a
 * one-count latch. Tests await that latch before asserting, so they block until the asynchronous
 * answer has arrived. Besides these live calls, one test feeds a hand-built error response
 * straight into LogisticsResponseCallBack.
 */
package com.talbera.logisticscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.api.ILogisticsClientServiceAdapter;
import com.talbera.logisticscore.api.impl.LogisticsResponseCallBack;
import com.talbera.logisticscore.core.LogisticsServiceFactory;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.param.LoginParam;
import com.talbera.logisticscore.response.CompanyInfoResponse;
import com.talbera.logisticscore.response.CompanyStationsResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.RequestPermissionsResponse;
import com.talbera.logisticscore.response.StationInfoResponse;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.logisticsserver.LogisticsServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Response;

/** The REST client as the app uses it (LogisticsServiceFactory's adapter) against the replacement server. */
public class LogisticsClientTest {
    private LogisticsServer server;
    private ILogisticsClientServiceAdapter client;

    @Before
    public void setUp() throws Exception {
        server = LogisticsServer.start();
        // updateUrl runs before getServiceAdapter, so the client is taken only after the factory
        // knows this test's server.
        LogisticsServiceFactory.getInstance().updateUrl(server.url());
        client = LogisticsServiceFactory.getInstance().getServiceAdapter();
    }

    @After
    public void tearDown() {
        // Stopped after every test, pass or fail, so the next test gets its own newly started
        // server.
        server.stop();
    }

    /** Which listener method ran, and with what. */
    static class Outcome<T> implements ControllerListener<T> {
        /**
         * One count: whichever callback runs first releases await(); a later callback would still
         * overwrite kind and the fields.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String kind;
        T data;
        String message;

        public void succeed(T data) { this.data = data; end("succeed"); }
        public void fail(String msg) { message = msg; end("fail"); }
        public void authorizationFail(String msg) { message = msg; end("authorizationFail"); }
        /**
         * The throwable is kept as text in message, the same field that fail and authorizationFail
         * fill.
         */
        public void occurException(Throwable e) { message = String.valueOf(e); end("occurException"); }

        private void end(String kind) {
            this.kind = kind;
            done.countDown();
        }

        Outcome<T> await() throws InterruptedException {
            // Waits at most 10 s; if no callback has run by then, the test fails with "no answer"
            // instead of hanging.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Blocks until the login answer arrives and returns the filled Outcome, whichever callback it
     * came through.
     */
    private Outcome<LoginResponse> login(String username, String password) throws InterruptedException {
        LoginParam param = new LoginParam();
        param.setUsername(username);
        param.setPassword(password);
        Outcome<LoginResponse> outcome = new Outcome<>();
        client.login(param, outcome);
        return outcome.await();
    }

    @Test
    public void seededAccountLogsIn_thenReadsUserCompanyAndStations() throws Exception {
        Outcome<LoginResponse> login = login("admin", "admin123");
        assertEquals("succeed", login.kind);
        // The token from this login authorizes every following call in the test.
        String token = login.data.getToken();

        Outcome<UserInfoResponse> user = new Outcome<>();
        client.userInfo(token, user);
        UserInfo info = user.await().data.getData();
        assertEquals("王站长", info.getRealname());
        assertEquals("微配物流", info.getCompany().getCompany().getName());
        assertEquals("广州揽收站", info.getStationData().getStationInfo().getName());
        assertEquals("lanshou_center", info.getStationData().getStationInfo().getPivotData().getTag());
        assertEquals("天河线", info.getRegionDatas().getRegionInfos().get(0).getName());

        Outcome<CompanyInfoResponse> company = new Outcome<>();
        client.companyInfo(token, company);
        assertEquals("offline", company.await().data.getCompany().getPayWay());

        Outcome<CompanyStationsResponse> stations = new Outcome<>();
        client.companyStations(token, stations);
        assertEquals(3, stations.await().data.getData().size());

        Outcome<StationInfoResponse> station = new Outcome<>();
        // Asks for station id 2 and expects its name and its two regions.
        client.stationInfo(token, 2, station);
        StationInfo second = station.await().data.getData();
        assertEquals("佛山分拨中心", second.getName());
        assertEquals(2, second.getRegions().getData().size());

        Outcome<RequestPermissionsResponse> permissions = new Outcome<>();
        client.requestPermissions(token, permissions);
        assertEquals(19, permissions.await().data.getPermissionList().size());
    }

    @Test
    public void badLogins_comeBackThroughFailWithTheServersMessage() throws Exception {
        Outcome<LoginResponse> wrong = login("admin", "nope");
        assertEquals("fail", wrong.kind);
        assertEquals("用户名或密码错误", wrong.message);

        Outcome<LoginResponse> empty = login("", "x");
        assertEquals("fail", empty.kind);
        assertEquals("用户名不能为空", empty.message);
    }

    @Test
    public void staleToken_endsInAuthorizationFail_andRefreshGivesWorkingToken() throws Exception {
        String token = login("sorter", "sorter123").data.getToken();
        // Advances the server store's clock by 2 × 60 × 60 × 1000 = 7,200,000 ms, two hours, with
        // no real waiting; the token issued just before must then be refused with
        // authorizationFail.
        server.store().advanceClock(2 * 60 * 60 * 1000L);

        Outcome<UserInfoResponse> stale = new Outcome<>();
        client.userInfo(token, stale);
        assertEquals("authorizationFail", stale.await().kind);

        Outcome<LoginResponse> refreshed = new Outcome<>();
        // The expired token is still accepted for refresh, and it yields a different token that
        // userInfo accepts.
        client.refreshToken(token, refreshed);
        String fresh = refreshed.await().data.getToken();
        assertNotEquals(token, fresh);

        Outcome<UserInfoResponse> user = new Outcome<>();
        client.userInfo(fresh, user);
        assertEquals("李分拣", user.await().data.getData().getRealname());

        // After the refresh, the original token stays refused.
        Outcome<UserInfoResponse> old = new Outcome<>();
        client.userInfo(token, old);
        assertEquals("authorizationFail", old.await().kind);

        // One more minute (60,000 ms) on the server clock; refreshing the same original token a
        // second time is expected to come back as authorizationFail.
        server.store().advanceClock(60 * 1000L);
        Outcome<LoginResponse> again = new Outcome<>();
        client.refreshToken(token, again);
        assertEquals("authorizationFail", again.await().kind);
    }

    @Test
    public void forbiddenAnswer_readsAsNoPermission() {
        Outcome<LogisticResponse> outcome = new Outcome<>();
        // No server call: a JSON 403 body is wrapped by Response.error and handed to onResponse
        // with a null Call, so only the callback's mapping of the answer is tested.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"message\":\"403 Forbidden\",\"status_code\":403}");
        new LogisticsResponseCallBack<>(outcome).onResponse(null, Response.<LogisticResponse>error(403, body));
        assertEquals("fail", outcome.kind);
        // The expected message is the app's own text for 403, not the body's "403 Forbidden".
        assertEquals("没有权限", outcome.message);
    }

    @Test
    public void dateHeader_setsTheResponsesCurrentTime() throws Exception {
        // before is read ahead of the login; with whole seconds, e.g. before = 1,000,500 ms and
        // the answer at 1,000,700 ms, the header time is 1,000,000 ms, 500 below before and inside
        // the 1000 ms slack.
        long before = System.currentTimeMillis();
        LoginResponse response = login("admin", "admin123").data;
        assertNotNull(response);
        // the Date header has whole seconds
        assertTrue(response.getCurrentTime() >= before - 1000);
        // The upper bound is a clock reading taken after the answer arrived.
        assertTrue(response.getCurrentTime() <= System.currentTimeMillis());
    }
}
