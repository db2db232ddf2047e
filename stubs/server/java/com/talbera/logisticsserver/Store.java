package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The replacement server's data: what seed.json starts it with, and what the calls change since.
 * Callers hold the store's lock (the server handles one call at a time).
 */
public class Store {
    /** A token answers for this long after it was issued ... */
    static final long TOKEN_TTL_MILLIS = 60L * 60 * 1000;
    /** ... and can be refreshed for this long; ... */
    static final long REFRESH_TTL_MILLIS = 14L * 24 * 60 * 60 * 1000;
    /** ... once refreshed it answers no more, but refreshes again for this long (calls sent together). */
    static final long GRACE_MILLIS = 30L * 1000;

    JsonObject company;
    final Map<Integer, JsonObject> stations = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** Sheet attributes: {"id", "type" (package, scheduled_bus, goods, pause_category), "value"}. */
    JsonArray attributes;
    /** The app's latest release per platform: {"version", "force_upgrade", "upgrade_log"}. */
    final Map<String, JsonObject> releases = new HashMap<>();
    /** The company's merchants: {"id", "name", "contact_number", "address", "type", "is_temporary", "delivery_code", "station_id", "region_id"}. */
    JsonArray merchants;
    /** Appointment sheets (AppointmentSheets keys, plus from_station_id / to_station_id). */
    JsonArray appointments;
    /** Delivery sheets by number, in TrackBillData's keys plus from_station_id, to_station_id, creator_id. */
    final Map<String, JsonObject> sheets = new LinkedHashMap<>();
    /** Cash-back sheets by number, in ReturnedSheet's keys plus delivery_sheet_nos. */
    final Map<String, JsonObject> cashBackSheets = new LinkedHashMap<>();
    /**
     * Payment transactions of cash-back sheets by trans_no (CashBackApi): {"trans_no", "no" (the
     * cash-back sheet), "payment_type", "status" (1 待支付, 2 已支付, 3 已关闭), "amount", ...}.
     */
    final Map<String, JsonObject> transactions = new LinkedHashMap<>();
    /** Ferry buses (装车) by id: {"id", "from_station_id", "to_station_id", "remark", "created_at", "creator_id", "sheet_nos"}. */
    final Map<Integer, JsonObject> ferryBuses = new LinkedHashMap<>();
    int ferryBusSequence;
    private int sheetSequence;
    /** Verification codes sent by SMS, by phone: what the user would read on the phone. */
    private final Map<String, String> verifyCodes = new HashMap<>();
    /** Files the server keeps (uploaded avatars), served under files/. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private long clockOffset;

    static class User {
        final JsonObject data;
        String password;

        User(JsonObject data) {
            this.data = data;
            this.password = data.remove("password").getAsString();
        }

        int id() {
            return data.get("id").getAsInt();
        }

        String username() {
            return data.get("username").getAsString();
        }

        int stationId() {
            return data.get("station_id").getAsInt();
        }

        /** False for a user the back office has not put at a station yet (station_id null). */
        boolean hasStation() {
            return data.has("station_id") && !data.get("station_id").isJsonNull();
        }

        List<String> permissions() {
            List<String> names = new ArrayList<>();
            for (JsonElement name : data.getAsJsonArray("permissions")) {
                names.add(name.getAsString());
            }
            return names;
        }
    }

    private static class Token {
        final int userId;
        final long issuedAt;
        Long refreshedAt;

        Token(int userId, long issuedAt) {
            this.userId = userId;
            this.issuedAt = issuedAt;
        }
    }

    private Store(JsonObject seed) {
        load(seed);
    }

    /** Back to the seed: what earlier calls changed, tokens and codes are gone. */
    public void reset() {
        synchronized (this) {
            load(readSeed());
        }
    }

    private void load(JsonObject seed) {
        stations.clear();
        users.clear();
        releases.clear();
        tokens.clear();
        verifyCodes.clear();
        files.clear();
        sheets.clear();
        cashBackSheets.clear();
        transactions.clear();
        ferryBuses.clear();
        ferryBusSequence = 0;
        sheetSequence = 0;
        clockOffset = 0;
        company = seed.getAsJsonObject("company");
        for (JsonElement station : seed.getAsJsonArray("stations")) {
            stations.put(station.getAsJsonObject().get("id").getAsInt(), station.getAsJsonObject());
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            User u = new User(user.getAsJsonObject());
            users.put(u.id(), u);
        }
        attributes = seed.getAsJsonArray("attributes");
        merchants = seed.getAsJsonArray("merchants");
        appointments = seed.getAsJsonArray("appointments");
        for (Map.Entry<String, JsonElement> release : seed.getAsJsonObject("releases").entrySet()) {
            releases.put(release.getKey(), release.getValue().getAsJsonObject());
        }
    }

    static Store fromSeed() {
        return new Store(readSeed());
    }

    private static JsonObject readSeed() {
        try (Reader reader = new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's time; advanceClock moves it on, e.g. past a token's lifetime. */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void advanceClock(long millis) {
        clockOffset += millis;
    }

    User userByName(String username) {
        for (User user : users.values()) {
            if (user.username().equals(username)) {
                return user;
            }
        }
        return null;
    }

    /** Adds an entry to the sheet's log: what was done, by whom, where, when. */
    void log(JsonObject sheet, User user, String content) {
        if (!sheet.has("logs")) {
            sheet.add("logs", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("content", content);
        entry.add("user_name", user.data.get("realname"));
        entry.add("station_name", stations.get(user.stationId()).get("name"));
        entry.add("phone", user.data.get("phone"));
        entry.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date(now())));
        sheet.getAsJsonArray("logs").add(entry);
    }

    /** A new 14-digit sheet number: the day and a sequence. */
    String nextSheetNo() {
        sheetSequence++;
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date(now()))
                + String.format("%06d", sheetSequence);
    }

    /** The sheet with that number; 404 when there is none. */
    JsonObject sheet(String no) {
        JsonObject sheet = sheets.get(no);
        if (sheet == null) {
            throw new LogisticsServer.ApiError(404, "运单不存在");
        }
        return sheet;
    }

    /** A delivery sheet as the app reads it, or null: what a test checks after a job. */
    public JsonObject deliverySheet(String no) {
        synchronized (this) {
            JsonObject sheet = sheets.get(no);
            return sheet == null ? null : sheet.deepCopy();
        }
    }

    /** A ferry bus as the server holds it (its sheet_nos are the sheets on it), or null. */
    public JsonObject ferryBus(int id) {
        synchronized (this) {
            JsonObject bus = ferryBuses.get(id);
            return bus == null ? null : bus.deepCopy();
        }
    }

    /** A cash-back sheet as the server holds it (its collections, status, payment_type), or null. */
    public JsonObject cashBack(String no) {
        synchronized (this) {
            JsonObject sheet = cashBackSheets.get(no);
            return sheet == null ? null : sheet.deepCopy();
        }
    }

    /** A payment transaction of a cash-back sheet as the server holds it, or null. */
    public JsonObject transaction(String transNo) {
        synchronized (this) {
            JsonObject transaction = transactions.get(transNo);
            return transaction == null ? null : transaction.deepCopy();
        }
    }

    /** The payment transactions of a cash-back sheet, oldest first, as the server holds them. */
    public JsonArray transactionsOf(String cashBackNo) {
        synchronized (this) {
            JsonArray found = new JsonArray();
            for (JsonObject transaction : transactions.values()) {
                if (cashBackNo.equals(text(transaction, "no"))) {
                    found.add(transaction.deepCopy());
                }
            }
            return found;
        }
    }

    /**
     * For tests only: the payment service reports the pending transaction paid (no payment
     * service or WeChat app is rebuilt here), so its cash-back sheet is returned (已回款).
     */
    public void payTransaction(String transNo) {
        synchronized (this) {
            CashBackApi.paid(this, transNo);
        }
    }

    /** How the company pays its cash-back sheets back ("online" or "offline"), as its back office sets it. */
    public void setPayWay(String payWay) {
        synchronized (this) {
            company.addProperty("pay_way", payWay);
        }
    }

    JsonObject cashBackSheet(String no) {
        JsonObject sheet = cashBackSheets.get(no);
        if (sheet == null) {
            throw new LogisticsServer.ApiError(404, "回款单不存在");
        }
        return sheet;
    }

    /** The cash-back sheets that hold a delivery sheet. */
    JsonArray cashBackSheetsOf(String deliverySheetNo) {
        JsonArray found = new JsonArray();
        for (JsonObject sheet : cashBackSheets.values()) {
            for (JsonElement no : sheet.getAsJsonArray("delivery_sheet_nos")) {
                if (no.getAsString().equals(deliverySheetNo)) {
                    found.add(sheet);
                }
            }
        }
        return found;
    }

    public JsonObject merchant(int id) {
        for (JsonElement merchant : merchants) {
            if (merchant.getAsJsonObject().get("id").getAsInt() == id) {
                return merchant.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject appointment(String no) {
        for (JsonElement appointment : appointments) {
            if (appointment.getAsJsonObject().get("no").getAsString().equals(no)) {
                return appointment.getAsJsonObject();
            }
        }
        return null;
    }

    /** A line (region) of a station, or null. */
    JsonObject region(int stationId, int regionId) {
        JsonObject station = stations.get(stationId);
        if (station != null) {
            for (JsonElement region : station.getAsJsonArray("regions")) {
                if (region.getAsJsonObject().get("id").getAsInt() == regionId) {
                    return region.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    byte[] file(String name) {
        synchronized (this) {
            return files.get(name);
        }
    }

    /** Keeps a file and gives the name it is served under (files/NAME). */
    String keepFile(String prefix, byte[] content) {
        String name = prefix + "-" + (files.size() + 1) + ".jpg";
        files.put(name, content);
        return name;
    }

    User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.data.get("phone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** Makes a new six-digit code for the phone, as the SMS would carry it. */
    void sendVerifyCode(String phone) {
        verifyCodes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
    }

    /** The code last sent to a phone (what its owner reads), or null. */
    public String verifyCodeSentTo(String phone) {
        synchronized (this) {
            return verifyCodes.get(phone);
        }
    }

    /** True, and the code is used up, when it is the one sent to the phone. */
    boolean takeVerifyCode(String phone, String code) {
        if (code.equals(verifyCodes.get(phone))) {
            verifyCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** Publishes a new release of the app for a platform, as the company's back office does. */
    public void releaseApp(String os, String version, boolean forceUpgrade, String upgradeLog) {
        synchronized (this) {
            JsonObject release = new JsonObject();
            release.addProperty("version", version);
            release.addProperty("force_upgrade", forceUpgrade);
            release.addProperty("upgrade_log", upgradeLog);
            releases.put(os, release);
        }
    }

    /**
     * Adds a staff member at a station, as the company's back office would (e.g. a second sorter);
     * gone again at reset. The new user's id.
     */
    public int addUser(String username, String password, String realname, int stationId, String... permissions) {
        synchronized (this) {
            int id = 1;
            for (int known : users.keySet()) {
                id = Math.max(id, known + 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("username", username);
            data.addProperty("password", password);
            data.addProperty("realname", realname);
            data.addProperty("phone", "1380000" + String.format("%04d", id));
            data.add("avatar", null);
            data.addProperty("station_id", stationId);
            data.addProperty("tag", "");
            data.add("region_ids", new JsonArray());
            data.addProperty("default_pause_mode", false);
            data.add("third_party_account", null);
            JsonArray granted = new JsonArray();
            for (String permission : permissions) {
                granted.add(permission);
            }
            data.add("permissions", granted);
            users.put(id, new User(data));
            return id;
        }
    }

    /**
     * Turns one of the user's home page flags (GET api/user/dashboard: arrear_merchants_btn,
     * monthly_settlement_btn, deliveryman_achievement_btn) on or off, as the back office does.
     */
    public void setDashboardFlag(String username, String flag, boolean on) {
        synchronized (this) {
            User user = userByName(username);
            if (!user.data.has("dashboard")) {
                user.data.add("dashboard", new JsonObject());
            }
            user.data.getAsJsonObject("dashboard").addProperty(flag, on);
        }
    }

    /**
     * For tests only: the user's QiZhangTong (企账通) account is opened and logged in, as the account
     * service (not rebuilt here) would leave it after a registration: GET api/exchange/profile then
     * answers it, and the user's thirdPartyAccount is the account number. The seed has none: every
     * user's account is one never opened.
     */
    public void openExchangeAccount(String username, String accountNo, String bankName, String bankAccount) {
        synchronized (this) {
            User user = userByName(username);
            JsonObject profile = new JsonObject();
            profile.addProperty("requestId", user.id());
            profile.addProperty("status", "SUCCESS");
            profile.addProperty("statusCode", "0000");
            profile.addProperty("available", "1");
            profile.addProperty("merchantNo", accountNo);
            profile.add("loginName", user.data.get("phone"));
            profile.add("phone", user.data.get("phone"));
            profile.addProperty("gatheringBankName", bankName);
            profile.addProperty("gatheringAccount", bankAccount);
            profile.add("gatheringAccountName", user.data.get("realname"));
            JsonObject exchange = new JsonObject();
            exchange.add("profile", profile);
            exchange.addProperty("logged_in", true);
            exchange.add("transactions", new JsonArray());
            user.data.add("exchange", exchange);
            JsonObject account = new JsonObject();
            account.addProperty("third_party_id", accountNo);
            user.data.add("third_party_account", account);
        }
    }

    /** For tests only: a transaction (amount in 分) on the user's opened QiZhangTong account. */
    public void addExchangeTransaction(String username, String subject, int amountFen) {
        synchronized (this) {
            User user = userByName(username);
            JsonObject exchange = user.data.getAsJsonObject("exchange");
            JsonArray list = exchange.getAsJsonArray("transactions");
            JsonObject transaction = new JsonObject();
            transaction.addProperty("id", list.size() + 1);
            transaction.addProperty("orderCreateTime", now() / 1000);
            transaction.addProperty("orderOutNo", "QZT" + user.id() + String.format("%06d", list.size() + 1));
            transaction.add("orderMerchantNo", exchange.getAsJsonObject("profile").get("merchantNo"));
            transaction.addProperty("orderSubject", subject);
            transaction.add("orderBuyerPhone", user.data.get("phone"));
            transaction.addProperty("orderTotalAmount", amountFen);
            transaction.addProperty("orderDesc", subject);
            list.add(transaction);
        }
    }

    /** Compares dotted versions number by number: "1.10.0" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? parseOr0(x[i]) : 0;
            int n = i < y.length ? parseOr0(y[i]) : 0;
            if (m != n) {
                return Integer.compare(m, n);
            }
        }
        return 0;
    }

    private static int parseOr0(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(user.id(), now()));
        return token;
    }

    /** The user a live token belongs to; 401 for a missing, unknown or expired token. */
    User userOfToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.refreshedAt != null) {
            throw new LogisticsServer.ApiError(401, "Token not provided or invalid");
        }
        if (now() - t.issuedAt > TOKEN_TTL_MILLIS) {
            throw new LogisticsServer.ApiError(401, "Token has expired");
        }
        return users.get(t.userId);
    }

    /**
     * A new token for a known token within its refresh time. The old one stops answering, and can
     * itself be refreshed only for a grace period (for the other calls that were sent with it).
     */
    String refreshToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || now() - t.issuedAt > REFRESH_TTL_MILLIS
                || (t.refreshedAt != null && now() - t.refreshedAt > GRACE_MILLIS)) {
            throw new LogisticsServer.ApiError(401, "Token has expired and can no longer be refreshed");
        }
        if (t.refreshedAt == null) {
            t.refreshedAt = now();
        }
        return issueToken(users.get(t.userId));
    }

    /** A station as the client reads it; its lines only when asked for. */
    JsonObject stationJson(int id, boolean withRegions) {
        JsonObject station = stations.get(id);
        if (station == null) {
            throw new LogisticsServer.ApiError(404, "站点不存在");
        }
        JsonObject json = new JsonObject();
        json.add("id", station.get("id"));
        json.add("name", station.get("name"));
        if (withRegions) {
            json.add("regions", wrap(station.getAsJsonArray("regions")));
        }
        return json;
    }

    static JsonObject wrap(JsonElement data) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", data);
        return wrapper;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
