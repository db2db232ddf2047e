package com.talbera.weipeilogistics.trackBill;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.api.ILogisticsClientServiceAdapter;
import com.talbera.logisticscore.core.LogisticsServiceFactory;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.param.RequestPauseSheetParam;
import com.talbera.logisticscore.param.ReorderParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.logisticscore.response.CreateDeliverySheetResponse;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared by the waybill tests: sheets taken in and moved on through the app's REST client (as the
 * other screens and users would), the screens opened as the app opens them, and their popups.
 */
public final class Waybills {
    /** Stations of the seed: 1 广州揽收站 (admin), 2 佛山分拨中心 (sorter), 3 东莞站. */
    public static final int GUANGZHOU = 1;
    public static final int FOSHAN = 2;
    public static final int DONGGUAN = 3;

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Waybills() {
    }

    public static ILogisticsClientServiceAdapter client() {
        return LogisticsServiceFactory.getInstance().getServiceAdapter();
    }

    /** A listener that keeps the answer, for calls made as another screen or user would. */
    public static class Answer<T> implements ControllerListener<T> {
        T value;
        String failure;
        boolean done;

        public void succeed(T data) { value = data; done = true; }
        public void fail(String msg) { failure = msg; done = true; }
        public void authorizationFail(String msg) { failure = "401 " + msg; done = true; }
        public void occurException(Throwable e) { failure = "exception " + e; done = true; }

        /** Waits for the answer; it must be a success. */
        public T await() throws Exception {
            AppTestSupport.waitUntil(() -> done);
            assertTrue("refused: " + failure, failure == null);
            return value;
        }

        /** Waits for the answer; it must be a refusal, whose message is returned. */
        public String refusal() throws Exception {
            AppTestSupport.waitUntil(() -> done);
            assertNotNull("not refused", failure);
            return failure;
        }
    }

    /**
     * A sheet taken in at the token's user's station (or the given origin) for a merchant of the
     * seed to another, as the taking-in form sends it; its number.
     */
    public static String takeIn(String token, int from, int to, double unreach, double reach, double goods) throws Exception {
        return takeIn(token, from, to, unreach, reach, goods, null);
    }

    public static String takeIn(String token, int from, int to, double unreach, double reach, double goods,
                         String appointmentNo) throws Exception {
        DeliverySheetParam param = new DeliverySheetParam();
        JsonObject sender = merchantAt(from);
        JsonObject receiver = merchantAt(to);
        param.senderId = sender.get("id").getAsInt();
        param.sender = sender.get("name").getAsString();
        param.senderPhone = sender.get("contact_number").getAsString();
        param.senderAddress = sender.get("address").getAsString();
        param.receiverId = receiver.get("id").getAsInt();
        param.receiver = receiver.get("name").getAsString();
        param.receiverPhone = receiver.get("contact_number").getAsString();
        param.receiverAddress = receiver.get("address").getAsString();
        param.receiverRegionId = receiver.get("region_id").getAsInt();
        param.fromStationId = from;
        param.toStationId = to;
        param.quantity = 3;
        param.goods = "服装";
        param.comments = "轻放";
        param.unReachReceivableFreight = unreach;
        param.reachReceivableFreight = reach;
        param.receivableGoodsExpense = goods;
        param.appointmentSheetNo = appointmentNo;
        Answer<CreateDeliverySheetResponse> answer = new Answer<>();
        client().createDeliverySheet(token, "phone", param, answer);
        return answer.await().getData().getSheetNo();
    }

    /** The first merchant of the seed at the station. */
    private static JsonObject merchantAt(int station) {
        switch (station) {
            case GUANGZHOU:
                return merchant(101, "广州服装批发行", "13911110001", "广州市白云区站西路1号", 11);
            case FOSHAN:
                return merchant(201, "禅城百货", "13922220001", "佛山市禅城区汾江路3号", 21);
            default:
                return merchant(301, "南城文具", "13933330001", "东莞市南城区鸿福路5号", 31);
        }
    }

    private static JsonObject merchant(int id, String name, String phone, String address, int region) {
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", id);
        merchant.addProperty("name", name);
        merchant.addProperty("contact_number", phone);
        merchant.addProperty("address", address);
        merchant.addProperty("region_id", region);
        return merchant;
    }

    /** The app's session becomes the user's, as logging in again would leave it; the token. */
    public static String switchTo(String username, String password) throws Exception {
        LogisticCache.setUserInfo(null);
        LogisticCache.setCompanyInfo(null);
        LogisticCache.setPermissionTypes(null);
        LogisticCache.setStationInfos(null);
        LogisticCache.setPauseReasonAttributes(null);
        return AppTestSupport.session(username, password);
    }

    /** 认领 as the user of the token does it from a screen of theirs. */
    public static void claim(String token, String no) throws Exception {
        Answer<GetTrackBillDetailResponse> answer = new Answer<>();
        client().requestClaimSheet(token, no, answer);
        answer.await();
    }

    /** 签收 (or 返单签收) as the user of the token does it. */
    public static void sign(String token, String no) throws Exception {
        Answer<GetTrackBillDetailResponse> answer = new Answer<>();
        client().requestSignSheet(token, no, answer);
        answer.await();
    }

    /** 作废 as the user of the token does it. */
    public static void cancel(String token, String no) throws Exception {
        Answer<GetTrackBillDetailResponse> answer = new Answer<>();
        client().requestCancelSheet(token, no, answer);
        answer.await();
    }

    /** 暂停 with a reason, what it holds back (PauseItemType code) and a category id (0 none). */
    public static void pause(String token, String no, String reason, int type, int category) throws Exception {
        RequestPauseSheetParam param = new RequestPauseSheetParam();
        param.pauseReason = reason;
        param.pauseType = type;
        param.pauseCategory = category;
        Answer<GetTrackBillDetailResponse> answer = new Answer<>();
        client().requestPauseTransaction(token, no, param, answer);
        answer.await();
    }

    /** 返单 at the destination: all received but one piece, freight and goods money as given. */
    public static void backOrder(String token, String no, double reach, double backFreight, double goods) throws Exception {
        ReorderParam param = new ReorderParam();
        param.quantity = 2;
        param.backQuantity = 1;
        param.reachFreight = reach;
        param.backFreight = backFreight;
        param.goodsExpense = goods;
        param.backComment = "部分退货";
        Answer<GetTrackBillDetailResponse> answer = new Answer<>();
        client().reorder(token, no, param, answer);
        answer.await();
    }

    /** A cash-back sheet (回款单) for the sheet, as the cash-back screens make one; its number. */
    public static String cashBack(String token, String no) throws Exception {
        ReturnedSheetParam param = new ReturnedSheetParam();
        param.sheetNos = java.util.Collections.singletonList(no);
        Answer<ReturnedSheetResponse> answer = new Answer<>();
        client().createReturnedSheet(token, param, answer);
        return answer.await().getData().getNo();
    }

    /** The sheet as the server holds it now. */
    public static JsonObject onServer(String no) throws Exception {
        return AppTestSupport.server().store().deliverySheet(no);
    }

    public static int status(String no) throws Exception {
        return onServer(no).get("status").getAsInt();
    }

    public static boolean flag(String no, String key) throws Exception {
        JsonObject sheet = onServer(no);
        return sheet.has(key) && !sheet.get(key).isJsonNull() && sheet.get(key).getAsBoolean();
    }

    /** The last entry of the sheet's log on the server. */
    public static String lastLog(String no) throws Exception {
        com.google.gson.JsonArray logs = onServer(no).getAsJsonArray("logs");
        return logs.get(logs.size() - 1).getAsJsonObject().get("content").getAsString();
    }

    /** The detail screen as DeliverySheetDetailActivity.actionIntent opens it, with the sheet shown. */
    public static DeliverySheetDetailActivity openDetail(String no) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverySheetDetailActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("sheet_no", no);
        DeliverySheetDetailActivity detail = open(intent);
        AppTestSupport.waitUntil(() -> no.equals(text(detail, R.id.tv_bill_number)));
        return detail;
    }

    /** Starts the activity the intent names, as the system would; closed again by closeAll. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        idle();
        return controller.get();
    }

    /** The screen comes back to the front (the one above it closed): it reads the sheet again. */
    public static void resume(Activity screen) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
        idle();
    }

    /** Destroys the screens a test opened: they leave EventBus, as the app's would. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already destroyed
            }
        }
        OPENED.clear();
        LogisticCache.setPauseReasonAttributes(null);
    }

    /** The popup window showing now. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", window);
        assertTrue("popup closed", window.isShowing());
        return window.getContentView();
    }

    /** Closes the popup showing now, as a tap outside it would. */
    public static void dismissPopup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window != null) {
            window.dismiss();
        }
        idle();
    }

    public static boolean popupShowing() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }

    public static View find(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        assertNotNull(view);
        return view;
    }

    public static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    public static boolean shown(Object root, int id) {
        return find(root, id).getVisibility() == View.VISIBLE;
    }

    public static void click(Object root, int id) {
        click(find(root, id));
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void type(Object root, int id, String text) {
        ((TextView) find(root, id)).setText(text);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at the position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The dialog showing now (the app's pickers are dialogs). */
    public static android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue("dialog closed", dialog.isShowing());
        return dialog;
    }

    /** Picks the day in the date picker showing now and confirms it. */
    public static void pickDate(java.util.Calendar day) {
        android.app.Dialog dialog = dialog();
        android.widget.DatePicker picker = first(dialog.getWindow().getDecorView(), android.widget.DatePicker.class);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH),
                day.get(java.util.Calendar.DAY_OF_MONTH));
        click(button(dialog, "确定"));
    }

    /** Picks the item in the list picker showing now and confirms it. */
    public static void pickItem(String item) {
        android.app.Dialog dialog = dialog();
        android.widget.NumberPicker picker = first(dialog.getWindow().getDecorView(), android.widget.NumberPicker.class);
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(item));
        click(button(dialog, "确定"));
    }

    /** The button of the dialog with the text. */
    public static View button(android.app.Dialog dialog, String text) {
        for (android.widget.Button button : all(dialog.getWindow().getDecorView(), android.widget.Button.class)) {
            if (text.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static <V extends View> V first(View root, Class<V> type) {
        List<V> found = all(root, type);
        assertTrue("no " + type.getSimpleName(), !found.isEmpty());
        return found.get(0);
    }

    private static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((android.view.ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Confirms the prompt showing now (its tv_confirm), and lets the answers arrive. */
    public static void confirm() {
        click(popup(), R.id.tv_confirm);
    }
}
