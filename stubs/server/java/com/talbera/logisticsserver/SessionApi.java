package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Log in, token refresh, and the session data that the main screen preloads: user, company,
 * stations, permissions.
 */
class SessionApi {
    static void register(LogisticsServer server) {
        Store store = server.store();

        server.route("POST", "api/tokens", false, call -> {
            String username = call.bodyString("username");
            String password = call.bodyString("password");
            if (username == null || username.isEmpty()) {
                throw LogisticsServer.ApiError.invalid("username", "用户名不能为空");
            }
            if (password == null || password.isEmpty()) {
                throw LogisticsServer.ApiError.invalid("password", "密码不能为空");
            }
            Store.User user = store.userByName(username);
            if (user == null || !user.password.equals(password)) {
                throw new LogisticsServer.ApiError(422, "用户名或密码错误");
            }
            return token(store.issueToken(user));
        });

        server.route("PUT", "api/tokens", false, call -> token(store.refreshToken(call.token())));

        server.route("GET", "api/user", true, call -> {
            List<String> include = includes(call);
            JsonObject answer = Store.wrap(userJson(store, call.user, include));
            JsonObject meta = new JsonObject();
            meta.add("is_default_pause_mode", call.user.data.get("default_pause_mode"));
            answer.add("meta", meta);
            return answer;
        });

        server.route("PUT", "api/user/password", true, call -> {
            String oldPassword = call.bodyString("old_password");
            String newPassword = call.bodyString("new_password");
            if (oldPassword == null || !oldPassword.equals(call.user.password)) {
                throw LogisticsServer.ApiError.invalid("old_password", "原密码错误");
            }
            if (newPassword == null || newPassword.length() < 6) {
                throw LogisticsServer.ApiError.invalid("new_password", "密码至少6位");
            }
            call.user.password = newPassword;
            return Store.wrap(userJson(store, call.user, includes(call)));
        });

        server.route("POST", "api/user/avatar", true, call -> {
            byte[] image = call.contentType == null || !call.contentType.startsWith("multipart/form-data")
                    ? null : call.part("avatar");
            if (image == null || image.length == 0) {
                throw LogisticsServer.ApiError.invalid("avatar", "请选择头像图片");
            }
            String name = store.keepFile("avatar-" + call.user.id(), image);
            call.user.data.addProperty("avatar", server.url() + "files/" + name);
            return Store.wrap(userJson(store, call.user, includes(call)));
        });

        server.route("GET", "api/user/permissions", true, call -> {
            JsonArray list = new JsonArray();
            for (String name : call.user.permissions()) {
                JsonObject permission = new JsonObject();
                permission.addProperty("name", name);
                list.add(permission);
            }
            return Store.wrap(list);
        });

        server.route("POST", "api/verify_code", false, call -> {
            String phone = call.bodyString("phone");
            if (phone == null || phone.isEmpty()) {
                throw LogisticsServer.ApiError.invalid("phone", "手机号不能为空");
            }
            if (store.userByPhone(phone) == null) {
                throw LogisticsServer.ApiError.invalid("phone", "该手机号未注册");
            }
            store.sendVerifyCode(phone);
            return new JsonObject();
        });

        server.route("PUT", "api/users/password", false, call -> {
            String phone = call.bodyString("phone");
            String code = call.bodyString("verify_code");
            String password = call.bodyString("password");
            Store.User user = phone == null ? null : store.userByPhone(phone);
            if (user == null) {
                throw LogisticsServer.ApiError.invalid("phone", "该手机号未注册");
            }
            if (code == null || !store.takeVerifyCode(phone, code)) {
                throw LogisticsServer.ApiError.invalid("verify_code", "验证码错误");
            }
            if (password == null || password.length() < 6) {
                throw LogisticsServer.ApiError.invalid("password", "密码至少6位");
            }
            user.password = password;
            return new JsonObject();
        });

    }

    private static JsonObject token(String token) {
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }

    static List<String> includes(LogisticsServer.Call call) {
        String include = call.query("include");
        return include == null ? new ArrayList<String>() : Arrays.asList(include.split(","));
    }

    /** The user with the relations asked for, each wrapped in "data". */
    static JsonObject userJson(Store store, Store.User user, List<String> include) {
        JsonObject json = new JsonObject();
        for (String key : new String[] {"id", "username", "realname", "phone", "avatar"}) {
            json.add(key, user.data.get(key));
        }
        if (include.contains("company")) {
            json.add("company", Store.wrap(store.company));
        }
        if (include.contains("station") && !user.hasStation()) {
            // not put at a station yet: no station, and so no lines
            json.add("station", Store.wrap(com.google.gson.JsonNull.INSTANCE));
        } else if (include.contains("station")) {
            JsonObject station = store.stationJson(user.stationId(), false);
            JsonObject pivot = new JsonObject();
            pivot.add("tag", user.data.get("tag"));
            JsonObject seeded = store.stations.get(user.stationId());
            pivot.add("short_name", seeded.get("short_name"));
            pivot.add("remark", seeded.get("remark"));
            station.add("pivot", pivot);
            json.add("station", Store.wrap(station));
        }
        if (include.contains("regions") && !user.hasStation()) {
            json.add("regions", Store.wrap(new JsonArray()));
        } else if (include.contains("regions")) {
            JsonArray regions = new JsonArray();
            List<Integer> ids = new ArrayList<>();
            for (JsonElement id : user.data.getAsJsonArray("region_ids")) {
                ids.add(id.getAsInt());
            }
            for (JsonElement region : store.stations.get(user.stationId()).getAsJsonArray("regions")) {
                if (ids.contains(region.getAsJsonObject().get("id").getAsInt())) {
                    regions.add(region);
                }
            }
            json.add("regions", Store.wrap(regions));
        }
        if (include.contains("thirdPartyAccount")) {
            json.add("thirdPartyAccount", Store.wrap(user.data.get("third_party_account")));
        }
        return json;
    }
}
