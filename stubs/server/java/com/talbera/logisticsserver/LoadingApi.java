package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Truck loading: the sheets not yet loaded, loading statistics, and the ferry buses that carry them.
 *
 * A sheet waits to be loaded at its origin while it is 已揽收 (status 1) and not is_loaded. Loading
 * puts it on a ferry bus (装车): one bus per destination station, from the loading user's station,
 * with the vehicle remark. A loaded sheet is is_loaded, knows its bus (ferry_bus_id) and carries
 * the remark as ferry_bus_comment (the sorting list shows it). Taking a sheet off its bus undoes
 * that. Loading, adding and removing need operate_loading (403 without it, as the other changes);
 * reading needs visit_loading. A refused change answers 422 with a message and changes nothing.
 */
class LoadingApi {
    /** Query delivery_way of a bus's sheets: 0 all, 1 自提, 2 送货; a sheet's delivery_way is 0 送货, 1 自提. */
    private static final int WAY_FETCH = 1;
    private static final int WAY_DELIVER = 2;

    static void register(LogisticsServer server) {
        Store store = server.store();

        // The sheets at the origin waiting for the chosen destinations
        server.route("GET", "api/unloaded/delivery_sheets", true, call -> {
            requirePermission(call, "visit_loading");
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject sheet : unloaded(store, origin(call), call.queryList("to_station_id"))) {
                if (matches(sheet, call.query("keyword"))) {
                    matching.add(SheetApi.sheetJson(store, sheet, new ArrayList<String>()));
                }
            }
            return CompanyApi.page(matching, call);
        });

        // How many sheets and pieces wait for the chosen destinations
        server.route("GET", "api/delivery_sheets/loading_statistics", true, call -> {
            requirePermission(call, "visit_loading");
            int sheets = 0;
            int pieces = 0;
            for (JsonObject sheet : unloaded(store, origin(call), call.queryList("to_station_id"))) {
                sheets++;
                pieces += SheetApi.intOr0(Store.text(sheet, "quantity"));
            }
            JsonObject statistics = new JsonObject();
            statistics.addProperty("total_sheet", sheets);
            statistics.addProperty("total_quantity", pieces);
            return Store.wrap(statistics);
        });

        // Load the listed sheets, or (an empty list) all that wait for the destinations
        server.route("POST", "api/ferry_buses", true, call -> {
            requirePermission(call, "operate_loading");
            int from = call.user.stationId();
            List<String> destinations = new ArrayList<>();
            for (String id : strings(call.body, "to_station_id")) {
                if (!store.stations.containsKey(SheetApi.intOr0(id))) {
                    throw LogisticsServer.ApiError.invalid("to_station_id", "到达站不存在");
                }
                destinations.add(String.valueOf(SheetApi.intOr0(id)));
            }
            if (destinations.isEmpty()) {
                throw LogisticsServer.ApiError.invalid("to_station_id", "请选择到达站");
            }
            List<String> nos = strings(call.body, "sheet_nos");
            List<JsonObject> sheets = new ArrayList<>();
            if (nos.isEmpty()) {
                sheets.addAll(unloaded(store, from, destinations));
                if (sheets.isEmpty()) {
                    throw WaybillApi.refused("没有可装车的运单");
                }
            } else {
                for (String no : nos) {
                    JsonObject sheet = store.sheet(no);
                    requireLoadable(sheet, from);
                    if (!destinations.contains(sheet.get("to_station_id").getAsString())) {
                        throw WaybillApi.refused("运单" + no + "不是发往所选站点的");
                    }
                    sheets.add(sheet);
                }
            }
            String remark = call.bodyString("remark") == null ? "" : call.bodyString("remark").trim();
            Map<Integer, JsonObject> buses = new LinkedHashMap<>();
            for (JsonObject sheet : sheets) {
                int to = sheet.get("to_station_id").getAsInt();
                JsonObject bus = buses.get(to);
                if (bus == null) {
                    bus = newBus(store, call.user, from, to, remark);
                    buses.put(to, bus);
                }
                load(store, call.user, bus, sheet);
            }
            JsonArray answer = new JsonArray();
            for (JsonObject bus : buses.values()) {
                answer.add(busJson(store, bus, false));
            }
            return Store.wrap(answer);
        });

        // The origin's loading records, newest first, by day range and destination
        server.route("GET", "api/ferry_buses", true, call -> {
            requirePermission(call, "visit_loading");
            String start = call.query("start_date");
            String end = call.query("end_date");
            int to = SheetApi.intOr0(call.query("to_station_id"));
            List<JsonObject> buses = new ArrayList<>(store.ferryBuses.values());
            Collections.reverse(buses);
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject bus : buses) {
                String day = Store.text(bus, "created_at").substring(0, 10);
                if (bus.get("from_station_id").getAsInt() == call.user.stationId()
                        && (to == 0 || to == bus.get("to_station_id").getAsInt())
                        && (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                        && (end == null || end.isEmpty() || day.compareTo(end) <= 0)) {
                    matching.add(busJson(store, bus, false));
                }
            }
            return CompanyApi.page(matching, call);
        });

        // A bus with its sheets, and the lines and scheduled buses its sheets can be filtered by
        server.route("GET", "api/ferry_buses/(\\d+)", true, call -> {
            requirePermission(call, "visit_loading");
            JsonObject bus = bus(store, call.path(1));
            JsonObject answer = Store.wrap(busJson(store, bus, SessionApi.includes(call).contains("deliverySheets")));
            JsonObject meta = new JsonObject();
            JsonArray regions = new JsonArray();
            for (JsonElement region : store.stations.get(bus.get("to_station_id").getAsInt()).getAsJsonArray("regions")) {
                JsonObject line = new JsonObject();
                line.add("id", region.getAsJsonObject().get("id"));
                line.add("name", region.getAsJsonObject().get("name"));
                regions.add(line);
            }
            meta.add("regions", regions);
            JsonArray scheduledBuses = new JsonArray();
            for (JsonElement attribute : store.attributes) {
                if ("scheduled_bus".equals(Store.text(attribute.getAsJsonObject(), "type"))) {
                    JsonObject scheduled = new JsonObject();
                    scheduled.add("id", attribute.getAsJsonObject().get("id"));
                    scheduled.add("value", attribute.getAsJsonObject().get("value"));
                    scheduledBuses.add(scheduled);
                }
            }
            meta.add("scheduledBus", scheduledBuses);
            answer.add("meta", meta);
            return answer;
        });

        // The bus's sheets by scheduled bus, line and delivery way, with their totals
        server.route("GET", "api/ferry_buses/(\\d+)/delivery_sheets", true, call -> {
            requirePermission(call, "visit_loading");
            JsonObject bus = bus(store, call.path(1));
            List<String> scheduled = new ArrayList<>();
            for (String id : call.queryList("scheduled_bus")) {
                for (JsonElement attribute : store.attributes) {
                    JsonObject a = attribute.getAsJsonObject();
                    if ("scheduled_bus".equals(Store.text(a, "type")) && a.get("id").getAsString().equals(id)) {
                        scheduled.add(Store.text(a, "value"));
                    }
                }
            }
            List<String> regions = call.queryList("region");
            int way = SheetApi.intOr0(call.query("delivery_way"));
            List<JsonObject> matching = new ArrayList<>();
            int pieces = 0;
            double carriage = 0;
            double goods = 0;
            for (JsonElement no : bus.getAsJsonArray("sheet_nos")) {
                JsonObject sheet = store.sheet(no.getAsString());
                int sheetWay = SheetApi.intOr0(Store.text(sheet, "delivery_way"));
                if ((scheduled.isEmpty() || scheduled.contains(Store.text(sheet, "scheduled_bus")))
                        && (regions.isEmpty() || regions.contains(Store.text(sheet, "receiver_region_id")))
                        && (way == 0 || (way == WAY_FETCH && sheetWay == 1) || (way == WAY_DELIVER && sheetWay == 0))) {
                    matching.add(SheetApi.sheetJson(store, sheet, new ArrayList<String>()));
                    pieces += SheetApi.intOr0(Store.text(sheet, "quantity"));
                    carriage += WaybillApi.amount(sheet, "unreach_receivable_freight")
                            + WaybillApi.amount(sheet, "reached_receivable_freight") + WaybillApi.amount(sheet, "back_freight");
                    goods += WaybillApi.amount(sheet, "receivable_goods_expense");
                }
            }
            JsonObject answer = CompanyApi.page(matching, call);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("total_delivery_sheets", matching.size());
            statistics.addProperty("total_pieces", pieces);
            statistics.addProperty("total_carriage", Math.round(carriage * 100) / 100.0);
            statistics.addProperty("total_goods_fee", Math.round(goods * 100) / 100.0);
            answer.getAsJsonObject("meta").add("statistics", statistics);
            return answer;
        });

        // Take sheets off the bus, or put more of the origin's sheets for its destination on it
        server.route("PATCH", "api/ferry_buses/(\\d+)", true, call -> {
            requirePermission(call, "operate_loading");
            JsonObject bus = bus(store, call.path(1));
            List<String> added = strings(call.body, "add_sheet_nos");
            List<String> deleted = strings(call.body, "delete_sheet_nos");
            if (added.isEmpty() && deleted.isEmpty()) {
                throw WaybillApi.refused("请选择运单");
            }
            List<String> onBus = strings(bus, "sheet_nos");
            List<JsonObject> toAdd = new ArrayList<>();
            for (String no : added) {
                JsonObject sheet = store.sheet(no);
                requireLoadable(sheet, bus.get("from_station_id").getAsInt());
                if (sheet.get("to_station_id").getAsInt() != bus.get("to_station_id").getAsInt()) {
                    throw WaybillApi.refused("运单" + no + "不是发往该车次到达站的");
                }
                toAdd.add(sheet);
            }
            List<JsonObject> toDelete = new ArrayList<>();
            for (String no : deleted) {
                JsonObject sheet = store.sheet(no);
                if (!onBus.contains(no)) {
                    throw WaybillApi.refused("运单" + no + "不在该车次上");
                }
                toDelete.add(sheet);
            }
            for (JsonObject sheet : toAdd) {
                load(store, call.user, bus, sheet);
            }
            for (JsonObject sheet : toDelete) {
                JsonArray nos = new JsonArray();
                for (JsonElement no : bus.getAsJsonArray("sheet_nos")) {
                    if (!no.getAsString().equals(sheet.get("no").getAsString())) {
                        nos.add(no);
                    }
                }
                bus.add("sheet_nos", nos);
                sheet.addProperty("is_loaded", false);
                sheet.remove("ferry_bus_id");
                sheet.remove("ferry_bus_comment");
                store.log(sheet, call.user, "取消装车");
            }
            return Store.wrap(busJson(store, bus, false));
        });
    }

    /** The origin of a query: from_station_id, or the user's station when it is not given. */
    private static int origin(LogisticsServer.Call call) {
        int from = SheetApi.intOr0(call.query("from_station_id"));
        return from > 0 ? from : call.user.stationId();
    }

    /** The sheets at the origin that wait to be loaded for the destinations (all when none given), oldest first. */
    private static List<JsonObject> unloaded(Store store, int from, List<String> destinations) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sheet : store.sheets.values()) {
            if (waiting(sheet) && sheet.get("from_station_id").getAsInt() == from
                    && (destinations.isEmpty() || destinations.contains(sheet.get("to_station_id").getAsString()))) {
                found.add(sheet);
            }
        }
        return found;
    }

    private static boolean waiting(JsonObject sheet) {
        return sheet.get("status").getAsInt() == WaybillApi.ACCEPT && !WaybillApi.flag(sheet, "is_loaded");
    }

    /** The sheet may go on a bus from the station: it waits there, not loaded yet. */
    private static void requireLoadable(JsonObject sheet, int from) {
        String no = sheet.get("no").getAsString();
        if (WaybillApi.flag(sheet, "is_loaded")) {
            throw WaybillApi.refused("运单" + no + "已装车");
        }
        if (!waiting(sheet)) {
            throw WaybillApi.refused("运单" + no + "当前状态不能装车");
        }
        if (sheet.get("from_station_id").getAsInt() != from) {
            throw WaybillApi.refused("运单" + no + "不是本站揽收的");
        }
    }

    private static JsonObject newBus(Store store, Store.User user, int from, int to, String remark) {
        JsonObject bus = new JsonObject();
        bus.addProperty("id", ++store.ferryBusSequence);
        bus.addProperty("from_station_id", from);
        bus.addProperty("to_station_id", to);
        bus.addProperty("remark", remark);
        bus.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(store.now())));
        bus.addProperty("creator_id", user.id());
        bus.add("sheet_nos", new JsonArray());
        store.ferryBuses.put(bus.get("id").getAsInt(), bus);
        return bus;
    }

    /** Puts the sheet on the bus, with a log entry naming the vehicle. */
    private static void load(Store store, Store.User user, JsonObject bus, JsonObject sheet) {
        bus.getAsJsonArray("sheet_nos").add(sheet.get("no").getAsString());
        sheet.addProperty("is_loaded", true);
        sheet.add("ferry_bus_id", bus.get("id"));
        String remark = Store.text(bus, "remark");
        sheet.addProperty("ferry_bus_comment", remark);
        store.log(sheet, user, remark.isEmpty() ? "装车" : "装车（" + remark + "）");
    }

    /** The bus with the id in the path; 404 when there is none. */
    private static JsonObject bus(Store store, String id) {
        JsonObject bus = store.ferryBuses.get(Integer.parseInt(id));
        if (bus == null) {
            throw new LogisticsServer.ApiError(404, "车次不存在");
        }
        return bus;
    }

    /** A bus as the client reads it (TruckLoadingInfo), its sheets only when asked for. */
    private static JsonObject busJson(Store store, JsonObject bus, boolean withSheets) {
        JsonObject json = new JsonObject();
        json.add("id", bus.get("id"));
        json.add("created_at", bus.get("created_at"));
        json.add("remark", bus.get("remark"));
        json.add("fromStation", Store.wrap(store.stationJson(bus.get("from_station_id").getAsInt(), false)));
        json.add("toStation", Store.wrap(store.stationJson(bus.get("to_station_id").getAsInt(), false)));
        if (withSheets) {
            JsonArray sheets = new JsonArray();
            for (JsonElement no : bus.getAsJsonArray("sheet_nos")) {
                sheets.add(SheetApi.sheetJson(store, store.sheet(no.getAsString()), new ArrayList<String>()));
            }
            json.add("deliverySheets", Store.wrap(sheets));
        }
        return json;
    }

    /** The distinct values of an array of the body (or its one value); empty when absent or null. */
    private static List<String> strings(JsonObject body, String key) {
        List<String> values = new ArrayList<>();
        JsonElement value = body == null ? null : body.get(key);
        if (value == null || value.isJsonNull()) {
            return values;
        }
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (!item.isJsonNull() && !values.contains(item.getAsString())) {
                    values.add(item.getAsString());
                }
            }
        } else {
            values.add(value.getAsString());
        }
        return values;
    }

    private static boolean matches(JsonObject sheet, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (String key : new String[] {"no", "abbre_desc", "sender", "sender_phone", "receiver", "receiver_phone", "goods"}) {
            if (Store.text(sheet, key).contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    private static void requirePermission(LogisticsServer.Call call, String permission) {
        if (!call.user.permissions().contains(permission)) {
            throw new LogisticsServer.ApiError(403, "没有权限");
        }
    }
}
