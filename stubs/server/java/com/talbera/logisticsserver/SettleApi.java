package com.talbera.logisticsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Settlement of collected goods money (货款结算): the settleable sheets, the settle counter and
 * settling a batch. All three need the SETTLE permission (settle_delivery_sheet, 403 without it).
 *
 * A sheet can be settled now when it is signed, neither settled nor paused (WaybillApi.canSettle);
 * one taken in or claimed but not yet signed can only be settled in advance, which the scan screen
 * lets the user confirm. The money settled is the sheet's goods money (receivable_goods_expense)
 * less its commission (commission_charge; this server keeps no commission rate, so that is what
 * the sheet holds, 0 unless set).
 */
class SettleApi {
    static void register(LogisticsServer server) {
        Store store = server.store();

        // The settleable sheets, newest first, a page at a time. With station_id[] those whose
        // goods money is collected at one of the stations (their destination); without, the
        // user's own: those the user claimed (and so delivered and signed). keyword as the search.
        server.route("GET", "api/can_settled/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, "settle_delivery_sheet");
            List<String> stations = call.queryList("station_id");
            String keyword = call.query("keyword");
            List<JsonObject> all = new ArrayList<>(store.sheets.values());
            Collections.reverse(all);
            List<JsonObject> matching = new ArrayList<>();
            double goods = 0;
            double commission = 0;
            for (JsonObject sheet : all) {
                boolean mine = stations.isEmpty()
                        ? Store.text(sheet, "claimer_id").equals(String.valueOf(call.user.id()))
                        : stations.contains(sheet.get("to_station_id").getAsString());
                if (mine && WaybillApi.canSettle(sheet) && WaybillApi.matches(sheet, keyword)) {
                    matching.add(SheetApi.sheetJson(store, sheet, new ArrayList<String>()));
                    goods += WaybillApi.amount(sheet, "receivable_goods_expense");
                    commission += WaybillApi.amount(sheet, "commission_charge");
                }
            }
            JsonObject answer = CompanyApi.page(matching, call);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("sum_goods_expense", round(goods));
            statistics.addProperty("sum_commission_charge", round(commission));
            answer.getAsJsonObject("meta").add("settle_statistics", statistics);
            return answer;
        });

        // What settling the listed sheets ({"no": [...]}) comes to, each sheet counted once;
        // a sheet that can't be settled (now or in advance) is refused as settling it would be
        server.route("POST", "api/counter", true, call -> {
            WaybillApi.requirePermission(call, "settle_delivery_sheet");
            List<JsonObject> sheets = settleable(store, call, "no");
            double goods = 0;
            double commission = 0;
            for (JsonObject sheet : sheets) {
                goods += WaybillApi.amount(sheet, "receivable_goods_expense");
                commission += WaybillApi.amount(sheet, "commission_charge");
            }
            JsonObject counter = new JsonObject();
            counter.addProperty("total_sheet", sheets.size());
            counter.addProperty("total_receivable_goods_expense", round(goods));
            counter.addProperty("commission_charge", round(commission));
            counter.addProperty("is_combine_settle", false);
            return Store.wrap(counter);
        });

        // Batch management of sheets; type "clear" settles the sheets of nos (all or
        // none): each as 结算 settles one (in advance when not yet signed), the comment in its log
        server.route("PATCH", "api/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, "settle_delivery_sheet");
            if (!"clear".equals(call.bodyString("type"))) {
                throw LogisticsServer.ApiError.invalid("type", "未知的操作类型");
            }
            List<JsonObject> sheets = settleable(store, call, "nos");
            String comment = call.bodyString("comment");
            String note = comment == null || comment.trim().isEmpty() ? "" : "：" + comment.trim();
            List<JsonObject> settled = new ArrayList<>();
            for (JsonObject sheet : sheets) {
                store.log(sheet, call.user, WaybillApi.settle(sheet) + note);
                settled.add(SheetApi.sheetJson(store, sheet, new ArrayList<String>()));
            }
            return Store.wrap(Store.array(settled));
        });
    }

    /**
     * The sheets the body's list names, each once, every one passing the settle gate
     * (WaybillApi.requireChangeable); 422 for an empty list or the first sheet refused, with its
     * number; 404 for an unknown one.
     */
    private static List<JsonObject> settleable(Store store, LogisticsServer.Call call, String key) {
        JsonElement list = call.body.get(key);
        Set<String> nos = new LinkedHashSet<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement no : list.getAsJsonArray()) {
                nos.add(no.getAsString());
            }
        }
        if (nos.isEmpty()) {
            throw LogisticsServer.ApiError.invalid(key, "请选择要结算的货运单");
        }
        List<JsonObject> sheets = new ArrayList<>();
        for (String no : nos) {
            JsonObject sheet = store.sheet(no);
            try {
                WaybillApi.requireChangeable(store, "settle", sheet, call.user);
            } catch (LogisticsServer.ApiError refusal) {
                throw WaybillApi.refused("运单" + no + "：" + refusal.getMessage());
            }
            sheets.add(sheet);
        }
        return sheets;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
