package com.talbera.logisticsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Checking a scanned sheet against what the scan screen was opened for: POST
 * api/user/checking/delivery_sheets/{no} with {"action": ScanPageType's code}. The answer is the
 * sheet (data) and meta {"checking_pass", "message"} (CheckSheetOperationResponse): the check
 * passes when the change the screen leads to would be made now, by the same gates the change's
 * own endpoint asks (WaybillApi.requireChangeable), else it carries that endpoint's reason. A
 * sheet that can only be settled in advance does not pass: its message says what settling it now
 * means, and the app asks the user to confirm. No permission for the change: 403, as the change
 * would answer; an unknown sheet: 404 运单不存在.
 */
class ScanApi {
    /** The permission each change asks (WaybillApi's change endpoints and createCashBack). */
    private static final Map<String, String> PERMISSIONS = new HashMap<>();

    static {
        PERMISSIONS.put("claim", "assign_delivery_sheet");
        PERMISSIONS.put("sign", "sign_delivery_sheet");
        PERMISSIONS.put("settle", "settle_delivery_sheet");
        PERMISSIONS.put("pause", "pause_delivery_sheet");
        PERMISSIONS.put("cash_back", "payment_delivery_sheet");
    }

    static void register(LogisticsServer server) {
        Store store = server.store();
        server.route("POST", "api/user/checking/delivery_sheets/([\\w-]+)", true, call -> {
            String action = call.bodyString("action");
            String permission = action == null ? null : PERMISSIONS.get(action);
            if (permission == null) {
                throw LogisticsServer.ApiError.invalid("action", "未知的操作");
            }
            if (!call.user.permissions().contains(permission)) {
                throw new LogisticsServer.ApiError(403, "没有权限");
            }
            JsonObject sheet = store.sheet(call.path(1));
            JsonObject json = SheetApi.sheetJson(store, sheet, new ArrayList<String>());
            boolean pass;
            String message = null;
            try {
                WaybillApi.requireChangeable(store, action, sheet, call.user);
                // settle: a sheet not yet signed is settled in advance, which the user confirms first
                pass = !"settle".equals(action) || WaybillApi.flag(json, "can_settle");
                if (!pass) {
                    message = Store.text(json, "unsettle_reason");
                }
            } catch (LogisticsServer.ApiError refusal) {
                if (refusal.status != 422) {
                    throw refusal;
                }
                pass = false;
                message = refusal.getMessage();
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("checking_pass", pass);
            meta.addProperty("message", message);
            JsonObject answer = Store.wrap(json);
            answer.add("meta", meta);
            return answer;
        });
    }
}
