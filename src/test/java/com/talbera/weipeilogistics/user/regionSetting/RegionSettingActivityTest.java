package com.talbera.weipeilogistics.user.regionSetting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 负责站点: the user's station and lines (the screen has no way in from the running app; it opens
 * from its intent), and the presenter's changes of them, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionSettingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    private static Activity open() throws Exception {
        return Waybills.open(new Intent(RuntimeEnvironment.getApplication(), RegionSettingActivity.class));
    }

    @Test
    public void regionSetting_showsTheUsersStationAndLines() throws Exception {
        AppTestSupport.session("sorter", "sorter123");
        Activity screen = open();
        assertEquals("负责站点", Waybills.text(screen, R.id.tv_title));
        assertEquals("佛山分拨中心(配送区域)", Waybills.text(screen, R.id.tv_station));
        assertEquals("禅城线 南海线 ", Waybills.text(screen, R.id.tv_region));

        // a user not put at a station yet
        Waybills.switchTo("newcomer", "newcomer123");
        screen = open();
        assertEquals("不限", Waybills.text(screen, R.id.tv_station));
        assertEquals("不限", Waybills.text(screen, R.id.tv_region));
    }

    @Test
    public void changingStationAndLines_isKeptByTheServer() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        RegionSettingActivity screen = (RegionSettingActivity) open();
        RegionSettingPresenter presenter = new RegionSettingPresenter(screen);

        presenter.requestUpdateUserInfo(Waybills.FOSHAN);
        AppTestSupport.waitUntil(() -> "修改站点成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("佛山分拨中心", LogisticCache.getUserInfo().getStationData().getStationInfo().getName());
        // the lines of the old station went with it
        assertEquals(new ArrayList<String>(), lines(LogisticCache.getUserInfo()));

        presenter.requestUpdateRegionInfo(22);
        AppTestSupport.waitUntil(() -> "修改区域成功".equals(ShadowToast.getTextOfLatestToast())
                && lines(LogisticCache.getUserInfo()).size() == 1);
        assertEquals("南海线", lines(LogisticCache.getUserInfo()).get(0));
        // a line of another station is refused
        presenter.requestUpdateRegionInfo(11);
        AppTestSupport.waitUntil(() -> "线路不属于所在站点".equals(ShadowToast.getTextOfLatestToast()));

        // what the server answers the app from now on, and the screen opened again
        Waybills.Answer<UserInfoResponse> answer = new Waybills.Answer<>();
        Waybills.client().userInfo(token, answer);
        UserInfo onServer = answer.await().getData();
        assertEquals("佛山分拨中心", onServer.getStationData().getStationInfo().getName());
        assertEquals("[南海线]", lines(onServer).toString());
        Activity again = open();
        assertEquals("佛山分拨中心(揽收处)", Waybills.text(again, R.id.tv_station));
        assertEquals("南海线 ", Waybills.text(again, R.id.tv_region));

        // 不限: no line
        presenter.requestUpdateRegionInfo(0);
        AppTestSupport.waitUntil(() -> "修改区域成功".equals(ShadowToast.getTextOfLatestToast())
                && lines(LogisticCache.getUserInfo()).isEmpty());
    }

    @Test
    public void pickingALine_isSentToTheServer() throws Exception {
        AppTestSupport.session("sorter", "sorter123");
        RegionSettingActivity screen = (RegionSettingActivity) open();
        pickLine(screen, "南海线");
        AppTestSupport.waitUntil(() -> "修改区域成功".equals(ShadowToast.getTextOfLatestToast())
                && lines(LogisticCache.getUserInfo()).size() == 1);
        assertEquals("南海线", lines(LogisticCache.getUserInfo()).get(0));
    }

    @Test
    public void pickedLine_isShownOnceTheServerKeepsIt() throws Exception {
        AppTestSupport.session("sorter", "sorter123");
        RegionSettingActivity screen = (RegionSettingActivity) open();
        pickLine(screen, "禅城线");
        AppTestSupport.waitUntil(() -> "修改区域成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("禅城线", Waybills.text(screen, R.id.tv_region));
    }

    /** A line of 佛山分拨中心 picked from the lines the screen is offered for the station. */
    private static void pickLine(RegionSettingActivity screen, String line) throws Exception {
        new RegionSettingPresenter(screen).requestStationInfo(Waybills.FOSHAN);
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Waybills.pickItem(line);
    }

    private static List<String> lines(UserInfo user) {
        List<String> names = new ArrayList<>();
        if (user.getRegionDatas() != null && user.getRegionDatas().getRegionInfos() != null) {
            for (RegionInfo region : user.getRegionDatas().getRegionInfos()) {
                names.add(region.getName());
            }
        }
        return names;
    }
}
