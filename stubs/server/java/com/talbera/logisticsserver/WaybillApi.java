package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The waybill search and every change to a sheet after taking in (void, restore, pause, resume,
 * claim, sign, settle, report lost, back order, amend, comment, fees), and creating a cash-back
 * sheet for a delivery sheet.
 *
 * A sheet's status is TrackBillStatus's code: 0 已取消, 1 已揽收, 2 已认领, 3 已返单, 4 已签收,
 * 5 交易完成; is_paused, need_confirm, is_lose_reported, is_settled and is_rejected are flags. Each
 * change checks the permission the app's gate checks (403 without it) and the states the detail
 * screen offers it from (422 with a message otherwise), and adds a log entry.
 *
 * The money of a sheet is held in collection sheets, one per fee kind (CollectionSheetType: 1 paid
 * now, 2 paid on arrival, 3 goods money collected for the sender, 4 back freight). They are
 * computed from the sheet: the freight paid now is collected at taking in, the arrival freight and
 * goods money when the sheet is signed (or handed back at a back order), the back freight when the
 * back order is signed at the origin. A collection in a cash-back sheet is waiting to be returned
 * (PayStatus 4), being returned (1) or returned (2), as that cash-back sheet's status says.
 */
class WaybillApi {
    static final int CANCEL = 0;
    static final int ACCEPT = 1;
    static final int CLAIMED = 2;
    static final int BACKED = 3;
    static final int SIGNED = 4;
    static final int COMPLETE = 5;

    /** Collection types (CollectionSheetType). */
    static final int UN_REACH = 1;
    static final int REACH = 2;
    static final int GOODS_FEE = 3;
    static final int BACK_FREIGHT = 4;

    /** Pause item types (PauseItemType): what a pause holds back. */
    static final int PAUSE_ALL = 0;
    static final int PAUSE_REACH = 1;
    static final int PAUSE_GOODS = 2;

    interface Change {
        String apply(JsonObject sheet, LogisticsServer.Call call);
    }

    static void register(LogisticsServer server) {
        Store store = server.store();

        server.route("GET", "api/delivery_sheets", true, call -> search(store, call));

        // 回款 for one sheet from its detail (and for the sheets a list hands in)
        server.route("POST", "api/cash_back_sheets", true, call -> createCashBack(store, call));

        // 作废: a sheet just taken in, whose money has not gone into a cash-back sheet
        change(server, "POST", "api/cancelled/delivery_sheets", "cancel_delivery_sheet", (sheet, call) -> {
            requireStatus(sheet, "只有已揽收的运单可以作废", ACCEPT);
            requireNotConfirming(sheet);
            for (JsonObject collection : collections(store, sheet)) {
                if (collection.get("status").getAsInt() != 0) {
                    throw refused("运单已回款，不能作废");
                }
            }
            sheet.addProperty("status", CANCEL);
            return "作废运单";
        });

        // 恢复作废
        change(server, "DELETE", "api/cancelled/delivery_sheets", "recover_cancelled_sheet", (sheet, call) -> {
            requireStatus(sheet, "只有已作废的运单可以恢复", CANCEL);
            sheet.addProperty("status", ACCEPT);
            return "恢复作废运单";
        });

        // 暂停: a reason under 30 characters, an optional category, what to hold back
        change(server, "POST", "api/paused/delivery_sheets", "pause_delivery_sheet", (sheet, call) -> pause(store, sheet, call));

        // 恢复交易
        change(server, "DELETE", "api/paused/delivery_sheets", "pause_delivery_sheet", (sheet, call) -> resume(sheet));

        // 修改暂停类别 (body {"no": [no], "pause_category": id}, 0 for none)
        change(server, "PATCH", "api/paused/delivery_sheets", "pause_delivery_sheet", (sheet, call) -> {
            if (!flag(sheet, "is_paused")) {
                throw refused("只有已暂停的运单可以修改暂停类别");
            }
            setPauseCategory(store, sheet, SheetApi.intOr0(call.bodyString("pause_category")));
            String desc = Store.text(sheet, "pause_category_desc");
            return "修改暂停类别：" + (desc.isEmpty() ? "无" : desc);
        });

        // 认领: at the sheet's destination, by a user of that station
        change(server, "POST", "api/claimed/delivery_sheets", "assign_delivery_sheet", (sheet, call) -> {
            requireChangeable(store, "claim", sheet, call.user);
            claimBy(sheet, call.user);
            return "认领运单";
        });

        // 签收 at the destination (claimed), 返单签收 at the origin (backed)
        change(server, "POST", "api/signed/delivery_sheets", "sign_delivery_sheet", (sheet, call) -> {
            requireChangeable(store, "sign", sheet, call.user);
            return signed(store, sheet);
        });

        // 结算: a signed sheet is settled and complete; an earlier one is settled in advance
        change(server, "POST", "api/settled/delivery_sheets", "settle_delivery_sheet", (sheet, call) -> {
            requireChangeable(store, "settle", sheet, call.user);
            return settle(sheet);
        });

        // 挂失 and 取消挂失
        change(server, "POST", "api/losed/delivery_sheets", "lose_report", (sheet, call) -> {
            requireStatus(sheet, "该运单不能挂失", ACCEPT, CLAIMED, BACKED, SIGNED);
            if (flag(sheet, "is_lose_reported")) {
                throw refused("运单已挂失");
            }
            sheet.addProperty("is_lose_reported", true);
            return "挂失运单";
        });
        change(server, "DELETE", "api/losed/delivery_sheets", "lose_report", (sheet, call) -> {
            if (!flag(sheet, "is_lose_reported")) {
                throw refused("运单未挂失");
            }
            sheet.addProperty("is_lose_reported", false);
            return "取消挂失";
        });

        // 返单: at the destination, for a claimed sheet or a signed one not yet transferred
        change(server, "POST", "api/backed/delivery_sheets", "back_delivery_sheet", (sheet, call) -> {
            requireWorkable(sheet);
            if (flag(sheet, "is_rejected")) {
                throw refused("运单已拒签");
            }
            if (call.user.stationId() != sheet.get("to_station_id").getAsInt()) {
                throw refused("只有到达站可以返单");
            }
            int status = sheet.get("status").getAsInt();
            if (!(status == CLAIMED || (status == SIGNED && Store.text(sheet, "transferred_at").isEmpty()
                    && Store.text(sheet, "backed_sign_time").isEmpty()))) {
                throw refused("该运单不能返单");
            }
            int received = SheetApi.intOr0(call.bodyString("quantity"));
            int returned = SheetApi.intOr0(call.bodyString("return_quantity"));
            int quantity = sheet.get("quantity").getAsInt();
            if (received < 0 || returned < 0 || received + returned != quantity) {
                throw LogisticsServer.ApiError.invalid("return_quantity", "实收件数与原返件数之和应为" + quantity + "件");
            }
            String comment = call.bodyString("return_comment");
            if (comment == null || comment.trim().isEmpty()) {
                throw LogisticsServer.ApiError.invalid("return_comment", "请输入原返原因");
            }
            setFees(store, sheet, money(call, "reached_receivable_freight"), money(call, "receivable_goods_expense"), null);
            sheet.addProperty("back_freight", money(call, "back_freight"));
            sheet.addProperty("return_quantity", returned);
            sheet.addProperty("return_comment", comment);
            sheet.addProperty("is_rejected", true);
            sheet.addProperty("status", BACKED);
            return "返单：" + comment + "（实收" + received + "件，原返" + returned + "件）";
        });

        // 取消返单: the back order is dropped and the sheet goes on to its receiver again
        change(server, "PUT", "api/backed/delivery_sheets", "back_delivery_sheet", (sheet, call) -> {
            requireStatus(sheet, "只有已返单的运单可以取消返单", BACKED);
            requireWorkable(sheet);
            int station = call.user.stationId();
            if (station != sheet.get("from_station_id").getAsInt() && station != sheet.get("to_station_id").getAsInt()) {
                throw refused("只有发货站或到达站可以取消返单");
            }
            int quantity = SheetApi.intOr0(call.bodyString("quantity"));
            if (quantity <= 0) {
                throw LogisticsServer.ApiError.invalid("quantity", "货物件数必须大于0");
            }
            String reason = call.bodyString("reason");
            if (reason == null || reason.trim().isEmpty()) {
                throw LogisticsServer.ApiError.invalid("reason", "请填写取消返单原因");
            }
            setFees(store, sheet, money(call, "reached_receivable_freight"), money(call, "receivable_goods_expense"),
                    money(call, "unreach_receivable_freight"));
            setQuantity(store, sheet, quantity);
            sheet.addProperty("back_freight", 0);
            sheet.remove("return_quantity");
            sheet.remove("return_comment");
            sheet.addProperty("is_rejected", false);
            sheet.addProperty("status", CLAIMED);
            sheet.remove("sign_time");
            awaitAppointment(sheet);
            return "取消返单：" + reason;
        });

        // 修改运单
        change(server, "PATCH", "api/delivery_sheets", "change_delivery_sheet", (sheet, call) -> {
            requireStatus(sheet, "该运单不能修改", ACCEPT, CLAIMED, BACKED);
            requireWorkable(sheet);
            amend(store, sheet, call);
            awaitAppointment(sheet);
            return "修改运单";
        });

        // 修改发货方 / 收货方, or replace the merchant
        change(server, "PUT", "api/delivery_sheets/([\\w-]+)/merchants", "change_delivery_sheet", (sheet, call) -> {
            requireStatus(sheet, "该运单不能修改", ACCEPT, CLAIMED, BACKED);
            requireWorkable(sheet);
            return updateMerchant(store, sheet, call);
        });

        // 签收后修改费用: only the money not yet gone into a cash-back sheet
        change(server, "PATCH", "api/signed/delivery_sheets", "update_sheet_fee_after_signed", (sheet, call) -> {
            requireStatus(sheet, "只有已签收的运单可以修改费用", SIGNED);
            if (!Store.text(sheet, "transferred_at").isEmpty()) {
                throw refused("运单已转款，不能修改费用");
            }
            int quantity = SheetApi.intOr0(call.bodyString("quantity"));
            if (quantity <= 0) {
                throw LogisticsServer.ApiError.invalid("quantity", "货物件数必须大于0");
            }
            setFees(store, sheet, money(call, "reached_receivable_freight"), money(call, "receivable_goods_expense"),
                    money(call, "unreach_receivable_freight"));
            setQuantity(store, sheet, quantity);
            String comments = call.bodyString("comments");
            return "签收后修改费用" + (comments == null || comments.trim().isEmpty() ? "" : "：" + comments.trim());
        });

        // 修改备注 of a signed sheet
        change(server, "PUT", "api/delivery_sheets/([\\w-]+)/comment", "change_delivery_sheet", (sheet, call) -> {
            requireStatus(sheet, "只有已签收的运单可以修改备注", SIGNED);
            String comments = call.bodyString("comments");
            sheet.addProperty("comments", comments == null ? "" : comments.trim());
            return "修改备注：" + Store.text(sheet, "comments");
        });
    }

    /**
     * 暂停 of one sheet (also each sheet of the cash-back screens' batch pause): a reason under 30
     * characters, an optional category, what to hold back (pause_type, 0 all when not sent); who
     * paused it (paused_by, the paused lists read it). The log entry.
     */
    static String pause(Store store, JsonObject sheet, LogisticsServer.Call call) {
        requireChangeable(store, "pause", sheet, call.user);
        String reason = call.bodyString("pause_reason");
        if (reason == null || reason.trim().isEmpty()) {
            throw LogisticsServer.ApiError.invalid("pause_reason", "请输入暂停原因");
        }
        if (reason.length() >= 30) {
            throw LogisticsServer.ApiError.invalid("pause_reason", "暂停原因应少于30字");
        }
        int type = SheetApi.intOr0(call.bodyString("pause_type"));
        int mode = pauseDisplayMode(store, sheet);
        if ((type == PAUSE_REACH && mode != 0 && mode != 1) || (type == PAUSE_GOODS && mode != 0 && mode != 2)
                || type < PAUSE_ALL || type > PAUSE_GOODS) {
            throw LogisticsServer.ApiError.invalid("pause_type", "该费用不能暂停");
        }
        int category = SheetApi.intOr0(call.bodyString("pause_category"));
        sheet.addProperty("is_paused", true);
        sheet.addProperty("paused_by", call.user.id());
        sheet.addProperty("pause_type", type);
        sheet.addProperty("pause_reason", reason);
        setPauseCategory(store, sheet, category);
        JsonObject record = new JsonObject();
        record.addProperty("reason", reason);
        record.addProperty("pause_type", type);
        record.add("pause_category_desc", sheet.get("pause_category_desc"));
        record.addProperty("created_at", now(store));
        if (!sheet.has("pause_reasons")) {
            sheet.add("pause_reasons", new JsonArray());
        }
        sheet.getAsJsonArray("pause_reasons").add(record);
        return "暂停交易：" + reason;
    }

    /** 恢复交易 of one sheet (also each sheet of the paused list's batch restore). The log entry. */
    static String resume(JsonObject sheet) {
        if (!flag(sheet, "is_paused")) {
            throw refused("运单未暂停");
        }
        sheet.addProperty("is_paused", false);
        sheet.remove("pause_type");
        sheet.remove("pause_reason");
        sheet.remove("pause_category");
        sheet.remove("pause_category_desc");
        sheet.remove("paused_by");
        return "恢复交易";
    }

    /**
     * A cash-back sheet (回款单, ReturnedSheet's keys plus delivery_sheet_nos and the
     * collections it holds) for the money of the sheets in sheet_nos that can go back now.
     */
    static JsonObject createCashBack(Store store, LogisticsServer.Call call) {
        requirePermission(call, "payment_delivery_sheet");
        JsonArray nos = call.body.has("sheet_nos") && call.body.get("sheet_nos").isJsonArray()
                ? call.body.getAsJsonArray("sheet_nos") : new JsonArray();
        if (!call.body.has("sheet_nos")) {
            // no sheets named: every sheet the cash-back list would show for the body's filters
            nos = CashBackApi.sheetsMatching(store, call);
        }
        if (nos.size() == 0) {
            throw LogisticsServer.ApiError.invalid("sheet_nos", "请选择要回款的运单");
        }
        String no = "HK" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(store.now()))
                + String.format("%04d", store.cashBackSheets.size() + 1);
        JsonArray held = new JsonArray();
        JsonArray sheetNos = new JsonArray();
        double[] totals = new double[5];
        int[] counts = new int[5];
        List<JsonObject> sheets = new ArrayList<>();
        for (JsonElement sheetNo : nos) {
            JsonObject sheet = store.sheet(sheetNo.getAsString());
            requireChangeable(store, "cash_back", sheet, call.user);
            for (JsonObject collection : collections(store, sheet)) {
                if (collection.get("can_cashback").getAsBoolean()) {
                    int type = collection.get("collection_type").getAsInt();
                    JsonObject entry = new JsonObject();
                    entry.add("delivery_sheet_no", sheet.get("no"));
                    entry.addProperty("collection_type", type);
                    entry.add("paid_amount", collection.get("paid_amount"));
                    held.add(entry);
                    totals[type] += collection.get("paid_amount").getAsDouble();
                    counts[type]++;
                }
            }
            sheetNos.add(sheet.get("no"));
            sheets.add(sheet);
        }
        JsonObject cashBack = new JsonObject();
        cashBack.addProperty("id", store.cashBackSheets.size() + 1);
        cashBack.addProperty("no", no);
        cashBack.addProperty("title", "运单回款");
        cashBack.addProperty("amount", round(totals[1] + totals[2] + totals[3] + totals[4]));
        cashBack.addProperty("payer_id", call.user.id());
        cashBack.add("company_id", store.company.get("id"));
        cashBack.addProperty("status", 0);
        cashBack.addProperty("created_at", now(store));
        cashBack.addProperty("updated_at", now(store));
        cashBack.addProperty("total_unreach_receivable_freight", round(totals[UN_REACH]));
        cashBack.addProperty("total_reached_receivable_freight", round(totals[REACH]));
        cashBack.addProperty("total_goods_expense", round(totals[GOODS_FEE]));
        cashBack.addProperty("total_back_freight", round(totals[BACK_FREIGHT]));
        cashBack.addProperty("total_unreach_receivable_freight_sheet", counts[UN_REACH]);
        cashBack.addProperty("total_reached_receivable_freight_sheet", counts[REACH]);
        cashBack.addProperty("total_receivable_goods_expense_sheet", counts[GOODS_FEE]);
        cashBack.addProperty("total_back_freight_sheet", counts[BACK_FREIGHT]);
        cashBack.addProperty("total_collection_sheet", held.size());
        cashBack.addProperty("total_delivery_sheet", sheetNos.size());
        cashBack.add("delivery_sheet_nos", sheetNos);
        cashBack.add("collections", held);
        store.cashBackSheets.put(no, cashBack);
        for (JsonObject sheet : sheets) {
            store.log(sheet, call.user, "回款，回款单号：" + no);
        }
        return Store.wrap(cashBack.deepCopy());
    }

    /** A change of one sheet at PATH/{no}: permission, the change's own checks, a log entry. */
    private static void change(LogisticsServer server, String method, String path, String permission, Change change) {
        String pattern = path.contains("(") ? path : path + "/([\\w-]+)";
        Store store = server.store();
        server.route(method, pattern, true, call -> {
            requirePermission(call, permission);
            JsonObject sheet = store.sheet(call.path(1));
            String log = change.apply(sheet, call);
            store.log(sheet, call.user, log);
            JsonObject answer = Store.wrap(SheetApi.sheetJson(store, sheet,
                    java.util.Arrays.asList("collectionSheets", "logs")));
            answer.add("meta", detailMeta(store, sheet));
            return answer;
        });
    }

    /** The company's sheets, newest first, filtered as the search screen asks, a page at a time. */
    private static JsonObject search(Store store, LogisticsServer.Call call) {
        int status = call.query("status") == null || call.query("status").isEmpty() ? -1 : SheetApi.intOr0(call.query("status"));
        String keyword = call.query("keyword");
        String start = call.query("start_date");
        String end = call.query("end_date");
        List<String> from = call.queryList("from_station_id");
        List<String> to = call.queryList("to_station_id");
        String paused = call.query("is_paused");
        String confirming = call.query("need_confirm");
        // 站点返单: a station's sheets, those it sent or receives (0, what the client sends unset, is any)
        int station = SheetApi.intOr0(call.query("station_id"));
        List<JsonObject> matching = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(store.sheets.values());
        Collections.reverse(all);
        for (JsonObject sheet : all) {
            String day = Store.text(sheet, "created_at").length() >= 10 ? Store.text(sheet, "created_at").substring(0, 10) : "";
            if ((status < 0 || status == sheet.get("status").getAsInt())
                    && matches(sheet, keyword)
                    && (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || day.compareTo(end) <= 0)
                    && (from.isEmpty() || from.contains(sheet.get("from_station_id").getAsString()))
                    && (to.isEmpty() || to.contains(sheet.get("to_station_id").getAsString()))
                    && (paused == null || paused.isEmpty() || Boolean.parseBoolean(paused) == flag(sheet, "is_paused"))
                    && (confirming == null || confirming.isEmpty() || Boolean.parseBoolean(confirming) == flag(sheet, "need_confirm"))
                    && (station == 0 || station == sheet.get("from_station_id").getAsInt()
                            || station == sheet.get("to_station_id").getAsInt())) {
                matching.add(SheetApi.sheetJson(store, sheet, new ArrayList<String>()));
            }
        }
        JsonObject page = CompanyApi.page(matching, call);
        // the server's time (seconds), which the home page's newest waybills count back from
        page.getAsJsonObject("meta").addProperty("server_time", store.now() / 1000);
        return page;
    }

    static boolean matches(JsonObject sheet, String keyword) {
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

    /** The keys the detail and lists read that follow from the sheet's state (sheetJson adds them). */
    static void derive(Store store, JsonObject sheet, JsonObject json) {
        json.remove("pause_reasons");
        json.remove("return_comment");
        json.addProperty("can_settle", canSettle(sheet));
        json.addProperty("advance_settlement", canSettleInAdvance(sheet));
        if (canSettleInAdvance(sheet)) {
            json.addProperty("unsettle_reason", "运单尚未签收，提前结算后将按已结算处理");
        }
        boolean anyPaid = false;
        boolean allReturned = true;
        for (JsonObject collection : collections(store, sheet)) {
            if (collection.get("paid_amount").getAsDouble() > 0) {
                anyPaid = true;
                allReturned &= collection.get("status").getAsInt() == 2;
            }
        }
        json.addProperty("is_all_cash_backed", anyPaid && allReturned);
        if (!json.has("back_freight")) {
            json.addProperty("back_freight", 0);
        }
    }

    /** What the detail screen may do with the sheet (DeliverDetailMetaData), and its money. */
    static JsonObject detailMeta(Store store, JsonObject sheet) {
        JsonObject meta = new JsonObject();
        boolean paused = flag(sheet, "is_paused");
        meta.addProperty("can_pause", canPause(sheet));
        meta.addProperty("can_pause_type", pauseDisplayMode(store, sheet));
        boolean cashBack = false;
        for (JsonObject collection : collections(store, sheet)) {
            cashBack |= collection.get("can_cashback").getAsBoolean();
        }
        meta.addProperty("can_cash_back", cashBack);
        meta.addProperty("can_recovery", paused);
        meta.addProperty("receivable_goods_expense", amount(sheet, "receivable_goods_expense"));
        meta.addProperty("unreach_receivable_freight", amount(sheet, "unreach_receivable_freight"));
        meta.addProperty("reached_receivable_freight", amount(sheet, "reached_receivable_freight"));
        meta.addProperty("back_freight", amount(sheet, "back_freight"));
        return meta;
    }

    /** The sheet's pause history, as the detail's pauseReasons include lists it. */
    static JsonArray pauseReasons(JsonObject sheet) {
        return sheet.has("pause_reasons") ? sheet.getAsJsonArray("pause_reasons").deepCopy() : new JsonArray();
    }

    /** The sheet's collection sheets (CollectionSheet's keys), one per fee kind it has. */
    static List<JsonObject> collections(Store store, JsonObject sheet) {
        List<JsonObject> list = new ArrayList<>();
        int status = sheet.get("status").getAsInt();
        boolean collectedAtDestination = status == SIGNED || status == COMPLETE || (status == BACKED && flag(sheet, "is_rejected"));
        String no = sheet.get("no").getAsString();
        int[] types = {UN_REACH, REACH, GOODS_FEE, BACK_FREIGHT};
        String[] keys = {"unreach_receivable_freight", "reached_receivable_freight", "receivable_goods_expense", "back_freight"};
        for (int i = 0; i < types.length; i++) {
            double amount = amount(sheet, keys[i]);
            if (amount <= 0) {
                continue;
            }
            int type = types[i];
            boolean paid = status != CANCEL && (type == UN_REACH
                    || ((type == REACH || type == GOODS_FEE) && collectedAtDestination)
                    || (type == BACK_FREIGHT && !Store.text(sheet, "backed_sign_time").isEmpty()));
            int payStatus = cashBackStatus(store, no, type);
            boolean held = pausedFor(sheet, type);
            JsonObject collection = new JsonObject();
            collection.addProperty("id", Math.abs((no + type).hashCode() % 1000000));
            collection.addProperty("no", no + "-" + type);
            collection.addProperty("collection_type", type);
            collection.addProperty("paid_amount", paid ? amount : 0);
            collection.addProperty("allowance", 0);
            collection.addProperty("status", payStatus);
            collection.addProperty("station_id", type == UN_REACH || type == BACK_FREIGHT
                    ? sheet.get("from_station_id").getAsInt() : sheet.get("to_station_id").getAsInt());
            collection.addProperty("is_paused", held);
            collection.addProperty("can_cashback", paid && payStatus == 0 && !held);
            list.add(collection);
        }
        return list;
    }

    /** PayStatus of a sheet's collection: from the last live cash-back sheet holding it, else 0. */
    private static int cashBackStatus(Store store, String sheetNo, int type) {
        int payStatus = 0;
        for (JsonObject cashBack : store.cashBackSheets.values()) {
            if (!cashBack.has("collections")) {
                continue;
            }
            for (JsonElement element : cashBack.getAsJsonArray("collections")) {
                JsonObject held = element.getAsJsonObject();
                if (sheetNo.equals(Store.text(held, "delivery_sheet_no")) && held.get("collection_type").getAsInt() == type) {
                    int status = cashBack.get("status").getAsInt();
                    // ReturnCashStatus: 0 待回款 / 5 待确认 -> 待回款, 1 回款中, 2 已回款; 3 failed and 4 cancelled free it
                    payStatus = status == 1 ? 1 : status == 2 ? 2 : (status == 3 || status == 4) ? 0 : 4;
                }
            }
        }
        return payStatus;
    }

    private static boolean pausedFor(JsonObject sheet, int type) {
        if (!flag(sheet, "is_paused")) {
            return false;
        }
        int pauseType = sheet.has("pause_type") ? sheet.get("pause_type").getAsInt() : PAUSE_ALL;
        return pauseType == PAUSE_ALL ? type == REACH || type == GOODS_FEE
                : pauseType == PAUSE_REACH ? type == REACH : type == GOODS_FEE;
    }

    private static boolean canPause(JsonObject sheet) {
        int status = sheet.get("status").getAsInt();
        return !flag(sheet, "is_paused") && status > CANCEL && status < COMPLETE;
    }

    /**
     * PauseDisplayMode: which money a pause may hold back: 0 either fee or all, 1 only the arrival
     * freight, 2 only the goods money, 3 only the whole sheet (neither can be held back alone).
     */
    private static int pauseDisplayMode(Store store, JsonObject sheet) {
        boolean reach = false;
        boolean goods = false;
        for (JsonObject collection : collections(store, sheet)) {
            boolean free = collection.get("status").getAsInt() == 0;
            reach |= collection.get("collection_type").getAsInt() == REACH && free;
            goods |= collection.get("collection_type").getAsInt() == GOODS_FEE && free;
        }
        return reach && goods ? 0 : reach ? 1 : goods ? 2 : 3;
    }

    static boolean canSettle(JsonObject sheet) {
        return !flag(sheet, "is_settled") && !flag(sheet, "is_paused") && sheet.get("status").getAsInt() == SIGNED;
    }

    private static boolean canSettleInAdvance(JsonObject sheet) {
        int status = sheet.get("status").getAsInt();
        return !flag(sheet, "is_settled") && !flag(sheet, "is_paused") && (status == ACCEPT || status == CLAIMED);
    }

    private static void setPauseCategory(Store store, JsonObject sheet, int category) {
        if (category == 0) {
            sheet.remove("pause_category");
            sheet.remove("pause_category_desc");
            return;
        }
        for (JsonElement element : store.attributes) {
            JsonObject attribute = element.getAsJsonObject();
            if (attribute.get("id").getAsInt() == category && "pause_category".equals(Store.text(attribute, "type"))) {
                sheet.addProperty("pause_category", category);
                sheet.add("pause_category_desc", attribute.get("value"));
                return;
            }
        }
        throw LogisticsServer.ApiError.invalid("pause_category", "暂停类别不存在");
    }

    /**
     * New fees (null: unchanged). Money already in a cash-back sheet cannot change, nor the goods
     * money of a settled sheet; a change marks the sheet's freight or goods money as changed.
     */
    private static void setFees(Store store, JsonObject sheet, Double reach, Double goods, Double unreach) {
        Object[][] fees = {{"reached_receivable_freight", reach, REACH}, {"receivable_goods_expense", goods, GOODS_FEE},
                {"unreach_receivable_freight", unreach, UN_REACH}};
        for (Object[] fee : fees) {
            String key = (String) fee[0];
            Double value = (Double) fee[1];
            if (value == null || Math.abs(value - amount(sheet, key)) < 0.005) {
                continue;
            }
            if (value < 0) {
                throw LogisticsServer.ApiError.invalid(key, "金额不能为负数");
            }
            if (cashBackStatus(store, sheet.get("no").getAsString(), (Integer) fee[2]) != 0) {
                throw refused("已回款的费用不能修改");
            }
            if (key.equals("receivable_goods_expense") && flag(sheet, "is_settled")) {
                throw refused("已结算的运单不能修改代收货款");
            }
            sheet.addProperty(key, value);
            sheet.addProperty(key.equals("receivable_goods_expense") ? "is_goods_expense_changed" : "is_freight_changed", true);
        }
    }

    /** The quantity, and the article number that carries it. */
    private static void setQuantity(Store store, JsonObject sheet, int quantity) {
        sheet.addProperty("quantity", quantity);
        articleNumber(store, sheet);
    }

    private static void articleNumber(Store store, JsonObject sheet) {
        String no = sheet.get("no").getAsString();
        JsonObject from = store.stations.get(sheet.get("from_station_id").getAsInt());
        JsonObject to = store.stations.get(sheet.get("to_station_id").getAsInt());
        sheet.addProperty("abbre_desc", Store.text(from, "short_name") + no.substring(Math.max(0, no.length() - 4)) + "-"
                + sheet.get("quantity").getAsString() + Store.text(to, "short_name"));
        sheet.addProperty("full_abbrec", Store.text(from, "name") + "-" + Store.text(to, "name"));
    }

    /** The amend form's fields (DeliverySheetsManagerParam). */
    private static void amend(Store store, JsonObject sheet, LogisticsServer.Call call) {
        JsonObject body = call.body;
        int quantity = SheetApi.intOr0(call.bodyString("quantity"));
        if (quantity <= 0) {
            throw LogisticsServer.ApiError.invalid("quantity", "货物件数必须大于0");
        }
        double unreach = money(call, "unreach_receivable_freight");
        double back = money(call, "back_freight");
        boolean monthly = body.has("monthly_settlement") && body.get("monthly_settlement").getAsBoolean();
        if (monthly && unreach == 0 && back == 0) {
            throw LogisticsServer.ApiError.invalid("monthly_settlement", "现付为0不允许挂账");
        }
        setFees(store, sheet, money(call, "reached_receivable_freight"), money(call, "receivable_goods_expense"), unreach);
        if (flag(sheet, "is_rejected") && Math.abs(back - amount(sheet, "back_freight")) >= 0.005) {
            sheet.addProperty("back_freight", back);
            sheet.addProperty("is_freight_changed", true);
        }
        for (String key : new String[] {"sender_phone", "sender_address", "receiver_phone", "receiver_address", "goods",
                "comments", "scheduled_bus"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                sheet.addProperty(key, body.get(key).getAsString().trim());
            }
        }
        for (String key : new String[] {"sender_type", "receiver_type", "delivery_way"}) {
            if (body.has(key)) {
                sheet.addProperty(key, SheetApi.intOr0(call.bodyString(key)));
            }
        }
        if (body.has("is_receipt")) {
            sheet.addProperty("is_receipt", SheetApi.intOr0(call.bodyString("is_receipt")) == 1);
        }
        sheet.addProperty("monthly_settlement", monthly);
        int region = SheetApi.intOr0(call.bodyString("receiver_region_id"));
        if (region != 0) {
            JsonObject line = store.region(sheet.get("to_station_id").getAsInt(), region);
            if (line == null) {
                throw LogisticsServer.ApiError.invalid("receiver_region_id", "到达站没有该配送线路");
            }
            sheet.addProperty("receiver_region_id", region);
            sheet.add("receiver_region_name", line.get("name"));
        }
        if (body.has("packages") && body.get("packages").isJsonArray()) {
            JsonArray packages = body.getAsJsonArray("packages");
            sheet.add("packages", packages);
            List<String> names = new ArrayList<>();
            for (JsonElement p : packages) {
                names.add(Store.text(p.getAsJsonObject(), "name"));
            }
            sheet.addProperty("packaging", String.join(",", names));
        }
        setQuantity(store, sheet, quantity);
    }

    /** The sender's or receiver's details, or another merchant in their place. */
    private static String updateMerchant(Store store, JsonObject sheet, LogisticsServer.Call call) {
        String type = call.bodyString("type");
        boolean sender = "sender".equals(type);
        if (!sender && !"receiver".equals(type)) {
            throw LogisticsServer.ApiError.invalid("type", "请指明发货方或收货方");
        }
        String prefix = sender ? "sender" : "receiver";
        String who = sender ? "发货方" : "收货方";
        if (sender && sheet.has("appointment_sheet_id") && SheetApi.intOr0(Store.text(sheet, "appointment_sheet_id")) != 0) {
            throw refused("预约单不能修改发货方");
        }
        int merchantId = SheetApi.intOr0(call.bodyString("merchant_id"));
        int current = SheetApi.intOr0(Store.text(sheet, prefix + "_id"));
        JsonObject merchant = merchantId == 0 ? null : store.merchant(merchantId);
        if (merchantId != 0 && merchant == null) {
            throw LogisticsServer.ApiError.invalid("merchant_id", "商户不存在");
        }
        boolean replaced = merchantId != current;
        if (replaced) {
            boolean allowed = sender
                    ? cashBackStatus(store, sheet.get("no").getAsString(), UN_REACH) == 0
                    : sheet.get("status").getAsInt() == ACCEPT;
            if (!allowed) {
                throw refused("该运单不能更换" + who);
            }
        }
        String name;
        String phone;
        String address;
        if (merchant != null && !flag(merchant, "is_temporary")) {
            // a system merchant's details are its own; it can only be replaced
            name = Store.text(merchant, "name");
            phone = Store.text(merchant, "contact_number");
            address = Store.text(merchant, "address");
        } else {
            name = call.bodyString("name");
            phone = call.bodyString("contact_number");
            address = call.bodyString("address");
            if (name == null || name.trim().isEmpty() || phone == null || phone.trim().isEmpty()) {
                throw LogisticsServer.ApiError.invalid("name", "请填写" + who + "名称和电话");
            }
        }
        String other = sender ? Store.text(sheet, "receiver") : Store.text(sheet, "sender");
        if (name.trim().equals(other)) {
            throw refused("收货单位与发货单位不能相同");
        }
        sheet.addProperty(prefix + "_id", merchantId);
        sheet.addProperty(prefix, name.trim());
        sheet.addProperty(prefix + "_phone", phone.trim());
        sheet.addProperty(prefix + "_address", address == null ? "" : address.trim());
        if (merchant != null && flag(merchant, "is_temporary")) {
            // the sheet's temporary merchant takes the changed details
            merchant.add("name", sheet.get(prefix));
            merchant.add("contact_number", sheet.get(prefix + "_phone"));
            merchant.add("address", sheet.get(prefix + "_address"));
        }
        if (call.body.has("merchant_type")) {
            sheet.addProperty(prefix + "_type", SheetApi.intOr0(call.bodyString("merchant_type")));
        }
        if (!sender) {
            int station = SheetApi.intOr0(call.bodyString("station_id"));
            if (station != 0 && station != sheet.get("to_station_id").getAsInt()) {
                if (sheet.get("status").getAsInt() != ACCEPT) {
                    throw refused("只有已揽收的运单可以更改到达站");
                }
                if (!store.stations.containsKey(station) || station == sheet.get("from_station_id").getAsInt()) {
                    throw LogisticsServer.ApiError.invalid("station_id", "请选择到达站");
                }
                sheet.addProperty("to_station_id", station);
                sheet.remove("receiver_region_id");
                sheet.remove("receiver_region_name");
                articleNumber(store, sheet);
            }
            int region = SheetApi.intOr0(call.bodyString("region_id"));
            JsonObject line = region == 0 ? null : store.region(sheet.get("to_station_id").getAsInt(), region);
            if (region != 0 && line == null) {
                throw LogisticsServer.ApiError.invalid("region_id", "到达站没有该配送线路");
            }
            if (line != null) {
                sheet.addProperty("receiver_region_id", region);
                sheet.add("receiver_region_name", line.get("name"));
            } else if (call.body.has("region_id")) {
                sheet.remove("receiver_region_id");
                sheet.remove("receiver_region_name");
            }
        }
        return (replaced ? "更换" + who + "为" : "修改" + who + "信息：") + name.trim();
    }

    /** An appointment sheet changed here waits for the appointment's party to confirm. */
    private static void awaitAppointment(JsonObject sheet) {
        if (sheet.has("appointment_sheet_id") && SheetApi.intOr0(Store.text(sheet, "appointment_sheet_id")) != 0) {
            sheet.addProperty("need_confirm", true);
        }
    }

    /**
     * The gates of a change to one sheet, after its permission: the sheet's state and the user's
     * station. action names the change as the scan screen does (ScanPageType's code): claim, sign
     * (or back-order sign at the origin), settle (in advance included), pause, cash_back. Throws
     * the refusal, 422 with the reason the app shows. The change endpoints and the scan check
     * (ScanApi) both ask here.
     */
    static void requireChangeable(Store store, String action, JsonObject sheet, Store.User user) {
        int status = sheet.get("status").getAsInt();
        int station = user.stationId();
        switch (action) {
            case "claim":
                requireStatus(sheet, "只有已揽收的运单可以认领", ACCEPT);
                requireNotConfirming(sheet);
                if (station != sheet.get("to_station_id").getAsInt()) {
                    throw refused("该运单不是送往本站的，不能认领");
                }
                return;
            case "sign":
                if (flag(sheet, "is_paused")) {
                    throw refused("运单已暂停，不能签收");
                }
                requireNotConfirming(sheet);
                if ((status == CLAIMED && station == sheet.get("to_station_id").getAsInt())
                        || (status == BACKED && station == sheet.get("from_station_id").getAsInt())) {
                    return;
                }
                throw refused(status == CLAIMED || status == BACKED ? "只能在本站签收该运单" : "该运单不是可签收的状态");
            case "settle":
                if (!canSettle(sheet) && !canSettleInAdvance(sheet)) {
                    throw refused(flag(sheet, "is_settled") ? "运单已结算" : "该运单不能结算");
                }
                return;
            case "pause":
                if (!canPause(sheet)) {
                    throw refused(flag(sheet, "is_paused") ? "运单已暂停" : "该运单不能暂停");
                }
                return;
            case "cash_back":
                for (JsonObject collection : collections(store, sheet)) {
                    if (collection.get("can_cashback").getAsBoolean()) {
                        return;
                    }
                }
                throw refused("运单" + sheet.get("no").getAsString() + "没有可回款的费用");
            default:
                throw LogisticsServer.ApiError.invalid("action", "未知的操作");
        }
    }

    /**
     * 结算 of one sheet, and each sheet of a batch settle (SettleApi), once requireChangeable("settle") passed: a
     * signed sheet is settled and complete, an earlier one settled in advance; the log entry.
     */
    static String settle(JsonObject sheet) {
        sheet.addProperty("is_settled", true);
        if (sheet.get("status").getAsInt() == SIGNED) {
            sheet.addProperty("status", COMPLETE);
            return "结算运单";
        }
        return "提前结算运单";
    }

    /** A claimed sheet signed at its destination, a backed one at its origin; the log entry. */
    static String signed(Store store, JsonObject sheet) {
        if (sheet.get("status").getAsInt() == CLAIMED) {
            sheet.addProperty("status", SIGNED);
            sheet.addProperty("sign_time", now(store));
            return "签收运单";
        }
        sheet.addProperty("status", SIGNED);
        sheet.addProperty("backed_sign_time", now(store));
        return "返单签收";
    }

    /** A sheet claimed by the user (the claimed lists read claimer_id, SortingApi). */
    static void claimBy(JsonObject sheet, Store.User user) {
        sheet.addProperty("status", CLAIMED);
        sheet.addProperty("claimer_id", user.id());
    }

    static void requirePermission(LogisticsServer.Call call, String permission) {
        if (!call.user.permissions().contains(permission)) {
            throw new LogisticsServer.ApiError(403, "没有权限");
        }
    }

    private static void requireStatus(JsonObject sheet, String message, int... allowed) {
        int status = sheet.get("status").getAsInt();
        for (int s : allowed) {
            if (s == status) {
                return;
            }
        }
        throw refused(message);
    }

    private static void requireNotConfirming(JsonObject sheet) {
        if (flag(sheet, "need_confirm")) {
            throw refused("运单待预约方确认，暂不能操作");
        }
    }

    /** Neither paused nor waiting for the appointment's party. */
    private static void requireWorkable(JsonObject sheet) {
        if (flag(sheet, "is_paused")) {
            throw refused("运单已暂停，不能操作");
        }
        requireNotConfirming(sheet);
    }

    static LogisticsServer.ApiError refused(String message) {
        return new LogisticsServer.ApiError(422, message);
    }

    static boolean flag(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static double amount(JsonObject sheet, String key) {
        JsonElement value = sheet.get(key);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        try {
            return value.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A money field of the body (sent as a number or a string); blank is 0, anything else 422. */
    private static double money(LogisticsServer.Call call, String key) {
        String text = call.bodyString(key);
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            double value = Double.parseDouble(text.trim());
            if (value < 0) {
                throw LogisticsServer.ApiError.invalid(key, "金额不能为负数");
            }
            return round(value);
        } catch (NumberFormatException e) {
            throw LogisticsServer.ApiError.invalid(key, "金额应为数字");
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now(Store store) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(store.now()));
    }
}
