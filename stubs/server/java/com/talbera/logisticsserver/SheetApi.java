package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Delivery sheets (taking in and reading one), the merchants they are sent between, and the
 * appointment sheets that taking in can load.
 */
class SheetApi {
    static void register(LogisticsServer server) {
        Store store = server.store();

        server.route("GET", "api/merchants", true, call -> {
            String code = call.query("delivery_code");
            JsonArray found = new JsonArray();
            for (JsonElement merchant : store.merchants) {
                JsonObject m = merchant.getAsJsonObject();
                if (code != null && code.equals(Store.text(m, "delivery_code")) && !WaybillApi.flag(m, "is_temporary")) {
                    found.add(merchantJson(store, m, new ArrayList<String>()));
                }
            }
            return Store.wrap(found);
        });

        server.route("GET", "api/company/merchants", true, call -> {
            String keyword = call.query("keyword");
            String stationId = call.query("station_id");
            List<String> excluded = call.queryList("exclude_station_ids");
            List<String> include = SessionApi.includes(call);
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement merchant : store.merchants) {
                JsonObject m = merchant.getAsJsonObject();
                String station = m.get("station_id").getAsString();
                if ((keyword == null || keyword.isEmpty() || Store.text(m, "name").contains(keyword)
                        || Store.text(m, "contact_number").contains(keyword))
                        && (stationId == null || stationId.isEmpty() || stationId.equals(station))
                        && !excluded.contains(station) && !WaybillApi.flag(m, "is_temporary")) {
                    matching.add(merchantJson(store, m, include));
                }
            }
            return CompanyApi.page(matching, call);
        });

        server.route("GET", "api/appointment_sheets", true, call -> {
            int status = intOr0(call.query("status"));
            int senderId = intOr0(call.query("sender_id"));
            int receiverId = intOr0(call.query("receiver_id"));
            String keyword = call.query("keyword");
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement element : store.appointments) {
                JsonObject a = element.getAsJsonObject();
                if ((status == 0 || status == a.get("status").getAsInt())
                        && (senderId == 0 || senderId == a.get("sender_id").getAsInt())
                        && (receiverId == 0 || receiverId == a.get("receiver_id").getAsInt())
                        && (keyword == null || keyword.isEmpty() || Store.text(a, "no").contains(keyword)
                        || Store.text(a, "third_party_no").contains(keyword)
                        || Store.text(a, "sender").contains(keyword) || Store.text(a, "receiver").contains(keyword))) {
                    JsonObject json = a.deepCopy();
                    json.add("fromStation", Store.wrap(store.stationJson(a.get("from_station_id").getAsInt(), false)));
                    json.add("toStation", Store.wrap(store.stationJson(a.get("to_station_id").getAsInt(), false)));
                    matching.add(json);
                }
            }
            return CompanyApi.page(matching, call);
        });

        server.route("POST", "api/delivery_sheets", true, call -> Store.wrap(sheetJson(store, create(store, call), new ArrayList<String>())));

        server.route("GET", "api/delivery_sheets/([\\w-]+)", true, call -> {
            JsonObject sheet = store.sheet(call.path(1));
            JsonObject answer = Store.wrap(sheetJson(store, sheet, SessionApi.includes(call)));
            answer.add("meta", detailMeta(store, sheet));
            return answer;
        });
    }

    /**
     * Validates the taking-in form, numbers the sheet and keeps it as 已揽收 (status 1), with the
     * client (phone or pad, from the client-type header) that took it in.
     */
    private static JsonObject create(Store store, LogisticsServer.Call call) {
        JsonObject body = call.body;
        String clientType = call.header("client-type");
        if (!"phone".equals(clientType) && !"pad".equals(clientType)) {
            throw LogisticsServer.ApiError.invalid("client-type", "未知的客户端类型");
        }
        require(body, "sender", "发货人不能为空");
        require(body, "receiver", "收货人不能为空");
        require(body, "receiver_phone", "收货人电话不能为空");
        int toStation = intOr0(call.bodyString("to_station_id"));
        if (!store.stations.containsKey(toStation)) {
            throw LogisticsServer.ApiError.invalid("to_station_id", "请选择到达站");
        }
        int quantity = intOr0(call.bodyString("quantity"));
        if (quantity <= 0) {
            throw LogisticsServer.ApiError.invalid("quantity", "货物件数必须大于0");
        }
        if (quantity > 5000) {
            throw LogisticsServer.ApiError.invalid("quantity", "货物数量不能大于5000");
        }
        JsonObject sender = registeredMerchant(store, call, "sender_id", "发货商户不存在");
        JsonObject receiver = registeredMerchant(store, call, "receiver_id", "收货商户不存在");
        String deliveryCode = call.bodyString("delivery_code");
        if (deliveryCode != null && !deliveryCode.isEmpty()
                && (sender == null || !deliveryCode.equals(Store.text(sender, "delivery_code")))) {
            throw LogisticsServer.ApiError.invalid("delivery_code", "发货码与发货方不符");
        }
        if (body.has("monthly_settlement") && !body.get("monthly_settlement").isJsonNull()
                && body.get("monthly_settlement").getAsBoolean()
                && amount(body, "unreach_receivable_freight") <= 0) {
            throw LogisticsServer.ApiError.invalid("monthly_settlement", "现付为0不允许挂账");
        }
        String appointmentNo = call.bodyString("appointment_sheet_no");
        JsonObject appointment = null;
        if (appointmentNo != null && !appointmentNo.isEmpty()) {
            appointment = store.appointment(appointmentNo);
            if (appointment == null) {
                throw LogisticsServer.ApiError.invalid("appointment_sheet_no", "预约单不存在");
            }
            if (appointment.get("status").getAsInt() != 1) {
                throw LogisticsServer.ApiError.invalid("appointment_sheet_no", "该预约单不是待揽收的预约单");
            }
        }
        int fromStation = body.has("from_station_id") && intOr0(call.bodyString("from_station_id")) > 0
                ? intOr0(call.bodyString("from_station_id")) : call.user.stationId();
        JsonObject sheet = new JsonObject();
        for (String key : new String[] {"sender_id", "sender", "sender_phone", "sender_address", "sender_type",
                "receiver_id", "receiver", "receiver_phone", "receiver_address", "receiver_type", "receiver_region_id",
                "goods", "quantity", "comments", "scheduled_bus", "delivery_way", "monthly_settlement",
                "receivable_goods_expense", "unreach_receivable_freight", "reached_receivable_freight", "delivery_code"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                sheet.add(key, body.get(key));
            }
        }
        if (!sheet.has("comments")) {
            sheet.addProperty("comments", "");
        }
        String no = store.nextSheetNo();
        sheet.addProperty("no", no);
        sheet.addProperty("status", 1);
        sheet.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(store.now())));
        sheet.addProperty("is_receipt", intOr0(call.bodyString("is_receipt")) == 1);
        sheet.addProperty("from_station_id", fromStation);
        sheet.addProperty("to_station_id", toStation);
        sheet.addProperty("creator_id", call.user.id());
        JsonObject region = store.region(toStation, intOr0(call.bodyString("receiver_region_id")));
        if (region != null) {
            sheet.add("receiver_region_name", region.get("name"));
        }
        JsonArray packages = body.has("packages") && body.get("packages").isJsonArray()
                ? body.getAsJsonArray("packages") : new JsonArray();
        sheet.add("packages", packages);
        List<String> names = new ArrayList<>();
        for (JsonElement p : packages) {
            names.add(Store.text(p.getAsJsonObject(), "name"));
        }
        sheet.addProperty("packaging", String.join(",", names));
        String shortFrom = Store.text(store.stations.get(fromStation), "short_name");
        String shortTo = Store.text(store.stations.get(toStation), "short_name");
        sheet.addProperty("abbre_desc", shortFrom + no.substring(no.length() - 4) + "-" + sheet.get("quantity").getAsString() + shortTo);
        sheet.addProperty("full_abbrec", Store.text(store.stations.get(fromStation), "name") + "-"
                + Store.text(store.stations.get(toStation), "name"));
        if (appointment != null) {
            appointment.addProperty("status", 4);
            sheet.add("appointment_sheet_id", appointment.get("id"));
        }
        sheet.addProperty("client_type", clientType);
        if (sender == null) {
            sheet.addProperty("sender_id", temporaryMerchant(store, sheet, "sender", fromStation, 0));
        }
        if (receiver == null) {
            sheet.addProperty("receiver_id", temporaryMerchant(store, sheet, "receiver", toStation,
                    intOr0(Store.text(sheet, "receiver_region_id"))));
        }
        store.log(sheet, call.user, "揽收");
        store.sheets.put(no, sheet);
        return sheet;
    }

    /**
     * A sender or receiver typed in (id 0) kept as a temporary merchant of the sheet, whose
     * details can be changed later; its id. The merchant lists leave it out.
     */
    private static int temporaryMerchant(Store store, JsonObject sheet, String party, int station, int region) {
        int id = 0;
        for (JsonElement merchant : store.merchants) {
            id = Math.max(id, merchant.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", ++id);
        merchant.addProperty("name", Store.text(sheet, party));
        merchant.addProperty("contact_number", Store.text(sheet, party + "_phone"));
        merchant.addProperty("address", Store.text(sheet, party + "_address"));
        merchant.addProperty("type", intOr0(Store.text(sheet, party + "_type")));
        merchant.addProperty("is_temporary", true);
        merchant.addProperty("delivery_code", "");
        merchant.addProperty("station_id", station);
        merchant.addProperty("region_id", region);
        store.merchants.add(merchant);
        return id;
    }

    /** The merchant a non-zero id of the body names (null for 0: one typed in); 422 for an unknown one. */
    private static JsonObject registeredMerchant(Store store, LogisticsServer.Call call, String key, String message) {
        int id = intOr0(call.bodyString(key));
        if (id == 0) {
            return null;
        }
        JsonObject merchant = store.merchant(id);
        if (merchant == null) {
            throw LogisticsServer.ApiError.invalid(key, message);
        }
        return merchant;
    }

    private static double amount(JsonObject body, String key) {
        try {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void require(JsonObject body, String key, String message) {
        if (!body.has(key) || body.get(key).isJsonNull() || body.get(key).getAsString().trim().isEmpty()) {
            throw LogisticsServer.ApiError.invalid(key, message);
        }
    }

    static int intOr0(String text) {
        try {
            return text == null ? 0 : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A merchant as the client reads it, with the relations asked for. */
    static JsonObject merchantJson(Store store, JsonObject merchant, List<String> include) {
        JsonObject json = new JsonObject();
        for (String key : new String[] {"id", "name", "contact_number", "address", "type", "is_temporary", "delivery_code"}) {
            json.add(key, merchant.get(key));
        }
        int stationId = merchant.get("station_id").getAsInt();
        if (include.contains("companyStations")) {
            JsonArray stations = new JsonArray();
            stations.add(store.stationJson(stationId, false));
            json.add("companyStations", Store.wrap(stations));
        }
        if (include.contains("companyRegions")) {
            JsonArray regions = new JsonArray();
            JsonObject region = store.region(stationId, merchant.get("region_id").getAsInt());
            if (region != null) {
                regions.add(region);
            }
            json.add("companyRegions", Store.wrap(regions));
        }
        return json;
    }

    /** A sheet as the client reads it (TrackBillData), with the relations asked for and its sender. */
    static JsonObject sheetJson(Store store, JsonObject sheet, List<String> include) {
        JsonObject json = sheet.deepCopy();
        json.remove("logs");
        int from = sheet.get("from_station_id").getAsInt();
        int to = sheet.get("to_station_id").getAsInt();
        json.add("fromStation", Store.wrap(stationWithPivot(store, from)));
        json.add("toStation", Store.wrap(stationWithPivot(store, to)));
        // the sheet's sender is sent whether the include names it or not (the detail and the amend read it)
        List<String> relations = new ArrayList<String>(include);
        relations.add("senderMerchant");
        for (String relation : relations) {
            String name = relation.contains(".") ? relation.substring(0, relation.indexOf('.')) : relation;
            if (name.equals("senderMerchant") || name.equals("receiverMerchant")) {
                JsonObject merchant = store.merchant(sheet.has(name.equals("senderMerchant") ? "sender_id" : "receiver_id")
                        ? sheet.get(name.equals("senderMerchant") ? "sender_id" : "receiver_id").getAsInt() : 0);
                json.add(name, Store.wrap(merchant == null ? null
                        : merchantJson(store, merchant, java.util.Collections.singletonList("companyRegions"))));
            } else if (name.equals("logs")) {
                json.add("logs", Store.wrap(sheet.has("logs") ? sheet.get("logs") : new JsonArray()));
            } else if (name.equals("cashBackSheets")) {
                json.add("cashBackSheets", Store.wrap(store.cashBackSheetsOf(sheet.get("no").getAsString())));
            } else if (name.equals("company")) {
                json.add("company", Store.wrap(store.company));
            } else if (name.equals("collectionSheets")) {
                json.add("collectionSheets", Store.wrap(Store.array(WaybillApi.collections(store, sheet))));
            } else if (name.equals("pauseReasons")) {
                json.add("pauseReasons", Store.wrap(WaybillApi.pauseReasons(sheet)));
            } else if (name.equals("goodses")) {
                json.add("goodses", Store.wrap(sheet.has("packages") ? sheet.get("packages") : new JsonArray()));
            }
        }
        WaybillApi.derive(store, sheet, json);
        return json;
    }

    /** The station with the short name and remark its article numbers and receipts print. */
    private static JsonObject stationWithPivot(Store store, int id) {
        JsonObject station = store.stationJson(id, false);
        JsonObject pivot = new JsonObject();
        pivot.add("short_name", store.stations.get(id).get("short_name"));
        pivot.add("remark", store.stations.get(id).get("remark"));
        station.add("pivot", pivot);
        return station;
    }

    /** What the detail screen may do with the sheet, and its fees (WaybillApi keeps the rules). */
    static JsonObject detailMeta(Store store, JsonObject sheet) {
        return WaybillApi.detailMeta(store, sheet);
    }
}
