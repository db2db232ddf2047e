package com.talbera.weipeilogistics.sorting;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.talbera.logisticscore.param.TruckLoadingParam;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.sorting.already.AlreadySortingFragment;
import com.talbera.weipeilogistics.sorting.not.NotSortingFragment;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Shared by the sorting tests: sheets sent to the sorter's station (佛山分拨中心) and loaded through
 * the app's REST client as the other stations' screens send them, the sorting tabs opened as the
 * home page opens them, and what their lists and dialogs show.
 */
final class SortingTestSupport {
    private SortingTestSupport() {
    }

    /** A sheet taken in at 广州揽收站 for 佛山分拨中心 (3 pieces) by the token's user; its number. */
    static String sentToFoshan(String token, double reach, double goods) throws Exception {
        return Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, reach, goods);
    }

    /** The sheets loaded onto a ferry bus for 佛山分拨中心, as the loading screen sends them. */
    static void load(String token, String... nos) throws Exception {
        TruckLoadingParam param = new TruckLoadingParam();
        param.toStationIds = Arrays.asList(Waybills.FOSHAN);
        param.sheetNos = Arrays.asList(nos);
        param.remark = "粤A12345";
        Waybills.Answer<LogisticResponse> answer = new Waybills.Answer<>();
        Waybills.client().truckLoading(token, param, answer);
        answer.await();
    }

    /** SortingTabActivity as MainPageFragment.gotoSorting opens it, its first tab loaded. */
    static SortingTabActivity openTabs() throws Exception {
        SortingTabActivity tabs = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), SortingTabActivity.class));
        // the window gains focus once it is shown, as the system tells the activity
        tabs.onWindowFocusChanged(true);
        answered();
        return tabs;
    }

    /** Taps the tab (0 未认领货物, 1 已认领货物) and lets the pager's page turn play out; its view. */
    static View showTab(SortingTabActivity tabs, int index) throws Exception {
        TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tab_sorting);
        Waybills.click((View) tabLayout.getTabAt(index).getCustomView().getParent());
        // the page turn moves on as frames are drawn
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tabs.getWindow().getDecorView().draw(new Canvas(screen));
        }
        answered();
        return index == 0 ? notSorting(tabs) : alreadySorting(tabs);
    }

    /** The 未认领货物 tab's view. */
    static View notSorting(SortingTabActivity tabs) {
        return fragment(tabs, NotSortingFragment.class).getView();
    }

    /** The 已认领货物 tab's view. */
    static View alreadySorting(SortingTabActivity tabs) {
        return fragment(tabs, AlreadySortingFragment.class).getView();
    }

    static Fragment fragment(SortingTabActivity tabs, Class<? extends Fragment> type) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The article numbers a list shows, top to bottom (none while it is hidden). */
    static List<String> listed(View screen, int listId) {
        List<String> shown = new ArrayList<>();
        RecyclerView list = (RecyclerView) Waybills.find(screen, listId);
        if (list.getVisibility() != View.VISIBLE) {
            return shown;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) Waybills.row(list, i).findViewById(R.id.tv_goods_no)).getText().toString());
        }
        return shown;
    }

    /** The sheets' article numbers as the server gives them. */
    static List<String> articles(String... nos) throws Exception {
        List<String> articles = new ArrayList<>();
        for (String no : nos) {
            articles.add(Waybills.onServer(no).get("abbre_desc").getAsString());
        }
        return articles;
    }

    /** Taps the row at the position (picks its sheet, or drops it again). */
    static void pick(View tab, int listId, int position) {
        RecyclerView list = (RecyclerView) Waybills.find(tab, listId);
        Waybills.click(Waybills.row(list, position).findViewById(R.id.li_root));
    }

    /** Opens a filter (its header) and taps one of its choices; the list reloads. */
    static void choose(View tab, int filterId, int choiceId) throws Exception {
        Waybills.click(tab, filterId);
        Waybills.click(tab, choiceId);
        answered();
    }

    /** The label of a filter header (ExpandableLayout). */
    static String filterLabel(View tab, int filterId) {
        return Waybills.text(Waybills.find(tab, filterId), R.id.tv_expand_text);
    }

    /** The confirm dialog (SheetInfoDialog / SignConfirmDialog) showing now. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Taps the dialog's 确定 and waits for the answers it leads to. */
    static void confirmDialog() throws Exception {
        Waybills.click(dialog().findViewById(R.id.tv_dialog_positive));
        answered();
    }

    /** Taps the dialog's 取消. */
    static void cancelDialog() {
        Waybills.click(dialog().findViewById(R.id.tv_dialog_negative));
    }

    /** The user allows the camera when the screen asks for it (the system's permission dialog). */
    static void allowCamera(SortingTabActivity tabs) {
        ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
        assertTrue("camera not asked for", asked != null
                && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // the system's permission dialog that the request opened
        Intent dialog = shadowOf(tabs).getNextStartedActivity();
        assertTrue(dialog != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(dialog.getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Waybills.idle();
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
