package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The home page and the remaining screens: the dashboard flags, the user's station and lines, and
 * the QiZhangTong (企账通) account. (Station back sheets and the newest waybills are WaybillApi's
 * search of api/delivery_sheets.)
 *
 * The QiZhangTong account service is not rebuilt: the exchange calls answer from the user's own
 * data, where the seed has no account, so every user's account is one never opened (the profile is
 * refused, there are no transactions; the login and register links name this server's
 * exchange/login and exchange/register, which it does not serve, since the service's web pages are
 * not rebuilt either). Store.openExchangeAccount puts an account there for a test, as the service
 * would after a registration.
 */
class HomeApi {
    /** Sign of the exchange links' form data (the service's shared secret). */
    private static final String EXCHANGE_SECRET = "weipei-exchange";

    static void register(LogisticsServer server) {
        Store store = server.store();

        // Which optional tiles the home page offers (MainOperationInfo's keys); false when unset
        server.route("GET", "api/user/dashboard", true, call -> {
            JsonObject seeded = call.user.data.has("dashboard") ? call.user.data.getAsJsonObject("dashboard") : new JsonObject();
            JsonObject flags = new JsonObject();
            for (String key : new String[] {"arrear_merchants_btn", "monthly_settlement_btn", "deliveryman_achievement_btn"}) {
                flags.addProperty(key, seeded.has(key) && seeded.get(key).getAsBoolean());
            }
            return Store.wrap(flags);
        });

        // The user's station; the lines of the old station no longer apply
        server.route("PATCH", "api/user", true, call -> {
            String stationId = call.bodyString("station_id");
            int id = SheetApi.intOr0(stationId);
            if (stationId == null || !store.stations.containsKey(id)) {
                throw LogisticsServer.ApiError.invalid("station_id", "站点不存在");
            }
            call.user.data.addProperty("station_id", id);
            call.user.data.add("region_ids", new JsonArray());
            String include = call.bodyString("include");
            List<String> includes = include == null ? new ArrayList<String>() : Arrays.asList(include.split(","));
            return withPauseMode(call.user, Store.wrap(SessionApi.userJson(store, call.user, includes)));
        });

        // The user's lines, each one of the user's station; none is 不限
        server.route("PUT", "api/user/regions", true, call -> {
            if (!call.user.hasStation()) {
                throw LogisticsServer.ApiError.invalid("region_ids", "请先设置站点");
            }
            JsonArray ids = new JsonArray();
            JsonArray regions = new JsonArray();
            JsonElement asked = call.body.get("region_ids");
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement element : asked.getAsJsonArray()) {
                    JsonObject region = store.region(call.user.stationId(), SheetApi.intOr0(element.getAsString()));
                    if (region == null) {
                        throw LogisticsServer.ApiError.invalid("region_ids", "线路不属于所在站点");
                    }
                    ids.add(region.get("id"));
                    regions.add(region);
                }
            }
            call.user.data.add("region_ids", ids);
            return Store.wrap(regions);
        });

        // The account, while one is open and logged in
        server.route("GET", "api/exchange/profile", true, call -> Store.wrap(loggedIn(call.user).get("profile")));

        server.route("GET", "api/exchange/login", true, call -> link(server, call.user, "login"));

        server.route("GET", "api/exchange/register", true, call -> link(server, call.user, "register"));

        // The account's transactions, newest first, page_size a page
        server.route("GET", "api/exchange/transactions", true, call -> {
            JsonObject exchange = call.user.data.has("exchange") ? call.user.data.getAsJsonObject("exchange") : null;
            List<JsonElement> all = new ArrayList<>();
            if (exchange != null && exchange.get("logged_in").getAsBoolean()) {
                for (JsonElement transaction : exchange.getAsJsonArray("transactions")) {
                    all.add(0, transaction);
                }
            }
            int page = Math.max(1, SheetApi.intOr0(call.query("page")));
            int size = SheetApi.intOr0(call.query("page_size")) > 0 ? SheetApi.intOr0(call.query("page_size")) : 20;
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                data.add(all.get(i));
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("total", all.size());
            pagination.addProperty("current_page", page);
            pagination.addProperty("total_pages", Math.max(1, (all.size() + size - 1) / size));
            JsonObject meta = new JsonObject();
            meta.add("pagination", pagination);
            JsonObject answer = Store.wrap(data);
            answer.add("meta", meta);
            return answer;
        });

        // Log out of the account
        server.route("DELETE", "api/exchange", true, call -> {
            loggedIn(call.user).addProperty("logged_in", false);
            return new JsonObject();
        });
    }

    /** The user's account while it is open and logged in; refused otherwise. */
    private static JsonObject loggedIn(Store.User user) {
        if (!user.data.has("exchange")) {
            throw new LogisticsServer.ApiError(404, "未开通企账通账户");
        }
        JsonObject exchange = user.data.getAsJsonObject("exchange");
        if (!exchange.get("logged_in").getAsBoolean()) {
            throw new LogisticsServer.ApiError(422, "未登录企账通账户");
        }
        return exchange;
    }

    /** QZTLinkInfoData: the page to post to, and the signed form naming the user. */
    private static JsonObject link(LogisticsServer server, Store.User user, String action) {
        JsonObject payload = new JsonObject();
        payload.addProperty("action", action);
        payload.addProperty("user_id", user.id());
        payload.add("phone", user.data.get("phone"));
        payload.add("realname", user.data.get("realname"));
        String data = Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject form = new JsonObject();
        form.addProperty("data", data);
        form.addProperty("sign", sha1(data + EXCHANGE_SECRET));
        JsonObject link = new JsonObject();
        link.addProperty("api", server.url() + "exchange/" + action);
        link.add("form_data", form);
        return Store.wrap(link);
    }

    private static JsonObject withPauseMode(Store.User user, JsonObject answer) {
        JsonObject meta = new JsonObject();
        meta.add("is_default_pause_mode", user.data.get("default_pause_mode"));
        answer.add("meta", meta);
        return answer;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
