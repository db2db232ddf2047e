package com.talbera.logisticsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The company, its stations, its sheet attributes (buses, goods, packages, pause categories) and
 * the app's releases.
 */
class CompanyApi {
    static final int PAGE_SIZE = 15;

    static void register(LogisticsServer server) {
        Store store = server.store();

        server.route("GET", "api/company", true, call -> Store.wrap(store.company));

        server.route("GET", "api/company/stations", true, call -> {
            List<JsonObject> list = new ArrayList<>();
            for (Integer id : store.stations.keySet()) {
                list.add(store.stationJson(id, false));
            }
            return Store.wrap(Store.array(list));
        });

        server.route("GET", "api/company/stations/(\\d+)", true, call ->
                Store.wrap(store.stationJson(Integer.parseInt(call.path(1)),
                        SessionApi.includes(call).contains("regions"))));

        server.route("GET", "api/company/delivery_sheet_attributes", true, call -> {
            String type = call.query("type");
            String keyword = call.query("keyword");
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement element : store.attributes) {
                JsonObject attribute = element.getAsJsonObject();
                String value = attribute.get("value").getAsString();
                if ((type == null || type.equals(attribute.get("type").getAsString()))
                        && (keyword == null || value.contains(keyword))) {
                    JsonObject json = new JsonObject();
                    json.add("id", attribute.get("id"));
                    json.addProperty("value", value);
                    matching.add(json);
                }
            }
            return page(matching, call);
        });

        server.route("GET", "api/applications/(\\w+)/([\\w.]+)", false, call -> {
            JsonObject release = store.releases.get(call.path(1));
            if (release == null) {
                throw new LogisticsServer.ApiError(404, "没有该平台的版本");
            }
            String latest = release.get("version").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("version", latest);
            JsonObject answer = Store.wrap(data);
            if (Store.compareVersions(latest, call.path(2)) > 0) {
                JsonObject meta = new JsonObject();
                meta.addProperty("download_url", server.url() + "downloads/" + call.path(1) + "-" + latest + ".apk");
                meta.add("force_upgrade", release.get("force_upgrade"));
                meta.add("upgrade_log", release.get("upgrade_log"));
                answer.add("meta", meta);
            }
            return answer;
        });
    }

    /**
     * One page (query "page", from 1) of a list, with meta.pagination as the client reads it.
     */
    static JsonObject page(List<JsonObject> all, LogisticsServer.Call call) {
        String asked = call.query("page");
        int page = asked == null || asked.isEmpty() || Integer.parseInt(asked) < 1 ? 1 : Integer.parseInt(asked);
        int totalPages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            data.add(all.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", all.size());
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", totalPages);
        JsonObject meta = new JsonObject();
        meta.add("pagination", pagination);
        JsonObject answer = Store.wrap(data);
        answer.add("meta", meta);
        return answer;
    }
}
