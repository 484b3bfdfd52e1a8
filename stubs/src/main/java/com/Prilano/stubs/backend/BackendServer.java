/*
 * Stand-in for the app's backend servers, which can't be had: the configuration (VSTB) server,
 * discovery (catalogue, guide, search), UMS (sign-in, a plain stand-in), personalization
 * (favourites, bookmarks, history), heartbeat, geo-IP location, entitlement token, partner
 * playback URL and sponsored-data services, plus the images and the HLS stream they point at.
 * One loopback HTTP server answers them all from the shipped data file catalog.json (see Catalog);
 * per-user state lives in memory while it runs. Start: main(port) (0 = any free port) or
 * start(port) in-process; the app's VSTB server URL setting is pointed at baseUrl() + "app".
 */
package com.Prilano.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.Prilano.stubs.backend.Catalog.DAY;
import static com.Prilano.stubs.backend.Catalog.MINUTE;
import static com.Prilano.stubs.backend.Catalog.obj;

public final class BackendServer implements HttpHandler {

    /** The key the app gives for startup values (QPUtils.DECRYPT_KEY_FOR_701). */
    static final String STARTUP_CONFIGURATION_KEY = "REPLACE_WITH_KEY";
    private static final String CATALOG_KEY = "stand-in-catalog";
    private static final int INVALID_CREDENTIALS = 30101;
    private static final int INVALID_TOKEN = 32603;
    private static final int BLACKOUT = 40014;
    private static final int FAST_FORWARD = 40011;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalog catalog = new Catalog();
    private final JsonObject secrets = catalog.data.getAsJsonObject("secrets");
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Map<String, Object>>>> lists = new HashMap<>();
    private final Map<String, String> nonces = new ConcurrentHashMap<>();
    private final Set<String> sponsored = ConcurrentHashMap.newKeySet();

    /** A signed-in user: tToken from login, OVAT from entitlements; each expires. */
    private static final class Session {
        final JsonObject account;
        final String travellingSession = UUID.randomUUID().toString();
        volatile String tToken;
        volatile long tTokenExpiry;
        volatile String ovat;
        volatile long ovatExpiry;

        Session(JsonObject account) {
            this.account = account;
        }
    }

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http);
        backend.catalog.setBaseUrl(backend.baseUrl());
        http.createContext("/", backend);
        http.setExecutor(backend.executor);
        http.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
        System.out.println("VSTB_SERVER_URL=" + backend.baseUrl() + "app");
    }

    // ---- plumbing ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            route(ex, path, q, readBody(ex));
        } catch (RuntimeException e) {
            send(ex, 500, failure("InternalServerError", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                q.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject form = new JsonObject();
        if (!text.isEmpty()) {
            for (Map.Entry<String, String> e : query(text).entrySet()) {
                form.addProperty(e.getKey(), e.getValue());
            }
        }
        return form;
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(plain(body)).getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json; charset=UTF-8", bytes);
    }

    /** Copies into ArrayList/LinkedHashMap: Gson can't build the JDK's private list classes on newer JVMs. */
    private static Object plain(Object value) {
        if (value instanceof Map) {
            Map<Object, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                copy.put(e.getKey(), plain(e.getValue()));
            }
            return copy;
        }
        if (value instanceof java.util.Collection) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (java.util.Collection<?>) value) {
                copy.add(plain(o));
            }
            return copy;
        }
        return value;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The error body of the discovery and generic calls (QPErrorHeaderGSON). */
    private static Map<String, Object> failure(String exception, String message) {
        return obj("header", obj("status", "failure", "pageNumber", 0, "pageSize", 0, "totalElements", 0, "totalPages", 0),
                "error", obj("exception", exception, "message", message));
    }

    private static Map<String, Object> header(int code, String message, Object... errors) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < errors.length; i += 2) {
            list.add(obj("code", errors[i], "description", errors[i + 1]));
        }
        Map<String, Object> h = obj("code", code, "errors", list, "systemTime", System.currentTimeMillis());
        if (message != null) {
            h.put("message", message);
        }
        return h;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? baseUrl() : "http://" + host + "/";
    }

    private String secret(String name) {
        return secrets.get(name).getAsString();
    }

    // ---- routing ----

    private void route(HttpExchange ex, String path, Map<String, String> q, JsonObject body) throws IOException {
        String[] seg = path.split("/");
        switch (seg[0]) {
            case "app":
                vstb(ex, q);
                return;
            case "qp":
            case "v1":
                if (seg.length > 2 && seg[1].equals("users")) {
                    personalization(ex, seg[2], seg.length > 3 ? decode(seg[3]) : null, body);
                } else {
                    ums(ex, path, body);
                }
                return;
            case "hb":
                heartbeat(ex, seg.length > 1 ? seg[1] : "", body);
                return;
            case "geo":
                location(ex);
                return;
            case "ets":
                entitlementToken(ex, body);
                return;
            case "abc":
                abcEntitlement(ex, q);
                return;
            case "rest":
                nbc(ex, path, q, body);
                return;
            case "sponsor":
                sponsorship(ex, seg.length > 1 ? seg[1] : "", q);
                return;
            case "img":
                image(ex, path);
                return;
            case "hls":
                stream(ex, seg);
                return;
            case "web":
                String page = "<html><body><h1>" + (seg.length > 1 ? seg[1] : "") + "</h1></body></html>";
                send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            default:
                discovery(ex, path.startsWith("discovery/") ? path.substring("discovery/".length()) : path, q);
        }
    }

    // ---- configuration (VSTB server) ----

    private void vstb(HttpExchange ex, Map<String, String> q) throws IOException {
        String action = q.get("action");
        long now = System.currentTimeMillis();
        Map<String, Object> answer = obj("apiVersion", catalog.data.get("apiVersion").getAsString(),
                "apiRevision", catalog.data.get("apiRevision").getAsString(), "systemTime", now);
        if ("701".equals(action)) {
            answer.put("status", 0);
            answer.put("startResponse", obj("payload", Collections.singletonList(startupPayload(base(ex)))));
            send(ex, 200, answer);
        } else if ("17".equals(action)) {
            String version = q.containsKey("clientVersion") ? q.get("clientVersion") : q.get("appVersion");
            String minimum = catalog.data.get("minAppVersion").getAsString();
            boolean old = compareVersions(version, minimum) < 0;
            answer.put("status", old ? 500 : 1);
            answer.put("type", old ? "force" : "none");
            answer.put("nextVersion", minimum);
            answer.put("url", old ? base(ex) + catalog.data.get("updateUrl").getAsString() : "");
            answer.put("msg", old ? "Version " + minimum + " or later is required." : "");
            send(ex, 200, answer);
        } else if ("153".equals(action)) {
            // Proxy (cast device) authorization: the user's OVAT, sent as UAT, vouches for the device
            // named by proxiedUniqueId, which gets an OVAT of its own; each device gets a signed PET.
            Session s = byToken(q.get("UAT"), true);
            String device = q.get("proxiedUniqueId");
            String message = s == null ? "Unknown or expired UAT" : device == null ? "No proxiedUniqueId" : "OK";
            answer.put("status", s == null ? 519 : device == null ? 0 : 1);
            answer.put("code", message);
            answer.put("msg", message);
            if (s != null && device != null) {
                Session proxy = new Session(s.account);
                proxy.ovat = UUID.randomUUID().toString();
                proxy.ovatExpiry = s.ovatExpiry;
                sessions.put(proxy.travellingSession, proxy);
                answer.put("token", signed(q.get("uniqueId") + "." + s.ovatExpiry));
                answer.put("proxyDeviceId", device);
                answer.put("proxyOVAT", proxy.ovat);
                answer.put("proxyPET", signed(device + "." + s.ovatExpiry));
            }
            send(ex, 200, answer);
        } else {
            answer.put("status", -1);
            send(ex, 400, answer);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Catalog.parseInt(x[i], 0) : 0, i < y.length ? Catalog.parseInt(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private Map<String, Object> startupPayload(String base) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("UMS", Collections.singletonList(obj("UMSApiURL", base, "GoogleCaptchaEnabled", false)));
        p.put("Discovery", Collections.singletonList(obj("catalogKey", CATALOG_KEY, "catalogURL", base + "discovery/",
                "rootFree", "container/ROOT_FREE", "rootSignedSubscriber", "container/ROOT_SUB",
                "FreePackage", catalog.freePackage(), "defaultGeoCode", catalog.data.get("defaultGeoCode").getAsString())));
        p.put("Personalization", Collections.singletonList(obj("PersonalizationApiURL", base)));
        p.put("System", Collections.singletonList(obj("imageResizerServiceURL", base + "img/",
                "imageResizerSharedSecret", secret("imageSecret"))));
        p.put("Heartbeat", Collections.singletonList(obj("HeartbeatApiURL", base + "hb/", "HeartbeatPeriod", 60,
                "NewRelicHeartbeatPeriod", 60)));
        p.put("MaxMind", Collections.singletonList(obj("MaxMindApiURL", base + "geo/me", "MaxMindUsername", secret("maxMindUser"),
                "MaxMindPassword_ENCRYPTED", encrypt(secret("maxMindPassword")))));
        p.put("NetworkPlayback", Collections.singletonList(obj(
                "ABC", obj("apiKey_ENCRYPTED", encrypt(secret("abcApiKey")), "apiUrl", base + "abc/entitlement",
                        "device", "android", "tokenType", "ets"),
                "NBC", obj("apiKey_ENCRYPTED", encrypt(secret("nbcApiKey")), "sharedSecrets_ENCRYPTED", encrypt(secret("nbcSharedSecret")),
                        "apiUrl", base, "AnvackKey_ENCRYPTED", encrypt(secret("nbcAnvack")),
                        "anvdky_ENCRYPTED", encrypt(secret("nbcAnvdky")), "SecretKey_ENCRYPTED", encrypt(secret("nbcSecretKey")),
                        "anvrqt", secret("nbcAnvrqt")))));
        p.put("SponsoredData", Collections.singletonList(obj("SponsoredDataApiURL", base + "sponsor/config")));
        p.put("EntitlementTokenService", Collections.singletonList(obj("ETSApiURL", base + "ets/token",
                "SharedSecret_ENCRYPTED", encrypt(secret("etsSecret")), "Method", "POST",
                "Header", "Content-Type: application/json", "Body", "{\"channelId\":\"\",\"ovat\":\"\"}")));
        Map<String, Object> web = new LinkedHashMap<>();
        for (String key : new String[] {"LandingPageURL", "TermsAndConditionsURL", "HelpCenterURL", "PrivacyPolicyURL",
                "SupportedDevicesURL", "AccountManagementURL", "ForgotPassword", "AmLogout", "AmCreateAccount",
                "AmPaymentHistory", "AmAccountOverview", "LearnMoreURL", "ForgotUserName", "TermsAndConditionsTxtURL"}) {
            web.put(key, base + "web/" + key);
        }
        p.put("WebConfiguration", Collections.singletonList(web));
        Map<String, Object> caps = obj("HD", obj("Best", "6000", "Better", "4000", "Good", "2500"),
                "SD", obj("Best", "2000", "Better", "1200", "Good", "600"));
        p.put("BitrateCaps", Collections.singletonList(obj("LiveBitrateCaps", caps, "VodBitrateCaps", caps)));
        p.put("Blackout", Collections.singletonList(obj()));
        return p;
    }

    /** The app's own encoding of startup values (QPUtils.encryptValueForStartupConfiguration). */
    static String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(STARTUP_CONFIGURATION_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[cipher.getBlockSize()]));
            return Base64.getUrlEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- UMS (sign-in stand-in) ----

    private JsonObject account(String email) {
        for (JsonElement e : catalog.data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Session byToken(String token, boolean ovat) {
        if (token == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (Session s : sessions.values()) {
            if (ovat ? token.equals(s.ovat) && s.ovatExpiry > now : token.equals(s.tToken) && s.tTokenExpiry > now) {
                return s;
            }
        }
        return null;
    }

    private void ums(HttpExchange ex, String path, JsonObject body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("X-Authorization");
        long now = System.currentTimeMillis();
        switch (path) {
            case "qp/login": {
                JsonObject account = account(str(body, "username"));
                if (account == null || !account.get("password").getAsString().equals(str(body, "password"))) {
                    // Header code -1 without a message: the app shows its "invalid email or password" text.
                    send(ex, 200, obj("header", header(-1, null, INVALID_CREDENTIALS, "Invalid email or password")));
                    return;
                }
                Session s = new Session(account);
                sessions.put(s.travellingSession, s);
                send(ex, 200, loginAnswer(s, now));
                return;
            }
            case "v1/login": {
                Session s = sessions.get(String.valueOf(str(body, "travellingSession")));
                if (s == null) {
                    send(ex, 200, obj("header", header(-1, INVALID_TOKEN + ": Invalid session", INVALID_TOKEN, "Unknown travelling session")));
                    return;
                }
                send(ex, 200, loginAnswer(s, now));
                return;
            }
            case "v1/logout": {
                Session s = byToken(str(body, "id"), false);
                if (s == null) {
                    send(ex, 200, obj("header", header(-1, INVALID_TOKEN + ": Invalid token", INVALID_TOKEN, "Unknown or expired token")));
                    return;
                }
                sessions.remove(s.travellingSession);
                send(ex, 200, obj("header", header(0, "OK")));
                return;
            }
            case "qp/entitlements":
            case "qp/entitlementsRefresh":
            case "qp/whereAMI": {
                Session s = byToken(auth, !path.equals("qp/entitlements"));
                if (s == null) {
                    send(ex, 401, obj("header", header(-1, INVALID_TOKEN + ": Invalid token", INVALID_TOKEN, "Unknown or expired token")));
                    return;
                }
                if (path.equals("qp/whereAMI")) {
                    JsonObject where = locate(ex);
                    String zip = s.account.getAsJsonObject("address").get("zipCode").getAsString();
                    boolean home = where != null && zip.startsWith(where.get("postal").getAsString());
                    send(ex, 200, obj("header", header(0, "OK"), "data", obj("status", home ? "INHOME" : "OUTHOME")));
                    return;
                }
                s.ovat = UUID.randomUUID().toString();
                s.ovatExpiry = now + catalog.data.get("ovatMinutes").getAsLong() * MINUTE;
                List<Object> channels = new ArrayList<>();
                for (JsonObject c : catalog.channels.values()) {
                    if (entitled(s.account, c.get("package").getAsString())) {
                        String id = c.get("id").getAsString();
                        channels.add(obj("name", c.get("name").getAsString(), "call_sign", c.get("callSign").getAsString(),
                                "channel_number", c.get("number").getAsInt(), "cms_resource_id", id, "streamEnabled", Catalog.streamEnabled(c),
                                "distributionRights", c.has("rights") ? c.get("rights").getAsString() : "BOTH",
                                "logoUrl", catalog.image(id, "logo"), "playBackId", c.get("number").getAsInt()));
                    }
                }
                send(ex, 200, obj("header", header(0, "OK"), "data", obj("ovat", s.ovat, "ovat_expiry", s.ovatExpiry,
                        "entitlements", channels, "can", cans(s.account), "subscriptions", packages(s.account))));
                return;
            }
            default:
                send(ex, 404, failure("NotFound", "No service at /" + path));
        }
    }

    /** The account's packages: every account holds the free package, a free account holds it alone. */
    private JsonArray packages(JsonObject account) {
        JsonArray packages = new JsonArray();
        packages.add(catalog.freePackage());
        packages.addAll(account.getAsJsonArray("subscriptions"));
        return packages;
    }

    private boolean entitled(JsonObject account, String pkg) {
        if (pkg.equals(catalog.freePackage())) {
            return true;
        }
        for (JsonElement e : account.getAsJsonArray("subscriptions")) {
            if (e.getAsString().equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> loginAnswer(Session s, long now) {
        JsonObject a = s.account;
        s.tToken = UUID.randomUUID().toString();
        s.tTokenExpiry = now + catalog.data.get("tTokenMinutes").getAsLong() * MINUTE;
        List<Object> subscriptions = new ArrayList<>();
        boolean first = true;
        for (JsonElement e : packages(a)) {
            subscriptions.add(obj("isFreeTrial", false, "name", e.getAsString(), "isBasePackage", first,
                    "endDate", java.time.Instant.ofEpochMilli(now + 365 * DAY).toString(), "sku", e.getAsString()));
            first = false;
        }
        Map<String, Object> account = obj("accountId", a.get("accountId").getAsString(), "customerId", a.get("customerId").getAsString(),
                "countryOfRegistration", "CA", "status", "active", "pinEnabled", a.get("pin").getAsBoolean(),
                "entitlements", obj("subscriptions", subscriptions), "emailVerified", true, "billingAddress", a.get("address"));
        return obj("header", header(0, "OK"), "data", obj(
                "session", obj("ovat", s.ovat, "expiryDate", s.tTokenExpiry, "travellingSession", s.travellingSession, "id", s.tToken),
                "userAccount", account, "tToken", s.tToken, "tToken_expiry", s.tTokenExpiry, "guid", a.get("customerId").getAsString(),
                "can", cans(a)));
    }

    private static List<Object> cans(JsonObject a) {
        List<Object> stbs = new ArrayList<>();
        boolean first = true;
        for (JsonElement e : a.getAsJsonArray("stb")) {
            JsonObject b = e.getAsJsonObject();
            stbs.add(obj("pvr", true, "mac", b.get("mac").getAsString(), "isSelected", first, "alias", b.get("alias").getAsString(),
                    "usage", b.get("usage").getAsString(), "stb_controller", b.get("controller").getAsString(),
                    "model_code", b.get("model").getAsString()));
            first = false;
        }
        return Collections.singletonList(obj("id", a.get("accountId").getAsString(),
                "postal_code", a.getAsJsonObject("address").get("zipCode").getAsString(), "home_gateway", "gw-" + a.get("accountId").getAsString(),
                "stb", stbs));
    }

    // ---- personalization ----

    private void personalization(HttpExchange ex, String kind, String id, JsonObject body) throws IOException {
        Session s = byToken(ex.getRequestHeaders().getFirst("X-Authorization"), true);
        if (s == null) {
            send(ex, 401, obj("header", obj("code", 401, "message", "Session expired", "systemTime", System.currentTimeMillis())));
            return;
        }
        if (!kind.equals("favorites") && !kind.equals("bookmarks") && !kind.equals("history")) {
            send(ex, 404, obj("header", obj("code", 404, "message", "Unknown list " + kind, "systemTime", System.currentTimeMillis())));
            return;
        }
        String method = ex.getRequestMethod();
        long now = System.currentTimeMillis();
        synchronized (lists) {
            Map<String, Map<String, Map<String, Object>>> user = lists.computeIfAbsent(s.account.get("accountId").getAsString(), k -> new HashMap<>());
            Map<String, Map<String, Object>> list = user.computeIfAbsent(kind, k -> new LinkedHashMap<>());
            Map<String, Object> ok = obj("header", obj("code", 0, "message", "OK", "systemTime", now));
            if (method.equals("PUT")) {
                String contentId = str(body, "contentId");
                if (contentId == null || (id != null && !id.isEmpty())) {
                    send(ex, 400, obj("header", obj("code", 400, "message", "contentId missing", "systemTime", now)));
                    return;
                }
                Map<String, Object> item = obj("contentId", contentId, "timestamp", now, "properties", str(body, "properties"));
                if (kind.equals("bookmarks")) {
                    item.put("offset", body.has("offset") ? body.get("offset").getAsLong() : 0L);
                }
                list.remove(contentId);
                list.put(contentId, item);
                send(ex, 200, ok);
            } else if (id == null || id.isEmpty()) {
                List<Map<String, Object>> items = new ArrayList<>(list.values());
                Collections.reverse(items);
                ok.put("data", items);
                send(ex, method.equals("GET") ? 200 : 405, ok);
            } else if (!list.containsKey(id)) {
                send(ex, 404, obj("header", obj("code", 404, "message", id + " not found", "systemTime", now)));
            } else if (method.equals("DELETE")) {
                list.remove(id);
                send(ex, 200, ok);
            } else {
                ok.put("data", list.get(id));
                send(ex, 200, ok);
            }
        }
    }

    // ---- heartbeat: live blackouts ----

    private void heartbeat(HttpExchange ex, String mode, JsonObject body) throws IOException {
        JsonObject channel = null;
        for (JsonObject c : catalog.channels.values()) {
            if (c.get("callSign").getAsString().equals(str(body, "callSign"))) {
                channel = c;
            }
        }
        if (channel == null || !(mode.equals("live") || mode.equals("restart") || mode.equals("lookback"))) {
            send(ex, 404, failure("NotFound", "Unknown channel or mode"));
            return;
        }
        long now = System.currentTimeMillis();
        // Restart and lookback name the playing position as the event start plus an offset.
        long eventStart = parseLong(str(body, "eventStartTime"), 0);
        long position = mode.equals("live") ? now : eventStart + parseLong(str(body, "offsetMs"), 0);
        long[] airing = catalog.airingAt(channel, position);
        Map<String, Object> h = header(0, "OK");
        if (airing != null && catalog.blackedOut(channel, catalog.showAt(channel, airing[0]))) {
            // A blacked-out programme still on air can't be watched; a past one is skipped.
            boolean onAir = mode.equals("live") || airing[1] > now;
            h = obj("code", -1, "message", onAir ? "Blackout" : "Fast forward required", "errors", Collections.singletonList(
                    obj("code", onAir ? BLACKOUT : FAST_FORWARD, "description", onAir ? "Programme not available on this device"
                            : "Skip the blacked-out programme", "offsetMs", onAir ? 0 : airing[1] - eventStart)), "systemTime", now);
        }
        send(ex, 200, obj("header", h));
    }

    // ---- geo-IP location ----

    /** The location table entry for the caller's address; loopback maps to a place in Canada. */
    private JsonObject locate(HttpExchange ex) {
        String address = ex.getRemoteAddress().getAddress().getHostAddress();
        for (JsonElement e : catalog.data.getAsJsonArray("locations")) {
            if (address.startsWith(e.getAsJsonObject().get("prefix").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void location(HttpExchange ex) throws IOException {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (secret("maxMindUser") + ":" + secret("maxMindPassword")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            send(ex, 401, obj("code", "AUTHORIZATION_INVALID", "error", "Invalid user or password"));
            return;
        }
        JsonObject location = locate(ex);
        if (location == null) {
            send(ex, 404, obj("code", "IP_ADDRESS_NOT_FOUND", "error", "No location for this address"));
            return;
        }
        send(ex, 200, obj("location", obj("latitude", location.get("latitude").getAsDouble(), "longitude", location.get("longitude").getAsDouble(),
                "time_zone", location.get("timeZone").getAsString(), "accuracy_radius", location.get("radius").getAsInt()),
                "country", obj("iso_code", location.get("country").getAsString(), "names", obj("en", location.get("countryName").getAsString())),
                "postal", obj("code", location.get("postal").getAsString())));
    }

    // ---- entitlement token and partner playback URLs ----

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret("etsSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String signed(String claim) {
        return claim + "." + sign(claim);
    }

    private void entitlementToken(HttpExchange ex, JsonObject body) throws IOException {
        Session s = byToken(str(body, "ovat"), true);
        JsonObject channel = catalog.channels.get(String.valueOf(str(body, "channelId")));
        Map<String, Object> h;
        if (s == null) {
            h = obj("code", "-1", "message", "Invalid OVAT", "errors", Collections.singletonList(obj("code", "401", "description", "Unknown or expired OVAT")));
        } else if (channel == null) {
            h = obj("code", "-1", "message", "Unknown channel", "errors", Collections.singletonList(obj("code", "404", "description", "Unknown channel")));
        } else if (!entitled(s.account, channel.get("package").getAsString())) {
            h = obj("code", "-1", "message", "Not entitled", "errors", Collections.singletonList(obj("code", "403", "description", "Channel not in subscriptions")));
        } else {
            String claim = channel.get("id").getAsString() + "." + (System.currentTimeMillis() + 10 * MINUTE);
            send(ex, 200, obj("header", obj("code", "0", "message", "OK", "errors", Collections.emptyList()),
                    "data", obj("token", claim + "." + sign(claim), "status", "valid")));
            return;
        }
        send(ex, 200, obj("header", h));
    }

    /** The channel a valid, unexpired entitlement token was issued for; null otherwise. */
    private JsonObject tokenChannel(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])
                || Long.parseLong(parts[1]) < System.currentTimeMillis()) {
            return null;
        }
        return catalog.channels.get(parts[0]);
    }

    private void abcEntitlement(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject channel = secret("abcApiKey").equals(q.get("ak")) ? tokenChannel(q.get("token")) : null;
        if (channel == null || !"abc".equals(channel.get("sdk").getAsString())) {
            send(ex, 403, obj("entitlement", obj("errors", obj("errors", Collections.singletonList(
                    obj("message", "Token or key not accepted for this brand", "code", 403))))));
            return;
        }
        Map<String, Object> asset = obj("lang", "en", "format", "HLS", "value", streamUrl(ex, channel));
        send(ex, 200, obj("entitlement", obj("errors", obj("errors", Collections.emptyList())),
                "channels", obj("channel", Collections.singletonList(obj(
                        "assets", obj("asset", Collections.singletonList(asset)),
                        "trackcode", obj("nielsen", obj("ctype", "content")),
                        "adtarget", obj("freewheel", obj("cid", channel.get("id").getAsString())))))));
    }

    private String streamUrl(HttpExchange ex, JsonObject channel) {
        return base(ex) + "hls/live/" + channel.get("id").getAsString() + "/index.m3u8";
    }

    private void nbc(HttpExchange ex, String path, Map<String, String> q, JsonObject body) throws IOException {
        long seconds = System.currentTimeMillis() / 1000;
        boolean keyOk = secret("nbcAnvack").equals(q.get("anvack"));
        if (path.equals("rest/v2/server_time")) {
            send(ex, keyOk ? 200 : 403, obj("server_time", keyOk ? String.valueOf(seconds) : null));
            return;
        }
        if (!path.equals("rest/v2/mcp/video/nbc")) {
            send(ex, 404, failure("NotFound", "No service at /" + path));
            return;
        }
        JsonObject api = body.has("api") ? body.getAsJsonObject("api") : new JsonObject();
        String ts = String.valueOf(str(api, "anvts"));
        String expected = md5(secret("nbcAnvrqt") + "|" + secret("nbcAnvdky") + "|" + ts + "|" + secret("nbcAnvack") + "|"
                + secret("nbcSecretKey") + "|" + str(api, "anvrid"));
        String problem = !keyOk ? "unknown anvack" : Math.abs(seconds - parseLong(ts, 0)) > 300 ? "stale anvts"
                : !expected.equalsIgnoreCase(String.valueOf(str(api, "anvstk"))) ? "bad anvstk signature" : null;
        JsonObject channel = null;
        for (JsonObject c : catalog.channels.values()) {
            if ("nbc".equals(c.get("sdk").getAsString())) {
                channel = c;
            }
        }
        if (problem != null || channel == null) {
            send(ex, 200, obj("server_time", seconds, "exception", obj("type", "AuthError", "code", 401,
                    "user_msg", "This stream is not available.", "cause", obj("dev_msg", problem, "anvack", q.get("anvack"), "video", "", "mcp", ""))));
            return;
        }
        send(ex, 200, obj("server_time", seconds, "stream_url", streamUrl(ex, channel)));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sponsored data ----

    private void sponsorship(HttpExchange ex, String action, Map<String, String> q) throws IOException {
        String caller = ex.getRemoteAddress().getAddress().getHostAddress();
        String sponsor = "Stand-in Mobile";
        if (action.equals("config")) {
            if (byToken(ex.getRequestHeaders().getFirst("X-Authorization"), true) == null) {
                send(ex, 401, failure("Unauthorized", "Unknown or expired OVAT"));
                return;
            }
            String nonce = UUID.randomUUID().toString().replace("-", "");
            nonces.put(nonce, caller);
            String base = base(ex);
            send(ex, 200, obj("data", obj("sponsorName", sponsor, "setSponsorshipURL", base + "sponsor/set",
                    "checkSponsorshipURL", base + "sponsor/check", "hearbeatIntervalSecs", 300, "splashIntervalDays", 7,
                    "splashText", sponsor + " pays for the data you use to watch.", "learnMoreURL", base + "web/LearnMoreURL",
                    "sponsoredDataToggleSubscribed", "Sponsored data is on", "sponsoredDataToggleUnsubscribed", "Sponsored data is off",
                    "msProxyURL", base, "nonce", nonce)));
            return;
        }
        boolean granted;
        int status;
        if (action.equals("set")) {
            granted = sponsor.equals(q.get("sponsor")) && caller.equals(nonces.remove(String.valueOf(q.get("nonce"))));
            if (granted) {
                sponsored.add(caller);
            }
            status = granted ? 1 : 2;
        } else if (action.equals("check")) {
            granted = sponsored.contains(caller);
            status = granted ? 1 : 0;
        } else {
            send(ex, 404, failure("NotFound", "No service at /sponsor/" + action));
            return;
        }
        ex.getResponseHeaders().set("x-tf-access", granted ? "yes" : "no");
        ex.getResponseHeaders().set("x-tf-status", String.valueOf(status));
        send(ex, granted || action.equals("check") ? 200 : 403, "text/plain", new byte[0]);
    }

    // ---- images and stream ----

    private void image(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int width = Math.min(1920, Math.max(1, Catalog.parseInt(q.get("width"), 16)));
        int height = Math.min(1080, Math.max(1, Catalog.parseInt(q.get("height"), 9)));
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.5f, 0.7f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private void stream(HttpExchange ex, String[] seg) throws IOException {
        JsonObject channel = seg.length == 4 && seg[1].equals("live") ? catalog.channels.get(seg[2]) : null;
        if (channel == null) {
            send(ex, 404, failure("NotFound", "No such stream"));
            return;
        }
        if (seg[3].equals("index.m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", HlsStream.livePlaylist(System.currentTimeMillis()));
        } else if (seg[3].matches("\\d+\\.ts")) {
            // Every .ts segment comes back as 200 with no body (length -1 in sendResponseHeaders),
            // unlike a real HLS server, where each segment carries MPEG-TS media; a player here
            // gets the playlist but no media to decode.
            send(ex, 200, "video/mp2t", new byte[0]);
        } else {
            send(ex, 404, failure("NotFound", "No such segment"));
        }
    }

    // ---- discovery ----

    private void discovery(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String key = q.get("apiKey");
        if (key != null && !key.isEmpty() && !key.equals(CATALOG_KEY)) {
            send(ex, 401, failure("UnauthorizedException", "Unknown apiKey"));
            return;
        }
        long now = System.currentTimeMillis();
        String[] seg = path.split("/");
        String id = seg.length > 1 ? decode(seg[1]) : null;
        String pageNumber = q.get("pageNumber");
        String pageSize = q.get("pageSize");
        String sort = q.get("sortPaginatedBy");
        List<Map<String, Object>> items = new ArrayList<>();
        switch (seg[0]) {
            case "geoSearch":
                if (q.containsKey("for")) {
                    items = catalog.search(q.get("for"), types(q), now);
                    break;
                }
                if (q.containsKey("resourceIds")) {
                    items = lookup(Catalog.ids(q.get("resourceIds")), "channels", now);
                    if (items.isEmpty()) {
                        send(ex, 404, failure("ResourceNotFoundException", "No channel " + q.get("resourceIds")));
                        return;
                    }
                    break;
                }
                Set<String> pkgs = Catalog.packages(q.containsKey("subscriptionPackage") ? q.get("subscriptionPackage") : q.get("entitlements"));
                for (JsonObject c : catalog.channels.values()) {
                    if (pkgs == null || pkgs.contains(c.get("package").getAsString())) {
                        items.add(catalog.channel(c));
                    }
                }
                break;
            case "epgGrid":
            case "epgTiles": {
                long from = parseLong(q.get("programStartTime"), now);
                long to = parseLong(q.get("programEndTime"), from);
                items = catalog.guide(Catalog.ids(q.get("channels")), from, to, Catalog.parseInt(pageSize, 0),
                        "true".equals(q.get("replay")), now);
                pageSize = null;
                break;
            }
            case "programs":
                items = lookup(Catalog.ids(q.get("resourceIds")), "programs", now);
                if (items.isEmpty()) {
                    send(ex, 404, failure("ResourceNotFoundException", "No programme " + q.get("resourceIds")));
                    return;
                }
                break;
            case "container": {
                if (id == null || !(catalog.containers.containsKey(id) || catalog.networks.containsKey(id))) {
                    send(ex, 404, failure("ResourceNotFoundException", "No container " + id));
                    return;
                }
                Set<String> wanted = types(q);
                for (Map<String, Object> r : catalog.contents(id)) {
                    // A network is a container that a "networks" filter asks for too.
                    if (wanted == null || wanted.contains(String.valueOf(r.get("resourceType")))
                            || wanted.contains("networks") && "network".equals(r.get("containerType"))) {
                        items.add(r);
                    }
                }
                Map<String, Object> element = catalog.containerElement(id);
                Map<String, Object> answer = Catalog.page(items, pageNumber, pageSize, sort);
                answer.put("mainResource", obj("resource", obj("id", id, "resourceType", "container",
                        "layout", element.get("layout"), "name", element.get("name"))));
                send(ex, 200, answer);
                return;
            }
            case "movies":
            case "tvseries":
                if (id != null) {
                    Map<String, Object> r = catalog.resource(seg[0] + "/" + id, now);
                    if (r == null) {
                        send(ex, 404, failure("ResourceNotFoundException", "No " + seg[0] + " " + id));
                        return;
                    }
                    Map<String, Object> answer = obj("header", obj("status", "success"), "mainResource", obj("resource", r));
                    if (seg[0].equals("tvseries")) {
                        answer.put("paginatedResources", catalog.seasons(catalog.series.get(id)));
                    }
                    send(ex, 200, answer);
                    return;
                }
                if (q.containsKey("resourceIds")) {
                    items = lookup(Catalog.ids(q.get("resourceIds")), seg[0], now);
                } else if (seg[0].equals("movies")) {
                    for (JsonObject m : catalog.movies.values()) {
                        items.add(catalog.movie(m));
                    }
                } else {
                    Set<String> entitled = Catalog.packages(q.get("entitlements"));
                    for (JsonObject s : catalog.series.values()) {
                        if (entitled == null || entitled.contains(s.get("package").getAsString())) {
                            items.add(catalog.series(s));
                        }
                    }
                }
                break;
            case "tvepisodes":
            case "episodesWOSeason": {
                if (q.containsKey("resourceIds")) {
                    items = lookup(Catalog.ids(q.get("resourceIds")), "tvepisodes", now);
                    break;
                }
                String parent = q.containsKey("series") ? q.get("series") : q.get("parentId");
                Integer season = q.containsKey("seasonNumber") ? Integer.valueOf(Catalog.parseInt(q.get("seasonNumber"), 1)) : null;
                if (parent != null && parent.contains("-s") && !catalog.series.containsKey(parent)) {
                    season = Catalog.parseInt(parent.substring(parent.lastIndexOf("-s") + 2), 0);
                    parent = parent.substring(0, parent.lastIndexOf("-s"));
                }
                JsonObject s = parent == null ? null : catalog.series.get(parent);
                if (s == null) {
                    send(ex, 404, failure("ResourceNotFoundException", "No series " + parent));
                    return;
                }
                items = seg[0].equals("episodesWOSeason") ? catalog.episodesWithoutSeason(s) : catalog.episodes(s, season);
                break;
            }
            case "search":
                items = catalog.search(q.get("for"), types(q), now);
                break;
            case "getResources":
                items = lookup(Catalog.ids(q.get("resourceIds")), null, now);
                Set<String> wanted = types(q);
                if (wanted != null) {
                    items.removeIf(r -> !wanted.contains(String.valueOf(r.get("resourceType"))));
                }
                break;
            case "persons": {
                JsonObject p = id == null ? null : catalog.persons.get(id);
                if (p == null) {
                    send(ex, 404, failure("ResourceNotFoundException", "No person " + id));
                    return;
                }
                send(ex, 200, obj("header", obj("status", "success"), "mainResource", obj("resource", catalog.person(p))));
                return;
            }
            default:
                send(ex, 404, failure("ResourceNotFoundException", "No service at /" + path));
                return;
        }
        send(ex, 200, Catalog.page(items, pageNumber, pageSize, sort));
    }

    private List<Map<String, Object>> lookup(List<String> ids, String type, long now) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String one : ids) {
            Map<String, Object> r = catalog.resource(type == null ? one : type + "/" + one, now);
            if (r != null) {
                out.add(r);
            }
        }
        return out;
    }

    private static Set<String> types(Map<String, String> q) {
        String t = q.get("resourceTypes");
        return t == null || t.trim().isEmpty() ? null : new java.util.LinkedHashSet<>(Catalog.ids(t));
    }

    private static long parseLong(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
