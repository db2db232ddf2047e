package com.talbera.weipeilogistics.settle;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbera.logisticscore.param.UpdateFeeAfterSignParam;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.settle.personal.SettlePersonalFragment;
import com.talbera.weipeilogistics.settle.station.SettleStationFragment;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Shared by the settlement tests: sheets brought to where they can be settled through the app's
 * REST client (as the other screens do it), the settle screens opened as the app opens them, and
 * what their lists show.
 */
public final class Settling {
    private Settling() {
    }

    /**
     * A sheet from 佛山分拨中心 to admin's station (广州揽收站) with the goods money, claimed and
     * signed there by admin (the token's user): it can be settled now; its number.
     */
    public static String signedHere(String token, double goods) throws Exception {
        return signedAt(token, Waybills.GUANGZHOU, goods);
    }

    /**
     * A sheet to the station (from another) with the goods money, claimed and signed there by the
     * token's user, a user of that station; its number.
     */
    public static String signedAt(String token, int station, double goods) throws Exception {
        int from = station == Waybills.FOSHAN ? Waybills.GUANGZHOU : Waybills.FOSHAN;
        String no = Waybills.takeIn(token, from, station, 10, 20, goods);
        Waybills.claim(token, no);
        Waybills.sign(token, no);
        return no;
    }

    /** SettleTabActivity as MainPageFragment.gotoSettleAccount opens it, its first tab loaded. */
    public static SettleTabActivity openTabs() throws Exception {
        SettleTabActivity tabs = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), SettleTabActivity.class));
        // the window gains focus once it is shown, as the system tells the activity
        tabs.onWindowFocusChanged(true);
        answered();
        return tabs;
    }

    /** Taps the tab (0 个人运单, 1 站点运单) and lets the pager's page turn play out; its view. */
    public static View showTab(SettleTabActivity tabs, int index) throws Exception {
        TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tab_settle);
        Waybills.click((View) tabLayout.getTabAt(index).getCustomView().getParent());
        // the page turn moves on as frames are drawn
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tabs.getWindow().getDecorView().draw(new Canvas(screen));
        }
        answered();
        return tab(tabs, index);
    }

    /** The view of the tab (0 个人运单, 1 站点运单). */
    public static View tab(SettleTabActivity tabs, int index) {
        Class<? extends Fragment> type = index == 0 ? SettlePersonalFragment.class : SettleStationFragment.class;
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The article numbers the settle list shows, top to bottom (none while it is hidden). */
    public static List<String> listed(Object screen) {
        return listed(screen, R.id.tv_station);
    }

    /** The same, of a list whose rows show the article number in articleId. */
    public static List<String> listed(Object screen, int articleId) {
        List<String> shown = new ArrayList<>();
        RecyclerView list = (RecyclerView) Waybills.find(screen, R.id.rv_settle);
        if (list.getVisibility() != View.VISIBLE) {
            return shown;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Waybills.row(list, i);
            if (row != null && row.findViewById(articleId) != null) {
                shown.add(((TextView) row.findViewById(articleId)).getText().toString());
            }
        }
        return shown;
    }

    /** The sheets' article numbers as the server gives them. */
    public static List<String> articles(String... nos) throws Exception {
        List<String> articles = new ArrayList<>();
        for (String no : nos) {
            articles.add(Waybills.onServer(no).get("abbre_desc").getAsString());
        }
        return articles;
    }

    /** Ticks the row at the position (or unticks it). */
    public static void tick(Object screen, int position) {
        RecyclerView list = (RecyclerView) Waybills.find(screen, R.id.rv_settle);
        Waybills.click(Waybills.row(list, position).findViewById(R.id.li_settle_root));
    }

    /** The user allows the camera when the screen asks for it (the system's permission dialog). */
    public static void allowCamera(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertTrue("camera not asked for", asked != null
                && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Waybills.idle();
    }

    /** Corrects a signed sheet's goods money on the server, as a user elsewhere would. */
    public static void goodsCorrected(String token, String no, double goods) throws Exception {
        UpdateFeeAfterSignParam fee = new UpdateFeeAfterSignParam();
        fee.no = no;
        fee.goodsExpense = goods;
        fee.reachFreight = 20;
        fee.unreachFreight = 10;
        fee.quantity = 3;
        Waybills.Answer<LogisticResponse> changed = new Waybills.Answer<>();
        Waybills.client().requestUpdateFeeAfterSign(token, fee, changed);
        changed.await();
    }
}
