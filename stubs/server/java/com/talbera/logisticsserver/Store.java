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
    /** ... and can be refreshed, once, for this long. */
    static final long REFRESH_TTL_MILLIS = 14L * 24 * 60 * 60 * 1000;

    final JsonObject company;
    final Map<Integer, JsonObject> stations = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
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

        Token(int userId, long issuedAt) {
            this.userId = userId;
            this.issuedAt = issuedAt;
        }
    }

    private Store(JsonObject seed) {
        company = seed.getAsJsonObject("company");
        for (JsonElement station : seed.getAsJsonArray("stations")) {
            stations.put(station.getAsJsonObject().get("id").getAsInt(), station.getAsJsonObject());
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            User u = new User(user.getAsJsonObject());
            users.put(u.id(), u);
        }
    }

    static Store fromSeed() {
        try (Reader reader = new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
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

    String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(user.id(), now()));
        return token;
    }

    /** The user a live token belongs to; 401 for a missing, unknown or expired token. */
    User userOfToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) {
            throw new LogisticsServer.ApiError(401, "Token not provided or invalid");
        }
        if (now() - t.issuedAt > TOKEN_TTL_MILLIS) {
            throw new LogisticsServer.ApiError(401, "Token has expired");
        }
        return users.get(t.userId);
    }

    /** A new token for a known token within its refresh time; the old one stops answering. */
    String refreshToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || now() - t.issuedAt > REFRESH_TTL_MILLIS) {
            throw new LogisticsServer.ApiError(401, "Token has expired and can no longer be refreshed");
        }
        tokens.remove(token);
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
