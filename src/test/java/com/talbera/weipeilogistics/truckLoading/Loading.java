package com.talbera.weipeilogistics.truckLoading;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.param.TruckLoadingParam;
import com.talbera.logisticscore.response.CreateDeliverySheetResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.truckLoading.detail.TruckLoadingDetailActivity;
import com.talbera.weipeilogistics.truckLoading.loading.TruckLoadingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the truck-loading tests: sheets taken in and loaded through the app's REST client (as
 * the taking-in and loading screens send them), the loading screen opened as the home page opens
 * it, and what the lists and the server show.
 */
final class Loading {
    /** Stations of the seed: 1 广州揽收站 (admin, loader), 2 佛山分拨中心 (lines 21 禅城线, 22 南海线), 3 东莞站. */
    static final int GUANGZHOU = Waybills.GUANGZHOU;
    static final int FOSHAN = Waybills.FOSHAN;
    static final int DONGGUAN = Waybills.DONGGUAN;

    private Loading() {
    }

    /**
     * A sheet taken in at the origin for the first merchant of the destination: pieces, freight
     * paid now and goods money as given, the scheduled bus (or null), the delivery way (0 送货, 1
     * 自提) and the receiver's line; its number.
     */
    static String takeIn(String token, int from, int to, int pieces, double freight, double goods,
                         String bus, int deliveryWay, int line) throws Exception {
        DeliverySheetParam param = new DeliverySheetParam();
        param.sender = "广州服装批发行";
        param.senderPhone = "13911110001";
        param.receiver = to == FOSHAN ? "禅城百货" : to == GUANGZHOU ? "白云五金店" : "南城文具";
        param.receiverPhone = "13922220001";
        param.receiverRegionId = line;
        param.fromStationId = from;
        param.toStationId = to;
        param.quantity = pieces;
        param.goods = "服装";
        param.unReachReceivableFreight = freight;
        param.receivableGoodsExpense = goods;
        param.scheduledBus = bus;
        param.deliveryWay = deliveryWay;
        Waybills.Answer<CreateDeliverySheetResponse> answer = new Waybills.Answer<>();
        Waybills.client().createDeliverySheet(token, "phone", param, answer);
        return answer.await().getData().getSheetNo();
    }

    /** A plain sheet: 3 pieces, freight 10, no goods money, 送货 on the destination's first line. */
    static String takeIn(String token, int from, int to) throws Exception {
        return takeIn(token, from, to, 3, 10, 0, null, 0, to == FOSHAN ? 21 : to == GUANGZHOU ? 11 : 31);
    }

    /** Loads the sheets for the destination as the loading screen sends it; the ferry bus's id. */
    static int load(String token, int to, String remark, String... nos) throws Exception {
        TruckLoadingParam param = new TruckLoadingParam();
        param.toStationIds = Arrays.asList(to);
        param.sheetNos = Arrays.asList(nos);
        param.remark = remark;
        Waybills.Answer<LogisticResponse> answer = new Waybills.Answer<>();
        Waybills.client().truckLoading(token, param, answer);
        answer.await();
        return busOf(nos[0]);
    }

    /** The ferry bus the sheet is on, as the server holds it (0 when on none). */
    static int busOf(String no) throws Exception {
        JsonObject sheet = Waybills.onServer(no);
        return sheet.has("ferry_bus_id") ? sheet.get("ferry_bus_id").getAsInt() : 0;
    }

    static boolean loaded(String no) throws Exception {
        return Waybills.flag(no, "is_loaded");
    }

    /** The sheets on the ferry bus, as the server holds it. */
    static List<String> onBus(int busId) throws Exception {
        List<String> nos = new ArrayList<>();
        for (JsonElement no : AppTestSupport.server().store().ferryBus(busId).getAsJsonArray("sheet_nos")) {
            nos.add(no.getAsString());
        }
        return nos;
    }

    /** The loading screen, as the home page's 货物装车 opens it. */
    static TruckLoadingActivity openLoading() throws Exception {
        return Waybills.open(new Intent(RuntimeEnvironment.getApplication(), TruckLoadingActivity.class));
    }

    /** A ferry bus's detail as a tap on its record opens it, once it shows the bus and its sheets. */
    static TruckLoadingDetailActivity openDetail(int busId, String... nos) throws Exception {
        TruckLoadingDetailActivity detail = Waybills.open(new Intent(RuntimeEnvironment.getApplication(),
                TruckLoadingDetailActivity.class).putExtra("bus_id", busId));
        waitShows(detail, R.id.rv_waybill, nos);
        AppTestSupport.waitUntil(() -> !Waybills.text(detail, R.id.tv_terminal).isEmpty());
        return detail;
    }

    /** Ticks the stations at the positions of the picker (the stations but one's own) and confirms. */
    static void chooseStations(Activity screen, int... positions) {
        Waybills.click(screen, R.id.tv_chose_area);
        RecyclerView stations = (RecyclerView) Waybills.popup().findViewById(R.id.rv_chose_station);
        for (int position : positions) {
            Waybills.click(Waybills.row(stations, position), R.id.fl_stations_root);
        }
        Waybills.click(Waybills.popup(), R.id.tv_confirm);
    }

    /** The numbers of the sheets a list shows now (none while it is hidden). */
    static List<String> shown(Activity screen, int listId) {
        List<String> nos = new ArrayList<>();
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        if (list.getVisibility() == View.VISIBLE) {
            for (Object sheet : ((BaseRecycleViewAdapter<?, ?>) list.getAdapter()).getData()) {
                nos.add(((TrackBillData) sheet).getSheetNo());
            }
        }
        return nos;
    }

    /** Waits until the list shows just these sheets, in this order. */
    static void waitShows(Activity screen, int listId, String... nos) throws Exception {
        List<String> expected = Arrays.asList(nos);
        AppTestSupport.waitUntil(() -> expected.equals(shown(screen, listId)));
    }

    /** Waits until the screen's answer in flight has arrived (its refresh spinner stops). */
    static void settle(Activity screen, int refreshId) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) screen.findViewById(refreshId);
        AppTestSupport.waitUntil(() -> !refresh.isRefreshing());
    }

    /** The row of the list that shows the sheet, laid out. */
    static View rowOf(Activity screen, int listId, String no) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        int position = shown(screen, listId).indexOf(no);
        // the bus detail's list has its head row at position 0
        int offset = listId == R.id.rv_waybill ? 1 : 0;
        return Waybills.row(list, position + offset);
    }
}
