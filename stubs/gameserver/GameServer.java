package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the two game servers the SDK layers talk to: the union platform's (/union/, JSON
 * bodies) and the fusion layer's (/fusion/, form bodies). One HTTP server on loopback; every answer
 * is computed from the request, and a refused request gets HTTP 403.
 */
public class GameServer {
    private static final String SECRET = "stand-in-key";
    private static final Gson gson = new Gson();
    private static HttpServer server;
    /** Every request as "path body", in arrival order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final Set<String> failing = ConcurrentHashMap.newKeySet();
    private static final AtomicBoolean refuseVerify = new AtomicBoolean();
    private static final Set<String> users = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger orders = new AtomicInteger();

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", GameServer::handle);
        server.start();
    }

    /** The next request to this path fails with HTTP 500; only tests call it. */
    public static void failNext(String path) {
        failing.add(path);
    }

    /** The next union verify is answered with status 0, a refused user; only tests call it. */
    public static void refuseNextVerify() {
        refuseVerify.set(true);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(path + " " + body);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        int status = 200;
        Object answer;
        try {
            if (failing.remove(path)) {
                status = 500;
                answer = null;
            } else if (path.startsWith("/union/")) {
                answer = union(path.substring(7), JsonParser.parseString(body).getAsJsonObject(), host);
            } else {
                answer = fusion(path.substring(path.indexOf('/', 1) + 1), form(body), host);
            }
        } catch (RuntimeException e) {
            answer = null;
        }
        if (answer == null && status == 200) {
            status = 403;
        }
        byte[] out = gson.toJson(answer == null ? new HashMap<>() : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        System.out.println("[game server stand-in] " + path + " -> " + status);
    }

    private static Object union(String action, JsonObject request, String host) {
        String gameId = request.get("gameId").getAsString();
        JsonObject creq = request.getAsJsonObject("creq");
        switch (action) {
            case "verify": {
                String userId = creq.get("userId").getAsString();
                if (!creq.get("sign").getAsString().equals(sign(userId, creq.get("time").getAsString(), creq.get("guid").getAsString()))) {
                    return null;
                }
                Map<String, Object> cres = new HashMap<>();
                cres.put("status", refuseVerify.getAndSet(false) ? 0 : 1);
                cres.put("channelOpenId", gameId + "_" + userId);
                cres.put("sign", sign(gameId, userId, request.get("packetCode").getAsString()));
                return Map.of("data", Map.of("cres", cres));
            }
            case "order": {
                if (creq.get("channelOpenID").getAsString().isEmpty()) {
                    return null;
                }
                JsonObject order = request.getAsJsonObject("order");
                order.addProperty("channelResOrderCode", "U" + gameId + "-" + orders.incrementAndGet());
                order.addProperty("cResNotifyUrl", host + "/union/notify");
                order.addProperty("cResChannelProductCode", request.get("packetCode").getAsString() + "." + order.get("gameProductId").getAsString());
                order.addProperty("cResChannelProductPrice", order.get("gameProductPrice").getAsString());
                return order;
            }
            case "report":
                // The result code: 1 when the role data names a role, 0 when it doesn't.
                JsonObject role = request.getAsJsonObject("role");
                return role.has("roleId") && !role.get("roleId").getAsString().isEmpty() ? 1 : 0;
            default:
                return null;
        }
    }

    private static Object fusion(String action, Map<String, String> params, String host) {
        Map<String, Object> answer = new HashMap<>();
        switch (action) {
            case "sdk/init":
                answer.put("agreementUrl", host + "/fusion/jg_yinsi.html?package_id=" + params.get("package_id"));
                answer.put("policyUrl", host + "/fusion/jg_xieyi.html?package_id=" + params.get("package_id"));
                return answer;
            case "user/login_verify": {
                if (params.get("uid").isEmpty() || params.get("session").isEmpty()) {
                    return null;
                }
                String userId = params.get("channel_name") + "_" + params.get("uid");
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String guid = UUID.randomUUID().toString();
                answer.put("user_id", userId);
                answer.put("time", time);
                answer.put("guid", guid);
                answer.put("new_sign", sign(userId, time, guid));
                answer.put("cp_ext", params.get("package_id"));
                answer.put("age", "18");
                answer.put("realNameStatus", "1");
                answer.put("isVisitors", "0");
                // A user seen for the first time is registered by this login.
                answer.put("ext", users.add(userId) ? Map.of("type", "registerAndLogin") : Map.of());
                return answer;
            }
            case "pay/order":
                if (params.getOrDefault("cpUserInfo", "").isEmpty()) {
                    return null;
                }
                answer.put("order_id", "F" + params.get("package_id") + "-" + orders.incrementAndGet());
                return answer;
            case "sdk/show_vip":
            case "sdk/get_like": {
                JsonObject role = JsonParser.parseString(params.get("data")).getAsJsonObject();
                boolean known = role.has("roleId") && !role.get("roleId").getAsString().isEmpty();
                answer.put("status", known ? 1 : 0);
                if (known) {
                    JsonObject info = new JsonObject();
                    info.add("roleId", role.get("roleId"));
                    info.add("vip", role.get("vip"));
                    answer.put("data", info.toString());
                }
                return answer;
            }
            case "channel/channel_login_log":
            case "sdk/record_log":
                answer.put("status", 1);
                return answer;
            default:
                return null;
        }
    }

    /** The sign the fusion server gives a login and the union server checks. */
    private static String sign(String a, String b, String c) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((a + "&" + b + "&" + c + "&" + SECRET).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
