package com.talbera.logisticsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the logistics REST server, which can't be had here: an in-memory server on
 * 127.0.0.1 (a free port) that keeps its own store, seeded from seed.json, and answers the
 * endpoints that the app's client calls, computed from that store. Errors come back as the
 * client reads them: {"message": ..., "status_code": ..., "errors": {...}}.
 */
public class LogisticsServer {
    static final String ACCEPT = "application/vnd.logistic.v3+json";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private LogisticsServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        SessionApi.register(this);
        CompanyApi.register(this);
        // before SheetApi: its api/delivery_sheets/{no} would take api/delivery_sheets/loading_statistics
        LoadingApi.register(this);
        ScanApi.register(this);
        SortingApi.register(this);
        SheetApi.register(this);
        WaybillApi.register(this);
        CashBackApi.register(this);
        SettleApi.register(this);
        HomeApi.register(this);
    }

    /** Starts a server on a free loopback port with a fresh store from seed.json. */
    public static LogisticsServer start() throws IOException {
        LogisticsServer server = new LogisticsServer(Store.fromSeed());
        server.http.start();
        return server;
    }

    /** Base URL as the app's client takes it, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for a method and a path pattern (regex, groups become path values). */
    void route(String method, String pathPattern, boolean needsToken, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), needsToken, handler));
    }

    interface Handler {
        Object handle(Call call);
    }

    /** An error answer; status and message as the client reads them. */
    static class ApiError extends RuntimeException {
        final int status;
        final JsonObject errors;

        ApiError(int status, String message) {
            this(status, message, null);
        }

        ApiError(int status, String message, JsonObject errors) {
            super(message);
            this.status = status;
            this.errors = errors;
        }

        /** 422 with one message for one field. */
        static ApiError invalid(String field, String message) {
            JsonObject errors = new JsonObject();
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            list.add(message);
            errors.add(field, list);
            return new ApiError(422, message, errors);
        }
    }

    /** The package file that a release's download_url serves (its content is not an app). */
    private static final byte[] APK = new byte[200 * 1024];

    /** A file answer instead of JSON. */
    private static class Download extends RuntimeException {
        final byte[] bytes;

        Download(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    /** One request as the handlers see it. */
    static class Call {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final JsonObject body;
        final byte[] raw;
        final String contentType;
        final Matcher path_values;
        final String authorization;
        Store.User user;
        /** The request's headers (names in any letter case). */
        com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();

        Call(String method, String path, Map<String, List<String>> query, byte[] raw, String contentType,
             Matcher pathValues, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.raw = raw;
            this.contentType = contentType;
            this.body = contentType != null && contentType.startsWith("multipart/") ? new JsonObject() : parseBody(raw);
            this.path_values = pathValues;
            this.authorization = authorization;
        }

        /** The first value of a request header, or null. */
        String header(String name) {
            return headers.getFirst(name);
        }

        String path(int group) {
            return path_values.group(group);
        }

        String query(String key) {
            List<String> values = query.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> queryList(String key) {
            List<String> values = query.get(key + "[]");
            return values == null ? new ArrayList<String>() : values;
        }

        String bodyString(String key) {
            JsonElement value = body == null ? null : body.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        /** The content of a multipart/form-data part with the given name, or null. */
        byte[] part(String name) {
            java.util.regex.Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (!boundary.find()) {
                return null;
            }
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String section : text.split("--" + Pattern.quote(boundary.group(1)))) {
                int headerEnd = section.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = section.substring(0, headerEnd);
                if (headers.matches("(?si).*name=\"?" + Pattern.quote(name) + "[\";].*")) {
                    String content = section.substring(headerEnd + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    return content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            return null;
        }

        /** The bearer token of the Authorization header, or null. */
        String token() {
            if (authorization == null) {
                return null;
            }
            String[] parts = authorization.trim().split("\\s+", 2);
            return parts.length == 2 && parts[0].equalsIgnoreCase("bearer") ? parts[1] : null;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean needsToken;
        final Handler handler;

        Route(String method, Pattern pattern, boolean needsToken, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            result = answer(exchange);
        } catch (Download d) {
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, d.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(d.bytes);
            }
            return;
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            error.addProperty("status_code", e.status);
            if (e.errors != null) {
                error.add("errors", e.errors);
            }
            result = error;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("message", "500 Internal Server Error: " + e);
            error.addProperty("status_code", 500);
            result = error;
        }
        byte[] bytes = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/downloads/")) {
            throw new Download(APK);
        }
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            byte[] file = store.file(exchange.getRequestURI().getPath().substring("/files/".length()));
            if (file == null) {
                throw new ApiError(404, "404 Not Found");
            }
            throw new Download(file);
        }
        String accept = exchange.getRequestHeaders().getFirst("Accept");
        if (accept == null || !accept.contains(ACCEPT)) {
            throw new ApiError(400, "Accept header could not be properly parsed because of a strict matching process.");
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Call call = new Call(method, path, parseQuery(exchange.getRequestURI().getRawQuery()),
                    readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"),
                    matcher, exchange.getRequestHeaders().getFirst("Authorization"));
            call.headers = exchange.getRequestHeaders();
            synchronized (store) {
                if (route.needsToken) {
                    call.user = store.userOfToken(call.token());
                }
                return route.handler.handle(call);
            }
        }
        if (pathKnown) {
            throw new ApiError(405, "405 Method Not Allowed");
        }
        throw new ApiError(404, "404 Not Found");
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static JsonObject parseBody(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "Body is not JSON");
        }
    }
}
