package com.talbera.weipeilogistics.print;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jq.printer.JQPrinter;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Shared by the print tests: Bluetooth printers, a sheet as the server sends it, and the screens opened. */
public final class PrintTestSupport {

    /** A delivery sheet as the REST client receives it (JSON keys of TrackBillData). */
    public static final String SHEET_JSON = "{\"no\":\"S1001\",\"abbre_desc\":\"A12\",\"full_abbrec\":\"穗深A12\","
            + "\"created_at\":\"2024-05-01 10:00\",\"sender\":\"张三\",\"sender_phone\":\"13800000001\","
            + "\"receiver\":\"李四\",\"receiver_phone\":\"13900000002\",\"receiver_address\":\"南山大道1号\","
            + "\"receiver_region_name\":\"南山\",\"goods\":\"配件\",\"packaging\":\"纸箱\",\"quantity\":3,"
            + "\"comments\":\"轻放\",\"scheduled_bus\":\"早班\",\"is_receipt\":true,\"delivery_way\":0,"
            + "\"receivable_goods_expense\":100,\"unreach_receivable_freight\":10,\"reached_receivable_freight\":20,"
            + "\"back_freight\":0,\"fromStation\":{\"data\":{\"name\":\"广州揽收站\"}},"
            + "\"toStation\":{\"data\":{\"name\":\"深圳站\"}}}";

    /** The company's transport agreement, printed on the pages that ask for it. */
    public static final String AGREEMENT = "货物丢失按运费三倍赔偿";

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private PrintTestSupport() {
    }

    /** No printer chosen, nothing printed, and the company (with its agreement) as the main screen caches it. */
    public static void reset() {
        closeAll();
        JQPrinter.clearPrinted();
        LogisticCache.setDefaultReceiptDevice(null);
        LogisticCache.setDefaultReceiptPrinterAddress(null);
        LogisticCache.setDefaultLabelPrinterDevice(null);
        LogisticCache.setDefaultLabelPrinterAddress(null);
        LogisticCache.setCreatePrintInfo(null);
        LogisticCache.setDetailPrintInfo(null);
        LogisticCache.setCompanyInfo(new Gson().fromJson(
                "{\"name\":\"微配物流\",\"print_remark\":\"" + AGREEMENT + "\"}", CompanyInfo.class));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Destroys the screens the test opened (they leave EventBus and their receivers). */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the test
            }
        }
        OPENED.clear();
    }

    /** Starts the activity the intent names, as the system would; destroyed again by reset(). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The screen comes back to the front (the one above it was closed). */
    public static void resume(Activity screen) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().start().resume();
            }
        }
        idle();
    }

    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** A Bluetooth printer in range, not paired yet. */
    public static BluetoothDevice printer(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setCreatedBond(true); // it accepts pairing
        return device;
    }

    /** The printer, paired with the phone (among the adapter's bonded devices). */
    public static BluetoothDevice pairedPrinter(String address, String name) {
        BluetoothDevice device = printer(address, name);
        setPaired(device, true);
        return device;
    }

    /** Pairs or unpairs the device on the phone's side. */
    public static void setPaired(BluetoothDevice device, boolean paired) {
        ((ShadowBluetoothDevice) Shadow.extract(device)).setBondState(
                paired ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        if (paired) {
            bonded.add(device);
        } else {
            bonded.remove(device);
        }
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /** The platform's broadcast about the device (found by discovery, bond changed). */
    public static void broadcast(String action, BluetoothDevice device) {
        Intent intent = new Intent(action);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, device.getBondState());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    public static TrackBillData sheet() {
        return new Gson().fromJson(SHEET_JSON, TrackBillData.class);
    }

    /** The view with the id in a screen or in a row or popup. */
    public static View find(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        assertNotNull(view);
        return view;
    }

    public static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    public static boolean checked(Object root, int id) {
        return ((CompoundButton) find(root, id)).isChecked();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** The row views of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The popup window showing now, or null. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    /** The text of the printed line that follows the line ending with the label (its value). */
    public static String valueAfter(List<String> lines, String label) {
        for (int i = 0; i + 1 < lines.size(); i++) {
            if (lines.get(i).endsWith(" " + label)) {
                String value = lines.get(i + 1);
                return value.substring(value.lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    /** Whether some printed line ends with the text. */
    public static boolean printed(List<String> lines, String text) {
        for (String line : lines) {
            if (line.endsWith(" " + text) || line.equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The printed lines cut into pages (receipts or labels): a page starts where its layout starts
     * ("MARGIN DEFAULT" in ESC, a full "PAGE START" in JPL) and runs to the next one, so it holds
     * its footer and the feeds and cut that follow. The blank feed before a run is left out.
     */
    public static List<List<String>> pages(List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (String line : lines) {
            if (line.equals("MARGIN DEFAULT") || (line.startsWith("PAGE START") && !line.contains("576x20 "))) {
                pages.add(new ArrayList<String>());
            }
            if (!pages.isEmpty()) {
                pages.get(pages.size() - 1).add(line);
            }
        }
        return pages;
    }

    /** The page's footer line, "n/total footer", or null. */
    public static String footer(List<String> page, int n, int total) {
        for (String line : page) {
            if (line.contains(" " + n + "/" + total + " ")) {
                return line.substring(line.indexOf(" " + n + "/" + total + " ") + 1);
            }
        }
        return null;
    }

    /** A screen of the app that only records what the printer presenters report to it. */
    public static class PrintOutcome implements IPrintContract.IPrintView {
        public volatile boolean success;
        public volatile String failure;
        public volatile String openFailure;
        public volatile boolean templateAsked;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showToastMessage(String text, boolean isLong) { }
        @Override public void showToastMessage(String text) { }
        @Override public void showLoadingDialog() { }
        @Override public void dismissLoadingDialog() { }
        @Override public void configBluetooth() { }
        @Override public void onOpenPrinterSuccess() { }
        @Override public void onOpenPrinterFailed(String message) { openFailure = message; }
        @Override public void onClosePrinterSuccess() { }
        @Override public void onClosePrinterFailed(String message) { }
        @Override public void onPrinterSuccess() { success = true; }
        @Override public void onPrinterFailed(String message) { failure = message; }
        @Override public int getLogoResource() { return 0; }
        @Override public void onScanStart() { }
        @Override public void onScanCancel() { }
        @Override public void onNoteTemplateConfig() { templateAsked = true; }
    }
}
