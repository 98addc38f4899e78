/*
 * Stand-in for the app's backend server, which can't be had. A small HTTP server (JDK
 * com.sun.net.httpserver + Gson) on 127.0.0.1, started in-process by the tests and by the start
 * command, answering only the routes that com.evrofen.netlibrary.ApiWrapper calls. Its data is
 * data.json beside this file, read by path from the project's base directory; it keeps that data
 * in memory and changes it as the app posts orders, comments, collections, the name and the address.
 */
package com.evrofen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer implements HttpHandler {
    private static final String DATA_FILE = "stubs/server/com/evrofen/stubserver/data.json";
    private static final int SHOP_PAGE = 10;
    private static final int COMMENT_PAGE = 5;
    private static final String COOKIE = "session";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final HttpServer server;
    private JsonObject data;

    private StubServer() throws IOException {
        data = load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this);
        server.start();
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return origin() + "/api/";
    }

    /** Reloads the data from the JSON file and forgets every session. */
    public synchronized void reset() {
        data = load();
        sessions.clear();
    }

    /** The live state, as the routes have changed it. */
    public JsonObject data() {
        return data;
    }

    private static JsonObject load() {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An answer other than 200: its message goes to the client as {"message": ...}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The exchange at hand: method, path segments after /api/, parameters, the session's user. */
    private class Request {
        final HttpExchange ex;
        final String method;
        final String[] path;
        final Map<String, String> query;
        final Map<String, String> form;
        final JsonObject user;

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath().substring("/api/".length());
            path = p.isEmpty() ? new String[0] : p.split("/");
            query = parse(ex.getRequestURI().getRawQuery());
            form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Integer id = sessions.get(cookie(ex.getRequestHeaders().getFirst("Cookie")));
            user = id == null ? null : find("users", id);
        }

        boolean is(String m, String... segments) {
            if (!method.equals(m) || path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < segments.length; i++) {
                if (!segments[i].equals("*") && !segments[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }

        int id(int segment) {
            try {
                return Integer.parseInt(path[segment]);
            } catch (NumberFormatException e) {
                throw new Fail(404, "Not found");
            }
        }

        JsonObject user() {
            if (user == null) {
                throw new Fail(401, "请先登录");
            }
            return user;
        }

        String field(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }

        int intField(String name) {
            try {
                return Integer.parseInt(form.get(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误: " + name);
            }
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement body;
        try {
            body = route(new Request(ex));
        } catch (Fail f) {
            code = f.code;
            body = message(f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            body = message(String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(Request r) {
        if (r.is("GET", "user")) {
            return r.user == null ? JsonNull.INSTANCE : me(r.user);
        } else if (r.is("POST", "login")) {
            return login(r);
        } else if (r.is("POST", "user", "name")) {
            r.user().addProperty("name", r.field("name"));
            return me(r.user);
        } else if (r.is("GET", "merchants")) {
            return merchants(r);
        } else if (r.is("GET", "merchants", "recommended")) {
            JsonArray out = new JsonArray();
            for (JsonElement id : data.getAsJsonArray("recommended")) {
                out.add(shop(id.getAsInt()));
            }
            return out;
        } else if (r.is("GET", "merchants", "filters")) {
            return data.get("filters");
        } else if (r.is("GET", "merchants", "*")) {
            return shop(r.id(1));
        } else if (r.is("GET", "merchants", "*", "comments")) {
            return comments(r, shop(r.id(1)).get("id").getAsInt());
        } else if (r.is("POST", "merchants", "*", "collection")) {
            int id = shop(r.id(1)).get("id").getAsInt();
            JsonArray ids = r.user().getAsJsonArray("collections");
            if (!ids.contains(new JsonPrimitive(id))) {
                ids.add(id);
            }
            JsonObject out = new JsonObject();
            out.addProperty("merchant_id", id);
            return out;
        } else if (r.is("DELETE", "merchants", "*", "collection")) {
            return new JsonPrimitive(r.user().getAsJsonArray("collections").remove(new JsonPrimitive(r.id(1))) ? 1 : 0);
        } else if (r.is("GET", "collections")) {
            return collections(r);
        } else if (r.is("GET", "banners")) {
            JsonArray out = new JsonArray();
            for (JsonElement b : data.getAsJsonArray("banners")) {
                if (b.getAsJsonObject().get("position").getAsString().equals(r.query.get("position"))) {
                    out.add(b);
                }
            }
            return out;
        } else if (r.is("POST", "orders")) {
            return newOrder(r);
        } else if (r.is("GET", "orders")) {
            List<JsonObject> mine = mine("orders", r.user());
            mine.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject o : mine) {
                out.add(order(o));
            }
            return out;
        } else if (r.is("GET", "orders", "*")) {
            return order(myOrder(r));
        } else if (r.is("POST", "orders", "*", "cancel")) {
            JsonObject o = myOrder(r);
            int status = o.get("status").getAsInt();
            if (status != 0 && status != 1) {
                throw new Fail(422, "该订单不能取消");
            }
            o.addProperty("status", -2);
            return new JsonPrimitive(-2);
        } else if (r.is("POST", "orders", "*", "comment")) {
            return comment(r, myOrder(r));
        } else if (r.is("GET", "messages")) {
            return toArray(mine("messages", r.user()));
        } else if (r.is("DELETE", "messages", "*")) {
            JsonObject m = find("messages", r.id(1));
            if (m == null || !m.get("user_id").equals(r.user().get("id"))) {
                throw new Fail(404, "消息不存在");
            }
            data.getAsJsonArray("messages").remove(m);
            return m.get("id");
        } else if (r.is("GET", "coupons")) {
            return toArray(mine("coupons", r.user()));
        } else if (r.is("GET", "address")) {
            return r.user().get("address");
        } else if (r.is("POST", "address")) {
            JsonObject a = new JsonObject();
            a.addProperty("name", r.field("name"));
            a.addProperty("mobile", r.field("mobile"));
            a.addProperty("address", r.field("address"));
            r.user().add("address", a);
            return a;
        }
        throw new Fail(404, "Not found");
    }

    private JsonElement login(Request r) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(r.field("username"))
                    && u.get("password").getAsString().equals(r.field("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, u.get("id").getAsInt());
                r.ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
                return me(u);
            }
        }
        throw new Fail(401, "用户名或密码错误");
    }

    /** The shop list: filtered by category, district and title key, sorted, one page of SHOP_PAGE. */
    private JsonElement merchants(Request r) {
        String category = filter(r.query.get("category"));
        String district = filter(r.query.get("district"));
        String key = filter(r.query.get("key"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("merchants")) {
            JsonObject s = e.getAsJsonObject();
            if ((category == null || s.get("category_id").getAsString().equals(category))
                    && (district == null || s.get("district_id").getAsString().equals(district))
                    && (key == null || s.get("title").getAsString().contains(key))) {
                list.add(s);
            }
        }
        String sort = filter(r.query.get("sort"));
        if ("score".equals(sort)) {
            list.sort(Comparator.comparingDouble((JsonObject s) -> s.get("score").getAsDouble()).reversed());
        } else if ("consumption_asc".equals(sort)) {
            list.sort(Comparator.comparingInt((JsonObject s) -> s.get("consumption").getAsInt()));
        } else if ("consumption_desc".equals(sort)) {
            list.sort(Comparator.comparingInt((JsonObject s) -> s.get("consumption").getAsInt()).reversed());
        }
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : list) {
            shops.add(withCategory(s));
        }
        return page(r, shops, SHOP_PAGE);
    }

    private JsonElement comments(Request r, int shopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("merchant_id").getAsInt() == shopId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> c.get("created_at").getAsString())
                .thenComparingInt(c -> c.get("id").getAsInt()).reversed());
        return page(r, list, COMMENT_PAGE);
    }

    private JsonElement collections(Request r) {
        JsonArray out = new JsonArray();
        if ("true".equals(r.query.get("only_id"))) {
            if (r.user != null) {
                for (JsonElement id : r.user.getAsJsonArray("collections")) {
                    out.add(id.getAsString());
                }
            }
            return out;
        }
        for (JsonElement id : r.user().getAsJsonArray("collections")) {
            JsonObject c = new JsonObject();
            c.add("merchant_id", id);
            c.add("merchant", shop(id.getAsInt()));
            out.add(c);
        }
        return out;
    }

    private JsonElement newOrder(Request r) {
        JsonObject user = r.user();
        int shopId = shop(r.intField("merchant_id")).get("id").getAsInt();
        int id = 1;
        for (JsonElement e : data.getAsJsonArray("orders")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("user_id", user.get("id"));
        o.addProperty("merchant_id", shopId);
        o.addProperty("status", 0);
        o.addProperty("name", r.field("name"));
        o.addProperty("mobile", r.field("mobile"));
        o.addProperty("people_number", r.intField("people_number"));
        o.addProperty("dinner_time", r.field("dinner_time"));
        o.addProperty("need_box", r.intField("need_box") == 1);
        o.addProperty("box_hall", r.intField("box_hall") == 1);
        o.addProperty("message", r.field("message"));
        o.addProperty("created_at", now());
        data.getAsJsonArray("orders").add(o);
        return order(o);
    }

    /** A comment on the order's shop, by the logged-in user. */
    private JsonElement comment(Request r, JsonObject order) {
        int id = 1;
        for (JsonElement e : data.getAsJsonArray("comments")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        String name = r.user.get("name").isJsonNull() ? "" : r.user.get("name").getAsString();
        JsonObject user = new JsonObject();
        user.addProperty("name", name.isEmpty() ? r.user.get("username").getAsString() : name);
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.add("merchant_id", order.get("merchant_id"));
        c.add("order_id", order.get("id"));
        c.add("user", user);
        c.addProperty("service", r.intField("service"));
        c.addProperty("ambiance", r.intField("ambiance"));
        c.addProperty("flavor", r.intField("flavor"));
        c.addProperty("message", r.field("message"));
        c.addProperty("created_at", now());
        data.getAsJsonArray("comments").add(c);
        return new JsonPrimitive("评论成功");
    }

    private JsonObject myOrder(Request r) {
        JsonObject o = find("orders", r.id(1));
        if (o == null || !o.get("user_id").equals(r.user().get("id"))) {
            throw new Fail(404, "订单不存在");
        }
        return o;
    }

    /** An order as the client sees it: with status_text, merchant_name and the merchant. */
    private JsonObject order(JsonObject o) {
        JsonObject out = copy(o);
        JsonObject s = shop(o.get("merchant_id").getAsInt());
        out.addProperty("status_text", statusText(o.get("status").getAsInt()));
        out.add("merchant_name", s.get("title"));
        JsonObject m = new JsonObject();
        for (String k : new String[]{"id", "title", "score", "consumption", "default_image_url", "latitude", "longtitude"}) {
            m.add(k, s.get(k));
        }
        out.add("merchant", m);
        return out;
    }

    private static String statusText(int status) {
        switch (status) {
            case 0: return "待确认";
            case 1: return "预约成功";
            case 2: return "订单完成";
            case -1: return "预约失败";
            case -2: return "用户取消";
            case -3: return "商家拒绝";
            default: return "";
        }
    }

    private JsonObject shop(int id) {
        JsonObject s = find("merchants", id);
        if (s == null) {
            throw new Fail(404, "商户不存在");
        }
        return withCategory(s);
    }

    /** A copy of the shop with its category as an object {id, title}. */
    private JsonObject withCategory(JsonObject s) {
        JsonObject out = copy(s);
        String id = s.get("category_id").getAsString();
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.add("title", data.getAsJsonArray("filters").get(0).getAsJsonObject().getAsJsonObject("values").get(id));
        out.add("category", category);
        return out;
    }

    private static JsonObject me(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "username", "name", "avatar", "balance"}) {
            out.add(k, u.get(k));
        }
        return out;
    }

    /** One page of the list: {data, next_page_url}, the next URL absolute, null on the last page. */
    private JsonObject page(Request r, List<JsonObject> list, int size) {
        int page;
        try {
            page = r.query.containsKey("page") ? Math.max(1, Integer.parseInt(r.query.get("page"))) : 1;
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误: page");
        }
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        JsonObject out = new JsonObject();
        out.add("data", toArray(list.subList(from, to)));
        String next = null;
        if (to < list.size()) {
            Map<String, String> q = new LinkedHashMap<>(r.query);
            q.put("page", String.valueOf(page + 1));
            StringBuilder b = new StringBuilder(origin()).append(r.ex.getRequestURI().getPath());
            char sep = '?';
            for (Map.Entry<String, String> e : q.entrySet()) {
                b.append(sep).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
                sep = '&';
            }
            next = b.toString();
        }
        out.addProperty("next_page_url", next);
        return out;
    }

    private List<JsonObject> mine(String list, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("user_id").equals(user.get("id"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static JsonObject copy(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    /** null for an absent filter, an empty one or the client's "null". */
    private static String filter(String value) {
        return value == null || value.isEmpty() || value.equals("null") ? null : value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String cookie(String header) {
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }
}
