package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (stubs/): a small HTTP server on 127.0.0.1 that keeps its data in
 * memory, seeded from stubs/server/seed.json, and answers the app's API with its envelope:
 * {"isOk":true,"data":..} or {"isOk":false,"errorCode":n,"error":".."}. Private calls
 * ("pri/", "pay/pri/") name their user by sessionKey (10006 when unknown); every signed call has
 * its "sign" checked. Each area's endpoints live in a class of their own, registered in
 * {@link #StubServer(int)}.
 *
 * The app finds it through the system property "tunneltone.server" (APIBaseManager.BASE_URL).
 */
public class StubServer {

    /** Path prefix of the app's API, as in the default BASE_URL. */
    public static final String API = "/iparking-api-app/";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /** A call's form fields and the account its sessionKey names (null on public calls). */
    public static class Call {
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public JSONObject account;
        public String path;
        /** The request body as text (for callers that post JSON rather than a form). */
        public String body;

        Call(Map<String, String> params, Map<String, byte[]> files) {
            this.params = params;
            this.files = files;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int pageIndex() {
            return Integer.parseInt(params.containsKey("pageIndex") ? get("pageIndex") : "1");
        }

        public int pageSize() {
            return Integer.parseInt(params.containsKey("pageSize") ? get("pageSize") : "20");
        }
    }

    /** An error reply: {"isOk":false,"errorCode":code,"error":message}. */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: returns the reply's "data" (null leaves "data" out), or throws Failure. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Everything the server knows, as loaded from the seed and changed by calls. */
    public JSONObject data;
    /** sessionKey -> account JSON. */
    public final Map<String, JSONObject> sessions = new HashMap<>();

    public StubServer(int port) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        data = new JSONObject(readSeed().replace("{server}", baseUrl()));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        StartApi.register(this);
        AccountApi.register(this);
        SettingApi.register(this);
        PlugPayApi.register(this);
        BillApi.register(this);
        VehicleApi.register(this);
        TrafficApi.register(this);
        PayApi.register(this);
    }

    /** Starts a server on the port of the "tunneltone.server" setting (any free port if none). */
    public static StubServer start() throws IOException, JSONException {
        String url = System.getProperty("tunneltone.server");
        int port = url == null ? 0 : java.net.URI.create(url).getPort();
        StubServer stub = new StubServer(port);
        stub.server.start();
        if (url == null) {
            System.setProperty("tunneltone.server", stub.baseUrl());
        }
        return stub;
    }

    /** Back to the seed: data reloaded, sessions and issued codes forgotten. */
    public synchronized void reset() throws IOException, JSONException {
        data = new JSONObject(readSeed().replace("{server}", baseUrl()));
        sessions.clear();
        AccountApi.codes.clear();
        PlugPayApi.pays = false;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    static String readSeed() throws IOException {
        String path = System.getProperty("stub.seed", "stubs/server/seed.json");
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    // ---- helpers for the endpoint classes ----

    /** Opens a session for the account (as a login does) and returns its LoginInfo JSON. */
    public JSONObject openSession(JSONObject account) throws Exception {
        return AccountApi.session(this, account);
    }

    /** The account with this phone, or null. */
    public JSONObject account(String phone) throws Exception {
        return AccountApi.accountByPhone(this, phone);
    }

    public JSONArray list(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The call's account; a private call without a known sessionKey fails with 10006. */
    public static JSONObject account(Call call) throws Failure {
        if (call.account == null) {
            throw new Failure(10006, "登录已失效，请重新登录");
        }
        return call.account;
    }

    /** One page (pageIndex from 1) of the items; past the end an empty array. */
    public static JSONArray page(JSONArray items, Call call) throws JSONException {
        JSONArray page = new JSONArray();
        int from = (call.pageIndex() - 1) * call.pageSize();
        for (int i = Math.max(from, 0); i < items.length() && i < from + call.pageSize(); i++) {
            page.put(items.get(i));
        }
        return page;
    }

    /** The first object of the array whose key holds value, or null. */
    public static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    // ---- transport ----

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath();
            String method = path.startsWith(API) ? path.substring(API.length()) : path;
            Endpoint endpoint = endpoints.get(method.contains(".") ? method.substring(0, method.indexOf('/') + 1) : method);
            if (endpoint == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Call call = parse(exchange);
            call.path = method;
            checkSign(call);
            String sessionKey = call.params.get("sessionKey");
            if (sessionKey != null) {
                call.account = sessions.get(sessionKey);
            }
            if ((method.startsWith("pri/") || method.startsWith("pay/pri/"))) {
                account(call);
            }
            Object result;
            synchronized (this) {
                result = endpoint.handle(call);
            }
            if (result instanceof RawReply) {
                send(exchange, ((RawReply) result).type, ((RawReply) result).body);
                return;
            } else {
                reply.put("isOk", true);
                if (result != null) {
                    reply.put("data", result);
                }
            }
        } catch (Failure failure) {
            reply = error(failure.code, failure.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: a client must not reuse one to a server that has since restarted.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A reply sent as it is, without the isOk envelope (files, pages, the upload's answer). */
    public static class RawReply {
        final String type;
        final byte[] body;

        public RawReply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public RawReply(JSONObject json) {
            this("application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject error(int code, String message) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("isOk", false).put("errorCode", code).put("error", message);
        } catch (JSONException ignored) {
        }
        return reply;
    }

    /** The app signs every call but the upload: Base64(UPPER(md5("appId"+id+k1+v1..+"secret"+s))),
     *  over its form fields sorted by name (not the headers and file names kept as "x:y"). */
    static void checkSign(Call call) throws Exception {
        String sign = call.params.get("sign");
        if (sign == null) {
            return;
        }
        StringBuilder text = new StringBuilder("appId").append(APP_ID);
        for (Map.Entry<String, String> entry : new TreeMap<>(call.params).entrySet()) {
            if (!entry.getKey().equals("appId") && !entry.getKey().equals("sign") && !entry.getKey().contains(":")) {
                text.append(entry.getKey()).append(entry.getValue());
            }
        }
        text.append("secret").append(APP_SECRET);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        String expected = Base64.getEncoder().encodeToString(hex.toString().toUpperCase().getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(sign)) {
            throw new Failure(10002, "签名错误");
        }
    }

    private static Call parse(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
            params.putIfAbsent("header:" + header.getKey().toLowerCase(), header.getValue().get(0));
        }
        Call call = new Call(params, files);
        call.body = new String(body, StandardCharsets.UTF_8);
        return call;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
