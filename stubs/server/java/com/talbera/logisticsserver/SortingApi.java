package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sorting at the receiving station: the sheets to claim, the claimed ones, and claiming or signing many at once.
 *
 * A sheet is claimable at its destination station while it is 已揽收 (status 1, taken in, loaded on a
 * ferry bus or not: is_loaded) and not awaiting the appointment's party. Claiming keeps the claimer
 * (claimer_id); a claimed sheet (status 2) is in its claimer's personal list and in its station's
 * list. The rules of one claim and one sign are WaybillApi's (requireChangeable); a batch checks
 * every sheet first and changes none when one is refused (422 with the sheet's number and the
 * reason). Each change adds a log entry.
 */
class SortingApi {
    private static final String CLAIM = "assign_delivery_sheet";
    private static final String SIGN = "sign_delivery_sheet";

    static void register(LogisticsServer server) {
        Store store = server.store();

        // The sheets the user's station can claim, loaded or not, a page at a time, with totals
        server.route("GET", "api/user/claimable/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, CLAIM);
            String status = call.query("status");
            List<JsonObject> sheets = claimable(store, call.user, "true".equals(call.query("is_loaded")),
                    call.query("keyword"), status == null || status.isEmpty() ? -1 : SheetApi.intOr0(status));
            List<String> nos = call.queryList("no");
            if (!nos.isEmpty()) {
                sheets.removeIf(sheet -> !nos.contains(sheet.get("no").getAsString()));
            }
            sort(sheets, call.query("sort"));
            JsonObject answer = CompanyApi.page(json(store, sheets, false), call);
            JsonObject meta = answer.getAsJsonObject("meta");
            meta.addProperty("total", sheets.size());
            meta.addProperty("quantity", (int) sum(sheets, "quantity"));
            meta.addProperty("reached_freight", sum(sheets, "reached_receivable_freight"));
            meta.addProperty("goods_expense", sum(sheets, "receivable_goods_expense"));
            return answer;
        });

        // Claim the listed sheets; (no list) all claimable that are loaded / not, by keyword
        server.route("POST", "api/user/claimed/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, CLAIM);
            List<JsonObject> sheets = listed(store, call);
            if (sheets == null) {
                String status = call.bodyString("status");
                if (!"loaded".equals(status) && !"unload".equals(status)) {
                    throw LogisticsServer.ApiError.invalid("no", "请选择要认领的运单");
                }
                sheets = claimable(store, call.user, "loaded".equals(status), call.bodyString("keyword"), -1);
                if (sheets.isEmpty()) {
                    throw WaybillApi.refused("暂无可认领运单");
                }
            }
            check(store, "claim", sheets, call.user);
            for (JsonObject sheet : sheets) {
                WaybillApi.claimBy(sheet, call.user);
                store.log(sheet, call.user, "认领运单");
            }
            return done(sheets);
        });

        // The claimed sheets: the user's own (query_range user) or the station's, by claimer
        server.route("GET", "api/user/claimed/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, CLAIM);
            String asked = call.query("status");
            int status = asked == null || asked.isEmpty() ? WaybillApi.CLAIMED : SheetApi.intOr0(asked);
            String confirming = call.query("need_confirm");
            boolean station = "station".equals(call.query("query_range"));
            List<String> userIds = call.queryList("user_ids");
            List<JsonObject> atStation = new ArrayList<>();
            for (JsonObject sheet : store.sheets.values()) {
                if (sheet.get("status").getAsInt() == status
                        && sheet.get("to_station_id").getAsInt() == call.user.stationId()
                        && (confirming == null || confirming.isEmpty()
                        || Boolean.parseBoolean(confirming) == WaybillApi.flag(sheet, "need_confirm"))) {
                    atStation.add(sheet);
                }
            }
            // the claimers the station range can filter by: whoever claimed a sheet of the station's list
            Map<Integer, JsonObject> claimers = new TreeMap<>();
            for (JsonObject sheet : atStation) {
                Store.User claimer = claimer(store, sheet);
                if (claimer != null) {
                    JsonObject operator = new JsonObject();
                    operator.addProperty("id", claimer.id());
                    operator.add("real_name", claimer.data.get("realname"));
                    claimers.put(claimer.id(), operator);
                }
            }
            List<JsonObject> sheets = new ArrayList<>();
            for (JsonObject sheet : atStation) {
                Store.User claimer = claimer(store, sheet);
                boolean mine = claimer != null && claimer.id() == call.user.id();
                boolean chosen = userIds.isEmpty() || (claimer != null && userIds.contains(String.valueOf(claimer.id())));
                if ((station ? chosen : mine) && WaybillApi.matches(sheet, call.query("keyword"))) {
                    sheets.add(sheet);
                }
            }
            sort(sheets, call.query("sort"));
            JsonObject answer = CompanyApi.page(json(store, sheets, true), call);
            JsonObject meta = answer.getAsJsonObject("meta");
            meta.add("users", Store.array(new ArrayList<>(claimers.values())));
            meta.addProperty("total_sheet", sheets.size());
            meta.addProperty("quantity", (int) sum(sheets, "quantity"));
            meta.addProperty("reached_receivable_freight", sum(sheets, "reached_receivable_freight"));
            meta.addProperty("receivable_goods_expense", sum(sheets, "receivable_goods_expense"));
            return answer;
        });

        // Cancel the claim of one sheet
        server.route("DELETE", "api/claimed/delivery_sheets/([\\w-]+)", true, call -> {
            WaybillApi.requirePermission(call, CLAIM);
            JsonObject sheet = store.sheet(call.path(1));
            requireCancellable(sheet, call.user);
            unclaim(store, sheet, call.user);
            JsonObject answer = Store.wrap(SheetApi.sheetJson(store, sheet, Arrays.asList("collectionSheets", "logs")));
            answer.add("meta", WaybillApi.detailMeta(store, sheet));
            return answer;
        });

        // Cancel the claims of the listed sheets
        server.route("DELETE", "api/user/claimed/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, CLAIM);
            List<JsonObject> sheets = listed(store, call);
            if (sheets == null) {
                throw LogisticsServer.ApiError.invalid("no", "请选择要取消认领的运单");
            }
            for (JsonObject sheet : sheets) {
                try {
                    requireCancellable(sheet, call.user);
                } catch (LogisticsServer.ApiError e) {
                    throw WaybillApi.refused("运单" + sheet.get("no").getAsString() + "：" + e.getMessage());
                }
            }
            for (JsonObject sheet : sheets) {
                unclaim(store, sheet, call.user);
            }
            return done(sheets);
        });

        // Sign the listed sheets; (no list) all the user has claimed, by keyword
        server.route("POST", "api/user/signed/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, SIGN);
            List<JsonObject> sheets = listed(store, call);
            if (sheets == null) {
                sheets = new ArrayList<>();
                for (JsonObject sheet : store.sheets.values()) {
                    Store.User claimer = claimer(store, sheet);
                    if (sheet.get("status").getAsInt() == WaybillApi.CLAIMED
                            && sheet.get("to_station_id").getAsInt() == call.user.stationId()
                            && claimer != null && claimer.id() == call.user.id()
                            && !WaybillApi.flag(sheet, "need_confirm")
                            && WaybillApi.matches(sheet, call.bodyString("keyword"))) {
                        sheets.add(sheet);
                    }
                }
                if (sheets.isEmpty()) {
                    throw WaybillApi.refused("无可签收运单");
                }
            }
            check(store, "sign", sheets, call.user);
            for (JsonObject sheet : sheets) {
                store.log(sheet, call.user, WaybillApi.signed(store, sheet));
            }
            return done(sheets);
        });
    }

    /** The claimable sheets at the user's station (status -1: 已揽收, not awaiting confirmation). */
    private static List<JsonObject> claimable(Store store, Store.User user, boolean loaded, String keyword, int status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sheet : store.sheets.values()) {
            boolean state = status < 0
                    ? sheet.get("status").getAsInt() == WaybillApi.ACCEPT && !WaybillApi.flag(sheet, "need_confirm")
                    : sheet.get("status").getAsInt() == status;
            if (state && sheet.get("to_station_id").getAsInt() == user.stationId()
                    && WaybillApi.flag(sheet, "is_loaded") == loaded && WaybillApi.matches(sheet, keyword)) {
                found.add(sheet);
            }
        }
        return found;
    }

    /** The sheets the body's "no" lists (404 for an unknown one), or null without a list. */
    private static List<JsonObject> listed(Store store, LogisticsServer.Call call) {
        JsonElement nos = call.body.get("no");
        if (nos == null || !nos.isJsonArray() || nos.getAsJsonArray().size() == 0) {
            return null;
        }
        List<JsonObject> sheets = new ArrayList<>();
        for (JsonElement no : nos.getAsJsonArray()) {
            JsonObject sheet = store.sheet(no.getAsString());
            if (!sheets.contains(sheet)) {
                sheets.add(sheet);
            }
        }
        return sheets;
    }

    /** WaybillApi's gate of the action for every sheet, before any changes; the first refusal names its sheet. */
    private static void check(Store store, String action, List<JsonObject> sheets, Store.User user) {
        for (JsonObject sheet : sheets) {
            try {
                WaybillApi.requireChangeable(store, action, sheet, user);
            } catch (LogisticsServer.ApiError e) {
                throw WaybillApi.refused("运单" + sheet.get("no").getAsString() + "：" + e.getMessage());
            }
        }
    }

    /** A claim can be cancelled by its claimer at the destination while the sheet is still claimed. */
    private static void requireCancellable(JsonObject sheet, Store.User user) {
        if (sheet.get("status").getAsInt() != WaybillApi.CLAIMED) {
            throw WaybillApi.refused("只有已认领的运单可以取消认领");
        }
        if (sheet.get("to_station_id").getAsInt() != user.stationId()) {
            throw WaybillApi.refused("该运单不是送往本站的，不能取消认领");
        }
        if (!sheet.has("claimer_id") || sheet.get("claimer_id").getAsInt() != user.id()) {
            throw WaybillApi.refused("只能取消本人认领的运单");
        }
    }

    private static void unclaim(Store store, JsonObject sheet, Store.User user) {
        sheet.addProperty("status", WaybillApi.ACCEPT);
        sheet.remove("claimer_id");
        store.log(sheet, user, "取消认领");
    }

    private static Store.User claimer(Store store, JsonObject sheet) {
        return sheet.has("claimer_id") ? store.users.get(sheet.get("claimer_id").getAsInt()) : null;
    }

    /** Oldest first for create_time_asc, else newest first (the store keeps them in creation order). */
    private static void sort(List<JsonObject> sheets, String sort) {
        if (!"create_time_asc".equals(sort)) {
            Collections.reverse(sheets);
        }
    }

    /** The sheets as the lists read them; a claimed one names its claimer (meta.claim_user). */
    private static List<JsonObject> json(Store store, List<JsonObject> sheets, boolean withClaimer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sheet : sheets) {
            JsonObject json = SheetApi.sheetJson(store, sheet, new ArrayList<String>());
            Store.User claimer = claimer(store, sheet);
            if (withClaimer && claimer != null) {
                JsonObject meta = new JsonObject();
                meta.add("claim_user", claimer.data.get("realname"));
                json.add("meta", meta);
            }
            list.add(json);
        }
        return list;
    }

    private static double sum(List<JsonObject> sheets, String key) {
        double total = 0;
        for (JsonObject sheet : sheets) {
            total += WaybillApi.amount(sheet, key);
        }
        return Math.round(total * 100) / 100.0;
    }

    /** The numbers of the sheets a batch changed. */
    private static JsonObject done(List<JsonObject> sheets) {
        JsonArray nos = new JsonArray();
        for (JsonObject sheet : sheets) {
            nos.add(sheet.get("no"));
        }
        return Store.wrap(nos);
    }
}
