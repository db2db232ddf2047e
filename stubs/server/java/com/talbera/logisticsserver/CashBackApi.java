/*
 * Serves the cash-back, payment-transaction and paused-sheet routes from the in-memory Store, but
 * does not obtain WeChat payment data from WeChat: the app-pay parameters and the QR link it
 * returns are built locally from the transaction number.
 */
package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cash-back (回款): the sheets whose collected money waits to go back to the company, the cash-back
 * sheets (回款单) made of them (WaybillApi.createCashBack makes one), paying them, and pausing the
 * money of sheets (暂停运单).
 *
 * Who answers for a collection's money (its payer, 回款负责人): the taker-in for the freight paid
 * now and the back freight, the claimer (who delivered the sheet) for the arrival freight and goods
 * money. A user sees the money he collected himself; with payment_for_station (统一回款) he sees
 * all the money held at his station and can pick collectors. A sheet awaits cash-back while one of
 * its collections can go back (WaybillApi.collections' can_cashback); what a cash-back sheet takes
 * of a sheet is all that can go back.
 *
 * A cash-back sheet's status is ReturnCashStatus's code: 0 待回款, 2 已回款, 4 已取消, 5 待确认. It is
 * paid through a transaction (POST api/qzt/transactions): offline leaves it 待确认 until someone
 * with offline_cashback_confirm confirms it; WeChat app pay, QR and POS wait for the payment
 * service, which is not rebuilt, so they stay unpaid (Store.payTransaction stands in for it, for
 * tests only). A transaction is 1 待支付, 2 已支付 or 3 已关闭.
 */
class CashBackApi {
    static final int WAIT = 0;
    static final int SUCCESS = 2;
    static final int CANCELLED = 4;
    static final int CONFIRM = 5;

    static final int TRANS_PENDING = 1;
    static final int TRANS_PAID = 2;
    static final int TRANS_CLOSED = 3;

    /** Seconds a payment QR code answers for. */
    static final int QR_EXPIRES_SECONDS = 120;

    static void register(LogisticsServer server) {
        Store store = server.store();

        // The sheets awaiting cash-back, filtered, with their totals and collectors
        server.route("GET", "api/company/can_payment/delivery_sheets", true, call -> {
            Filter filter = Filter.ofQuery(call);
            List<JsonObject> sheets = awaiting(store, call.user, filter, true);
            List<JsonObject> rows = new ArrayList<>();
            double[] totals = new double[5];
            for (JsonObject sheet : sheets) {
                double[] sums = sums(store, sheet);
                for (int i = 0; i < totals.length; i++) {
                    totals[i] += sums[i];
                }
                JsonObject json = SheetApi.sheetJson(store, sheet, new ArrayList<String>());
                JsonObject meta = new JsonObject();
                meta.add("cash_back_statistics", chargeStatistics(sums));
                json.add("meta", meta);
                rows.add(json);
            }
            JsonObject answer = CompanyApi.page(rows, call);
            JsonObject meta = answer.getAsJsonObject("meta");
            meta.add("cash_back_statistics", chargeStatistics(totals));
            meta.add("payers", operators(store, payers(store, call.user, awaiting(store, call.user, filter, false))));
            return answer;
        });

        // The collectors with money awaiting cash-back (of a day, yyyy-MM-dd, or of any day)
        server.route("GET", "api/company/can_payment/users", true, call -> {
            Filter filter = new Filter();
            filter.date = call.query("date");
            return Store.wrap(operators(store, payers(store, call.user, awaiting(store, call.user, filter, false))));
        });

        // The merchants (senders) of the sheets awaiting cash-back
        server.route("GET", "api/can_payment/merchants", true, call -> {
            Map<Integer, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject sheet : awaiting(store, call.user, new Filter(), false)) {
                JsonObject merchant = store.merchant(SheetApi.intOr0(Store.text(sheet, "sender_id")));
                if (merchant != null && !shops.containsKey(merchant.get("id").getAsInt())) {
                    JsonObject shop = new JsonObject();
                    shop.add("id", merchant.get("id"));
                    shop.add("name", merchant.get("name"));
                    shops.put(merchant.get("id").getAsInt(), shop);
                }
            }
            return Store.wrap(Store.array(new ArrayList<>(shops.values())));
        });

        // What a cash-back sheet of the scanned sheets would hold
        server.route("POST", "api/cash_back_sheets/statistics", true, call -> {
            JsonArray nos = call.body.has("sheet_nos") && call.body.get("sheet_nos").isJsonArray()
                    ? call.body.getAsJsonArray("sheet_nos") : new JsonArray();
            double[] totals = new double[5];
            int[] counts = new int[5];
            int collections = 0;
            int sheets = 0;
            for (JsonElement no : nos) {
                boolean any = false;
                for (JsonObject collection : WaybillApi.collections(store, store.sheet(no.getAsString()))) {
                    if (collection.get("can_cashback").getAsBoolean()) {
                        int type = collection.get("collection_type").getAsInt();
                        totals[type] += collection.get("paid_amount").getAsDouble();
                        counts[type]++;
                        collections++;
                        any = true;
                    }
                }
                sheets += any ? 1 : 0;
            }
            JsonObject statistics = new JsonObject();
            addTotals(statistics, totals, counts);
            statistics.addProperty("total_collection_sheet", collections);
            statistics.addProperty("total_delivery_sheet", sheets);
            return Store.wrap(statistics);
        });

        // A cash-back sheet, with a page of its delivery sheets when asked (deliverySheets:page(n))
        server.route("GET", "api/cash_back_sheets/([\\w-]+)", true, call -> {
            JsonObject sheet = store.cashBackSheet(call.path(1));
            JsonObject json = sheetJson(sheet);
            for (String include : SessionApi.includes(call)) {
                if (include.equals("deliverySheets") || include.startsWith("deliverySheets:")) {
                    java.util.regex.Matcher page = java.util.regex.Pattern.compile("page\\((\\d+)\\)").matcher(include);
                    json.add("deliverySheets", deliverySheets(store, sheet, page.find() ? Integer.parseInt(page.group(1)) : 1));
                }
            }
            return Store.wrap(json);
        });

        // The cash-back sheets the user made (with payment_for_station: his station's), newest first
        server.route("GET", "api/cash_back_sheets", true, call -> {
            String asked = call.query("status");
            int status = asked == null || asked.isEmpty() ? -1 : SheetApi.intOr0(asked);
            String start = call.query("start_date");
            String end = call.query("end_date");
            List<JsonObject> matching = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(store.cashBackSheets.values());
            Collections.reverse(all);
            for (JsonObject sheet : all) {
                String day = day(Store.text(sheet, "created_at"));
                Store.User payer = store.users.get(sheet.get("payer_id").getAsInt());
                boolean mine = payer == call.user || (stationWide(call.user) && payer.stationId() == call.user.stationId());
                if (mine && (status < 0 || status == sheet.get("status").getAsInt())
                        && (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                        && (end == null || end.isEmpty() || day.compareTo(end) <= 0)) {
                    matching.add(sheetJson(sheet));
                }
            }
            return CompanyApi.page(matching, call);
        });

        // Cancel a cash-back sheet still awaiting payment; its money can go back again
        server.route("PATCH", "api/cash_back_sheets/([\\w-]+)", true, call -> {
            WaybillApi.requirePermission(call, "payment_delivery_sheet");
            JsonObject sheet = store.cashBackSheet(call.path(1));
            if (!"cancel".equals(call.bodyString("status"))) {
                throw LogisticsServer.ApiError.invalid("status", "不支持的操作");
            }
            requirePayer(sheet, call.user, "只能取消自己的回款单");
            if (sheet.get("status").getAsInt() != WAIT) {
                throw WaybillApi.refused("只有待回款的回款单可以取消");
            }
            closePending(store, sheet.get("no").getAsString(), "回款单已取消");
            sheet.addProperty("status", CANCELLED);
            sheet.addProperty("updated_at", now(store));
            logOnSheets(store, sheet, call.user, "取消回款单：" + sheet.get("no").getAsString());
            return Store.wrap(sheetJson(sheet));
        });

        // The comment of a cash-back sheet
        server.route("PUT", "api/cash_back_sheets/([\\w-]+)/comment", true, call -> {
            WaybillApi.requirePermission(call, "payment_delivery_sheet");
            JsonObject sheet = store.cashBackSheet(call.path(1));
            String content = call.bodyString("content");
            if (content != null && content.trim().length() > 100) {
                throw LogisticsServer.ApiError.invalid("content", "备注不能超过100字");
            }
            sheet.addProperty("comment", content == null ? "" : content.trim());
            return Store.wrap(sheetJson(sheet));
        });

        // An offline payment is confirmed as received
        server.route("POST", "api/offline_confirmed/cash_back_sheets/([\\w-]+)", true, call -> {
            WaybillApi.requirePermission(call, "offline_cashback_confirm");
            JsonObject sheet = store.cashBackSheet(call.path(1));
            if (sheet.get("status").getAsInt() != CONFIRM) {
                throw WaybillApi.refused("只有待确认的回款单可以确认");
            }
            for (JsonObject transaction : store.transactions.values()) {
                if (Store.text(transaction, "no").equals(sheet.get("no").getAsString())
                        && transaction.get("status").getAsInt() == TRANS_PENDING) {
                    transaction.addProperty("status", TRANS_PAID);
                    transaction.addProperty("paid_at", now(store));
                }
            }
            returned(store, sheet, "offline");
            logOnSheets(store, sheet, call.user, "线下回款已确认，回款单号：" + sheet.get("no").getAsString());
            return Store.wrap(sheetJson(sheet));
        });

        // The QZT page that transfers a cash-back sheet's amount (its form data, signed)
        server.route("POST", "api/cash_back_sheets/([\\w-]+)/transfer", true, call -> {
            WaybillApi.requirePermission(call, "payment_delivery_sheet");
            JsonObject sheet = store.cashBackSheet(call.path(1));
            requirePayer(sheet, call.user, "只能支付自己的回款单");
            if (sheet.get("status").getAsInt() != WAIT) {
                throw WaybillApi.refused("该回款单不是待回款状态");
            }
            JsonObject transaction = newTransaction(store, sheet, "transfer");
            JsonObject form = new JsonObject();
            form.add("trans_no", transaction.get("trans_no"));
            form.add("no", sheet.get("no"));
            form.add("amount", sheet.get("amount"));
            String data = Base64.getEncoder().encodeToString(form.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject formData = new JsonObject();
            formData.addProperty("data", data);
            formData.addProperty("sign", sha256(data));
            JsonObject link = new JsonObject();
            link.addProperty("api", server.url() + "exchange/transfer");
            link.add("form_data", formData);
            return Store.wrap(link);
        });

        // Paying a cash-back sheet (a new transaction closes the sheet's earlier pending one)
        server.route("POST", "api/qzt/transactions", true, call -> {
            WaybillApi.requirePermission(call, "payment_delivery_sheet");
            JsonObject sheet = store.cashBackSheet(String.valueOf(call.bodyString("no")));
            String type = call.bodyString("payment_type");
            boolean offline = "offline".equals(type);
            if (!offline && !"native".equals(type) && !"qr_code".equals(type) && !"pos_qr_code".equals(type)) {
                throw LogisticsServer.ApiError.invalid("payment_type", "不支持的支付方式");
            }
            if (offline != "offline".equals(Store.text(store.company, "pay_way"))) {
                throw LogisticsServer.ApiError.invalid("payment_type", "公司未开通该支付方式");
            }
            requirePayer(sheet, call.user, "只能支付自己的回款单");
            if (sheet.get("status").getAsInt() != WAIT) {
                throw WaybillApi.refused("该回款单不是待回款状态");
            }
            JsonObject transaction = newTransaction(store, sheet, type);
            JsonObject data = new JsonObject();
            data.add("trans_no", transaction.get("trans_no"));
            if (offline) {
                sheet.addProperty("status", CONFIRM);
                sheet.addProperty("payment_type", "offline");
                sheet.addProperty("updated_at", now(store));
                logOnSheets(store, sheet, call.user, "线下回款，待确认，回款单号：" + sheet.get("no").getAsString());
            } else if ("native".equals(type)) {
                data.add("parameters", payParameters(store, transaction));
            } else {
                // WeChat issues the code URL of a native QR payment through its order API, but
                // here the link is only the transaction number appended to a fixed prefix, so it
                // names no order that WeChat knows.
                data.addProperty("qr_code", "weixin://wxpay/bizpayurl?pr=" + transaction.get("trans_no").getAsString());
                data.addProperty("expired_time", QR_EXPIRES_SECONDS);
            }
            return Store.wrap(data);
        });

        // The app reports what WeChat answered; an error or a cancel closes the transaction
        server.route("PATCH", "api/qzt/transactions/([\\w-]+)", true, call -> {
            JsonObject transaction = transaction(store, call.path(1));
            if (transaction.get("status").getAsInt() != TRANS_PENDING) {
                throw WaybillApi.refused("交易已结束");
            }
            int result = SheetApi.intOr0(call.bodyString("result_code"));
            transaction.addProperty("result_code", result);
            transaction.addProperty("err_msg", call.bodyString("err_msg"));
            if (result != 0) {
                transaction.addProperty("status", TRANS_CLOSED);
            }
            return Store.wrap(transaction.deepCopy());
        });

        server.route("GET", "api/qzt/transactions/([\\w-]+)", true, call ->
                Store.wrap(transaction(store, call.path(1)).deepCopy()));

        // The paused sheets whose money is held back
        server.route("GET", "api/paused/delivery_sheets", true, call -> pausedList(store, call));

        // Pause several sheets with one reason and category, all or none
        server.route("POST", "api/paused/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, "pause_delivery_sheet");
            List<JsonObject> sheets = sheetsOfBody(store, call, "请选择要暂停的运单");
            for (JsonObject sheet : sheets) {
                try {
                    WaybillApi.pause(store, sheet.deepCopy(), call);
                } catch (LogisticsServer.ApiError refusal) {
                    throw sheetRefusal(sheet, refusal);
                }
            }
            for (JsonObject sheet : sheets) {
                store.log(sheet, call.user, WaybillApi.pause(store, sheet, call));
            }
            return Store.wrap(numbers(sheets));
        });

        // Resume several paused sheets, all or none
        server.route("DELETE", "api/paused/delivery_sheets", true, call -> {
            WaybillApi.requirePermission(call, "pause_delivery_sheet");
            List<JsonObject> sheets = sheetsOfBody(store, call, "请选择需要恢复的运单");
            for (JsonObject sheet : sheets) {
                try {
                    WaybillApi.resume(sheet.deepCopy());
                } catch (LogisticsServer.ApiError refusal) {
                    throw sheetRefusal(sheet, refusal);
                }
            }
            for (JsonObject sheet : sheets) {
                store.log(sheet, call.user, WaybillApi.resume(sheet));
            }
            return Store.wrap(numbers(sheets));
        });
    }

    /** The filters of the cash-back lists, from a query (GET) or a body (POST api/cash_back_sheets). */
    static class Filter {
        String date;
        String keyword;
        String createStart;
        String createEnd;
        String receiveStart;
        String receiveEnd;
        /** "false": only sheets not paused (what the lists ask), "true": only paused, null: either. */
        String paused = "false";
        final List<Integer> users = new ArrayList<>();
        final List<Integer> merchants = new ArrayList<>();

        static Filter ofQuery(LogisticsServer.Call call) {
            Filter filter = new Filter();
            filter.date = call.query("date");
            filter.keyword = call.query("keyword");
            filter.createStart = call.query("create_date_start");
            filter.createEnd = call.query("create_date_end");
            filter.receiveStart = call.query("receive_date_start");
            filter.receiveEnd = call.query("receive_date_end");
            filter.paused = call.query("is_paused");
            for (String id : call.queryList("user_ids")) {
                filter.users.add(SheetApi.intOr0(id));
            }
            for (String id : call.queryList("merchant_ids")) {
                filter.merchants.add(SheetApi.intOr0(id));
            }
            return filter;
        }

        static Filter ofBody(LogisticsServer.Call call) {
            Filter filter = new Filter();
            filter.date = call.bodyString("date");
            filter.receiveStart = call.bodyString("receive_date_start");
            filter.receiveEnd = call.bodyString("receive_date_end");
            ids(call.body, "user_ids", filter.users);
            ids(call.body, "merchant_ids", filter.merchants);
            return filter;
        }

        private static void ids(JsonObject body, String key, List<Integer> into) {
            if (body.has(key) && body.get(key).isJsonArray()) {
                for (JsonElement id : body.getAsJsonArray(key)) {
                    into.add(id.getAsInt());
                }
            }
        }
    }

    /**
     * The numbers of the sheets a cash-back sheet made from filters holds (WaybillApi.createCashBack
     * asks when no sheet_nos are sent): what the cash-back list shows for the same filters.
     */
    static JsonArray sheetsMatching(Store store, LogisticsServer.Call call) {
        return numbers(awaiting(store, call.user, Filter.ofBody(call), true));
    }

    /**
     * The sheets awaiting cash-back that the user answers for, newest first, by the filter; the
     * collectors of the filter only when withUsers (the collector list itself is made without them).
     */
    static List<JsonObject> awaiting(Store store, Store.User user, Filter filter, boolean withUsers) {
        List<JsonObject> matching = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(store.sheets.values());
        Collections.reverse(all);
        for (JsonObject sheet : all) {
            List<JsonObject> mine = answeredFor(store, sheet, user);
            if (mine.isEmpty()) {
                continue;
            }
            if (withUsers && !filter.users.isEmpty()) {
                boolean collected = false;
                for (JsonObject collection : mine) {
                    collected |= filter.users.contains(payerOf(sheet, collection.get("collection_type").getAsInt()));
                }
                if (!collected) {
                    continue;
                }
            }
            String created = day(Store.text(sheet, "created_at"));
            String received = day(Store.text(sheet, "sign_time"));
            if ((filter.merchants.isEmpty() || filter.merchants.contains(SheetApi.intOr0(Store.text(sheet, "sender_id"))))
                    && WaybillApi.matches(sheet, filter.keyword)
                    && within(created, filter.createStart, filter.createEnd)
                    && within(received, filter.receiveStart, filter.receiveEnd)
                    && (filter.date == null || filter.date.isEmpty() || created.startsWith(filter.date))
                    && (filter.paused == null || filter.paused.isEmpty()
                    || Boolean.parseBoolean(filter.paused) == WaybillApi.flag(sheet, "is_paused"))) {
                matching.add(sheet);
            }
        }
        return matching;
    }

    /**
     * The collections of a sheet that can go back now and that the user answers for: those he
     * collected, or with payment_for_station every one held at his station.
     */
    static List<JsonObject> answeredFor(Store store, JsonObject sheet, Store.User user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject collection : WaybillApi.collections(store, sheet)) {
            if (collection.get("can_cashback").getAsBoolean()
                    && (payerOf(sheet, collection.get("collection_type").getAsInt()) == user.id()
                    || (stationWide(user) && collection.get("station_id").getAsInt() == user.stationId()))) {
                mine.add(collection);
            }
        }
        return mine;
    }

    /** Who collected the money of a collection type of the sheet (see the class comment). */
    static int payerOf(JsonObject sheet, int type) {
        if ((type == WaybillApi.REACH || type == WaybillApi.GOODS_FEE) && sheet.has("claimer_id")) {
            return sheet.get("claimer_id").getAsInt();
        }
        return SheetApi.intOr0(Store.text(sheet, "creator_id"));
    }

    static boolean stationWide(Store.User user) {
        return user.permissions().contains("payment_for_station");
    }

    /** The collectors of the money of the sheets that the user answers for, by id. */
    private static List<Store.User> payers(Store store, Store.User user, List<JsonObject> sheets) {
        Map<Integer, Store.User> payers = new java.util.TreeMap<>();
        for (JsonObject sheet : sheets) {
            for (JsonObject collection : answeredFor(store, sheet, user)) {
                Store.User payer = store.users.get(payerOf(sheet, collection.get("collection_type").getAsInt()));
                if (payer != null) {
                    payers.put(payer.id(), payer);
                }
            }
        }
        return new ArrayList<>(payers.values());
    }

    /** Users as the client reads an operator: {"id", "real_name"}. */
    private static JsonArray operators(Store store, List<Store.User> users) {
        JsonArray array = new JsonArray();
        for (Store.User user : users) {
            JsonObject json = new JsonObject();
            json.addProperty("id", user.id());
            json.add("real_name", user.data.get("realname"));
            array.add(json);
        }
        return array;
    }

    /** The money of a sheet that can go back now, by collection type (index 1..4). */
    private static double[] sums(Store store, JsonObject sheet) {
        double[] sums = new double[5];
        for (JsonObject collection : WaybillApi.collections(store, sheet)) {
            if (collection.get("can_cashback").getAsBoolean()) {
                sums[collection.get("collection_type").getAsInt()] += collection.get("paid_amount").getAsDouble();
            }
        }
        return sums;
    }

    /** ChargeStatistics' keys for money by collection type. */
    private static JsonObject chargeStatistics(double[] sums) {
        JsonObject json = new JsonObject();
        json.addProperty("unreach_receivable_freight", round(sums[WaybillApi.UN_REACH]));
        json.addProperty("reached_receivable_freight", round(sums[WaybillApi.REACH]));
        json.addProperty("receivable_goods_expense", round(sums[WaybillApi.GOODS_FEE]));
        json.addProperty("back_freight", round(sums[WaybillApi.BACK_FREIGHT]));
        return json;
    }

    /** ReturnedSheetStatistics' (and ReturnedSheet's) total keys. */
    private static void addTotals(JsonObject json, double[] totals, int[] counts) {
        json.addProperty("total_unreach_receivable_freight", round(totals[WaybillApi.UN_REACH]));
        json.addProperty("total_reached_receivable_freight", round(totals[WaybillApi.REACH]));
        json.addProperty("total_goods_expense", round(totals[WaybillApi.GOODS_FEE]));
        json.addProperty("total_back_freight", round(totals[WaybillApi.BACK_FREIGHT]));
        json.addProperty("total_unreach_receivable_freight_sheet", counts[WaybillApi.UN_REACH]);
        json.addProperty("total_reached_receivable_freight_sheet", counts[WaybillApi.REACH]);
        json.addProperty("total_receivable_goods_expense_sheet", counts[WaybillApi.GOODS_FEE]);
        json.addProperty("total_back_freight_sheet", counts[WaybillApi.BACK_FREIGHT]);
    }

    /** A cash-back sheet as the client reads it (ReturnedSheet), without the server's bookkeeping. */
    private static JsonObject sheetJson(JsonObject sheet) {
        JsonObject json = sheet.deepCopy();
        json.remove("collections");
        json.remove("delivery_sheet_nos");
        return json;
    }

    /**
     * One page of a cash-back sheet's delivery sheets, each with the money it put in
     * (meta.collectionSheet_statistics), and the page info.
     */
    private static JsonObject deliverySheets(Store store, JsonObject cashBack, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement no : cashBack.getAsJsonArray("delivery_sheet_nos")) {
            JsonObject sheet = store.sheet(no.getAsString());
            JsonObject json = SheetApi.sheetJson(store, sheet, new ArrayList<String>());
            JsonArray held = new JsonArray();
            for (JsonElement element : cashBack.getAsJsonArray("collections")) {
                JsonObject collection = element.getAsJsonObject();
                if (no.getAsString().equals(Store.text(collection, "delivery_sheet_no"))) {
                    JsonObject statistic = new JsonObject();
                    statistic.add("collection_type", collection.get("collection_type"));
                    statistic.addProperty("delivery_sheet_id", SheetApi.intOr0(Store.text(sheet, "id")));
                    statistic.add("paid_amount", collection.get("paid_amount"));
                    held.add(statistic);
                }
            }
            JsonObject meta = new JsonObject();
            meta.add("collectionSheet_statistics", held);
            json.add("meta", meta);
            rows.add(json);
        }
        LogisticsServer.Call paging = new LogisticsServer.Call("GET", "", pageQuery(page), new byte[0], null, null, null);
        return CompanyApi.page(rows, paging);
    }

    private static Map<String, List<String>> pageQuery(int page) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        query.put("page", Collections.singletonList(String.valueOf(page)));
        return query;
    }

    /** GET api/paused/delivery_sheets (see PausedSheetListParam). */
    private static JsonObject pausedList(Store store, LogisticsServer.Call call) {
        String type = call.query("type");
        String categoryAsked = call.query("pause_category");
        int category = categoryAsked == null || categoryAsked.isEmpty() ? -1 : SheetApi.intOr0(categoryAsked);
        String start = call.query("start_date");
        String end = call.query("end_date");
        List<Integer> users = new ArrayList<>();
        for (String id : call.queryList("user_ids")) {
            users.add(SheetApi.intOr0(id));
        }
        List<JsonObject> inScope = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(store.sheets.values());
        Collections.reverse(all);
        for (JsonObject sheet : all) {
            // the money held back is collected: the sheet was signed (the list groups by sign day)
            if (!WaybillApi.flag(sheet, "is_paused") || Store.text(sheet, "sign_time").isEmpty()) {
                continue;
            }
            Store.User pauser = store.users.get(SheetApi.intOr0(Store.text(sheet, "paused_by")));
            boolean mine = pauser == call.user;
            boolean station = pauser != null && pauser.stationId() == call.user.stationId();
            boolean wanted = "all".equals(type) ? station : "other".equals(type) ? station && !mine : mine;
            String paused = day(lastPauseTime(sheet));
            int sheetCategory = SheetApi.intOr0(Store.text(sheet, "pause_category"));
            if (wanted && (category < 0 || category == sheetCategory)
                    && WaybillApi.matches(sheet, call.query("keyword"))
                    && within(paused, start, end)) {
                inScope.add(sheet);
            }
        }
        Map<Integer, Store.User> pausers = new java.util.TreeMap<>();
        List<JsonObject> rows = new ArrayList<>();
        double reach = 0;
        double goods = 0;
        for (JsonObject sheet : inScope) {
            Store.User pauser = store.users.get(SheetApi.intOr0(Store.text(sheet, "paused_by")));
            if (pauser != null) {
                pausers.put(pauser.id(), pauser);
            }
            if (!users.isEmpty() && (pauser == null || !users.contains(pauser.id()))) {
                continue;
            }
            double[] held = new double[5];
            for (JsonObject collection : WaybillApi.collections(store, sheet)) {
                if (collection.get("is_paused").getAsBoolean()) {
                    held[collection.get("collection_type").getAsInt()] += collection.get("paid_amount").getAsDouble();
                }
            }
            reach += held[WaybillApi.REACH];
            goods += held[WaybillApi.GOODS_FEE];
            JsonObject json = SheetApi.sheetJson(store, sheet, new ArrayList<String>());
            JsonObject meta = new JsonObject();
            meta.add("cash_back_statistics", chargeStatistics(held));
            json.add("meta", meta);
            rows.add(json);
        }
        JsonObject answer = CompanyApi.page(rows, call);
        JsonObject summary = new JsonObject();
        summary.addProperty("total_sheet", rows.size());
        summary.addProperty("reached_receivable_freight", round(reach));
        summary.addProperty("receivable_goods_expense", round(goods));
        JsonObject meta = answer.getAsJsonObject("meta");
        meta.add("summary", summary);
        meta.add("pauseUsers", operators(store, new ArrayList<>(pausers.values())));
        return answer;
    }

    private static String lastPauseTime(JsonObject sheet) {
        JsonArray reasons = sheet.has("pause_reasons") ? sheet.getAsJsonArray("pause_reasons") : new JsonArray();
        return reasons.size() == 0 ? "" : Store.text(reasons.get(reasons.size() - 1).getAsJsonObject(), "created_at");
    }

    /** The sheets a batch body names ({"no": [...]}); 422 with the message when it names none. */
    private static List<JsonObject> sheetsOfBody(Store store, LogisticsServer.Call call, String none) {
        List<JsonObject> sheets = new ArrayList<>();
        if (call.body.has("no") && call.body.get("no").isJsonArray()) {
            for (JsonElement no : call.body.getAsJsonArray("no")) {
                JsonObject sheet = store.sheet(no.getAsString());
                if (!sheets.contains(sheet)) {
                    sheets.add(sheet);
                }
            }
        }
        if (sheets.isEmpty()) {
            throw LogisticsServer.ApiError.invalid("no", none);
        }
        return sheets;
    }

    /** A batch's refusal names the sheet it is about. */
    private static LogisticsServer.ApiError sheetRefusal(JsonObject sheet, LogisticsServer.ApiError refusal) {
        return new LogisticsServer.ApiError(refusal.status,
                "运单" + sheet.get("no").getAsString() + "：" + refusal.getMessage(), refusal.errors);
    }

    private static JsonArray numbers(List<JsonObject> sheets) {
        JsonArray nos = new JsonArray();
        for (JsonObject sheet : sheets) {
            nos.add(sheet.get("no"));
        }
        return nos;
    }

    private static void requirePayer(JsonObject sheet, Store.User user, String message) {
        if (sheet.get("payer_id").getAsInt() != user.id()) {
            throw WaybillApi.refused(message);
        }
    }

    /** A new pending transaction of the sheet; earlier pending ones of it are closed. */
    private static JsonObject newTransaction(Store store, JsonObject sheet, String type) {
        String no = sheet.get("no").getAsString();
        closePending(store, no, "已重新发起支付");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("trans_no", "T" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                .format(new Date(store.now())) + String.format("%04d", store.transactions.size() + 1));
        transaction.addProperty("no", no);
        transaction.addProperty("payment_type", type);
        transaction.addProperty("amount", sheet.get("amount").getAsDouble());
        transaction.addProperty("status", TRANS_PENDING);
        transaction.addProperty("created_at", now(store));
        store.transactions.put(transaction.get("trans_no").getAsString(), transaction);
        return transaction;
    }

    private static void closePending(Store store, String cashBackNo, String why) {
        for (JsonObject transaction : store.transactions.values()) {
            if (cashBackNo.equals(Store.text(transaction, "no")) && transaction.get("status").getAsInt() == TRANS_PENDING) {
                transaction.addProperty("status", TRANS_CLOSED);
                transaction.addProperty("err_msg", why);
            }
        }
    }

    private static JsonObject transaction(Store store, String transNo) {
        JsonObject transaction = store.transactions.get(transNo);
        if (transaction == null) {
            throw new LogisticsServer.ApiError(404, "交易不存在");
        }
        return transaction;
    }

    /** What the app hands to WeChat (WXPayParameters), signed. */
    private static JsonObject payParameters(Store store, JsonObject transaction) {
        // Every field is fixed or made here: the prepay id is "wx" plus the transaction number,
        // and the sign is the upper-case SHA-256 of this object's JSON text. WeChat Pay, by
        // contrast, issues the prepay id itself and checks a sign made with the merchant's key, so
        // WeChat will not accept these parameters as a payable order.
        JsonObject parameters = new JsonObject();
        parameters.addProperty("appid", "wx0000000000000000");
        parameters.addProperty("partnerid", "1900000109");
        parameters.addProperty("prepayid", "wx" + transaction.get("trans_no").getAsString());
        parameters.addProperty("package", "Sign=WXPay");
        parameters.addProperty("noncestr", sha256(transaction.get("trans_no").getAsString()).substring(0, 32));
        parameters.addProperty("timestamp", String.valueOf(store.now() / 1000));
        parameters.addProperty("sign", sha256(parameters.toString()).toUpperCase(Locale.ROOT));
        return parameters;
    }

    /**
     * The payment service reports a pending transaction paid (Store.payTransaction, for tests): its
     * cash-back sheet is returned.
     */
    static void paid(Store store, String transNo) {
        JsonObject transaction = transaction(store, transNo);
        if (transaction.get("status").getAsInt() != TRANS_PENDING) {
            throw WaybillApi.refused("交易已结束");
        }
        transaction.addProperty("status", TRANS_PAID);
        transaction.addProperty("paid_at", now(store));
        returned(store, store.cashBackSheet(transaction.get("no").getAsString()), transaction.get("payment_type").getAsString());
    }

    /** A cash-back sheet whose money has reached the company (已回款). */
    private static void returned(Store store, JsonObject sheet, String paymentType) {
        sheet.addProperty("status", SUCCESS);
        sheet.addProperty("payment_type", paymentType);
        sheet.addProperty("updated_at", now(store));
    }

    private static void logOnSheets(Store store, JsonObject cashBack, Store.User user, String content) {
        for (JsonElement no : cashBack.getAsJsonArray("delivery_sheet_nos")) {
            store.log(store.sheet(no.getAsString()), user, content);
        }
    }

    private static boolean within(String day, String start, String end) {
        boolean from = start == null || start.isEmpty() || (!day.isEmpty() && day.compareTo(start) >= 0);
        boolean to = end == null || end.isEmpty() || (!day.isEmpty() && day.compareTo(end) <= 0);
        return from && to;
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now(Store store) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(store.now()));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
