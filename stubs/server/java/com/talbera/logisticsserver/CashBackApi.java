package com.talbera.logisticsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Cash-back sheets (回款单) and who can pay them.
 */
class CashBackApi {
    static void register(LogisticsServer server) {
        Store store = server.store();

        server.route("GET", "api/cash_back_sheets/([\\w-]+)", true, call -> {
            JsonObject sheet = store.cashBackSheet(call.path(1));
            JsonObject json = sheet.deepCopy();
            if (SessionApi.includes(call).contains("deliverySheets")) {
                com.google.gson.JsonArray sheets = new com.google.gson.JsonArray();
                for (JsonElement no : sheet.getAsJsonArray("delivery_sheet_nos")) {
                    sheets.add(SheetApi.sheetJson(store, store.sheet(no.getAsString()), new ArrayList<String>()));
                }
                json.add("deliverySheets", Store.wrap(sheets));
            }
            return Store.wrap(json);
        });

        server.route("GET", "api/cash_back_sheets", true, call -> {
            int status = SheetApi.intOr0(call.query("status"));
            String start = call.query("start_date");
            String end = call.query("end_date");
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject sheet : store.cashBackSheets.values()) {
                String day = Store.text(sheet, "created_at").length() >= 10 ? Store.text(sheet, "created_at").substring(0, 10) : "";
                if ((status == 0 || status == sheet.get("status").getAsInt())
                        && (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                        && (end == null || end.isEmpty() || day.compareTo(end) <= 0)) {
                    matching.add(sheet);
                }
            }
            return CompanyApi.page(matching, call);
        });

        server.route("GET", "api/company/can_payment/users", true, call -> {
            List<JsonObject> users = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                JsonObject json = new JsonObject();
                json.addProperty("id", user.id());
                json.add("real_name", user.data.get("realname"));
                users.add(json);
            }
            return Store.wrap(Store.array(users));
        });
    }
}
