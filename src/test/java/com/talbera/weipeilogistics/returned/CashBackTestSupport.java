package com.talbera.weipeilogistics.returned;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.returned.returnedList.ReturnedListFragment;
import com.talbera.weipeilogistics.returned.returnedPaused.ReturnedPausedFragment;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Shared by the cash-back tests: sheets whose money waits to go back, made through the app's REST
 * client as the other screens make them, the cash-back screens opened as the app opens them, and
 * what their lists show.
 */
final class CashBackTestSupport {
    private CashBackTestSupport() {
    }

    /**
     * A sheet from 佛山 to this station (广州, the admin's) taken in by the token's user, claimed and
     * signed here by him: all its money (freight paid now, arrival freight, goods money) is collected
     * and waits to go back. Its number.
     */
    static String collected(String token, double unreach, double reach, double goods) throws Exception {
        String no = Waybills.takeIn(token, Waybills.FOSHAN, Waybills.GUANGZHOU, unreach, reach, goods);
        Waybills.claim(token, no);
        Waybills.sign(token, no);
        return no;
    }

    /** ReturnedTabActivity as MainPageFragment opens it, its first tab loaded. */
    static ReturnedTabActivity openTabs() throws Exception {
        ReturnedTabActivity tabs = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), ReturnedTabActivity.class));
        // the window gains focus once it is shown, as the system tells the activity
        tabs.onWindowFocusChanged(true);
        answered();
        return tabs;
    }

    /** Taps the tab (0 待回款, 1 暂停运单) and lets the pager's page turn play out; its view. */
    static View showTab(ReturnedTabActivity tabs, int index) throws Exception {
        TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tab_returned);
        Waybills.click((View) tabLayout.getTabAt(index).getCustomView().getParent());
        // the page turn moves on as frames are drawn
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tabs.getWindow().getDecorView().draw(new Canvas(screen));
        }
        answered();
        return index == 0 ? fragment(tabs, ReturnedListFragment.class) : fragment(tabs, ReturnedPausedFragment.class);
    }

    static View awaitingTab(ReturnedTabActivity tabs) {
        return fragment(tabs, ReturnedListFragment.class);
    }

    private static View fragment(ReturnedTabActivity tabs, Class<? extends Fragment> type) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the more-menu's item (e.g. R.id.tv_return_batch); the intent of the screen it opens. */
    static Intent more(ReturnedTabActivity tabs, int itemId) throws Exception {
        Waybills.click(tabs, R.id.iv_more);
        Waybills.click(Waybills.popup(), itemId);
        return AppTestSupport.nextStarted(tabs);
    }

    /** The article numbers (tv_station) a list shows, top to bottom (none while it is hidden). */
    static List<String> listed(Object screen, int listId) {
        List<String> shown = new ArrayList<>();
        RecyclerView list = (RecyclerView) Waybills.find(screen, listId);
        if (list.getVisibility() != View.VISIBLE) {
            return shown;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView article = (TextView) Waybills.row(list, i).findViewById(R.id.tv_station);
            if (article != null) {
                shown.add(article.getText().toString());
            }
        }
        return shown;
    }

    /** Taps the row's view (rowId) of the list's row at the position: picks its sheet or drops it. */
    static void pick(Object screen, int listId, int position, int rowId) {
        RecyclerView list = (RecyclerView) Waybills.find(screen, listId);
        Waybills.click(Waybills.row(list, position).findViewById(rowId));
    }

    /** The sheets' article numbers as the server gives them. */
    static List<String> articles(String... nos) throws Exception {
        List<String> articles = new ArrayList<>();
        for (String no : nos) {
            articles.add(Waybills.onServer(no).get("abbre_desc").getAsString());
        }
        return articles;
    }

    /** A cash-back sheet of the sheets, as the cash-back list makes one; its number. */
    static String cashBack(String token, String... nos) throws Exception {
        com.talbera.logisticscore.param.ReturnedSheetParam param = new com.talbera.logisticscore.param.ReturnedSheetParam();
        param.sheetNos = java.util.Arrays.asList(nos);
        Waybills.Answer<com.talbera.logisticscore.response.ReturnedSheetResponse> answer = new Waybills.Answer<>();
        Waybills.client().createReturnedSheet(token, param, answer);
        return answer.await().getData().getNo();
    }

    /** The cash-back sheet as the server holds it now. */
    static JsonObject onServer(String cashBackNo) throws Exception {
        return AppTestSupport.server().store().cashBack(cashBackNo);
    }

    /** The numbers of the delivery sheets the cash-back sheet holds. */
    static List<String> heldSheets(String cashBackNo) throws Exception {
        List<String> nos = new ArrayList<>();
        for (com.google.gson.JsonElement no : onServer(cashBackNo).getAsJsonArray("delivery_sheet_nos")) {
            nos.add(no.getAsString());
        }
        return nos;
    }

    /** The detail screen of a cash-back sheet, as the lists open it, with its answers handled. */
    static ReturnedSheetDetailActivity openDetail(String cashBackNo) throws Exception {
        ReturnedSheetDetailActivity detail = Waybills.open(new Intent(RuntimeEnvironment.getApplication(),
                ReturnedSheetDetailActivity.class).putExtra("returned_sheet_no", cashBackNo));
        answered();
        return detail;
    }

    /** Checks the screen started the cash-back detail; the cash-back sheet's number. */
    static String startedDetail(android.app.Activity from) throws Exception {
        Intent next = AppTestSupport.nextStarted(from);
        assertEquals(ReturnedSheetDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("returned_sheet_no");
    }

    /** Opens the scan screen with its caller's intent; its preview's surface comes up. */
    static MipcaActivityCapture scanner(Intent intent) throws Exception {
        // the scanner's beep, as the device's media player would load it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        MipcaActivityCapture scanner = Waybills.open(intent);
        ShadowSurfaceView.FakeSurfaceHolder surface =
                shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        return scanner;
    }

    /** The camera reads the code; the scan screen's lookup and check are answered. */
    static void scan(MipcaActivityCapture scanner, String code) throws Exception {
        ((CaptureActivityHandler) scanner.getHandler()).decoded(code);
        answered();
    }
}
