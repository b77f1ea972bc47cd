/*
 * Stand-in for the SDK's server, not the real one: init config, login (a new account name is
 * registered), roles, pay orders, real name and sub-accounts, kept in memory, on the JDK's own HTTP
 * server on loopback. Billing is a stand-in too: an order stays unpaid unless markPaid is called,
 * which only tests do. Form posts in, {"code": 0 or 1, "msg", "data"} out.
 * Start it by hand with: mvn -q compile exec:java
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer {
    public static final int PORT = 18080;
    /** What init answers; tests may change it. */
    public final JSONObject config;
    /** uid -> the roles uploaded for it */
    public final Map<String, List<Map<String, String>>> roles = new ConcurrentHashMap<>();
    /** cp_order_id -> the order's values */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    /** account name -> {password, uid} */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** session id -> account name */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** account name -> [{uid, name}] */
    private final Map<String, JSONArray> subsidiaries = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    private HttpServer server;

    public SdkServer() throws JSONException {
        config = new JSONObject()
                .put("base", new JSONObject()
                        .put("float_ball", new JSONObject().put("status", "yes"))
                        .put("quick_reg", "yes")
                        .put("auto_pass", "no")
                        .put("notice", "欢迎")
                        .put("notice_url", "/notice")
                        .put("bind_phone", "no")
                        .put("bind_authentication", "yes"))
                .put("mobile_areas", new JSONArray().put("+86"))
                .put("login_types", new JSONArray().put("account"))
                .put("share_types", new JSONArray().put("wechat"))
                .put("pay_types", new JSONArray().put("alipay").put("wechat"))
                .put("agreement", "用户协议: 请遵守游戏规则");
    }

    public static void main(String[] args) throws Exception {
        new SdkServer().start(PORT);
        System.out.println("SDK server stand-in on 127.0.0.1:" + PORT);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String reply;
                try {
                    reply = answer(exchange).toString();
                } catch (JSONException e) {
                    reply = "{\"code\":1,\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
                }
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The billing stand-in: marks the game's order paid. */
    public void markPaid(String cpOrderId) {
        paid.add(cpOrderId);
    }

    private JSONObject answer(HttpExchange exchange) throws JSONException {
        Map<String, String> p = form(exchange);
        String path = exchange.getRequestURI().getPath();
        switch (path) {
            case "/init":
                return ok(config);
            case "/login": {
                String name = p.get("account");
                String password = p.get("password");
                if (empty(name) || empty(password)) {
                    return error("账号或密码为空");
                }
                accounts.putIfAbsent(name, new String[]{password, String.valueOf(nextUid.getAndIncrement())});
                String[] account = accounts.get(name);
                if (!account[0].equals(password)) {
                    return error("密码错误");
                }
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, name);
                exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sessionId + "; Path=/");
                return ok(new JSONObject().put("uid", account[1]).put("user_name", name).put("session_id", sessionId));
            }
            case "/role":
                if (empty(p.get("uid"))) {
                    return error("缺少uid");
                }
                roles.computeIfAbsent(p.get("uid"), k -> new ArrayList<>()).add(p);
                return ok(null);
            case "/pay":
                orders.putIfAbsent(p.get("cp_order_id"), p);
                return paid.contains(p.get("cp_order_id")) ? ok(null) : error("订单未支付");
            case "/realname": {
                String idCard = p.get("id_card");
                if (empty(p.get("real_name")) || idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
                    return error("身份证号格式错误");
                }
                try {
                    LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                    return ok(new JSONObject().put("age", Period.between(birth, LocalDate.now()).getYears()));
                } catch (DateTimeException e) {
                    return error("身份证号格式错误");
                }
            }
            case "/subsidiary/list":
            case "/subsidiary/add": {
                String name = sessions.get(cookie(exchange));
                if (name == null) {
                    return error("请先登录");
                }
                JSONArray list = subsidiaries.computeIfAbsent(name, k -> new JSONArray());
                if (path.endsWith("add")) {
                    list.put(new JSONObject().put("uid", String.valueOf(nextUid.getAndIncrement())).put("name", "小号" + (list.length() + 1)));
                }
                return ok(list);
            }
            default:
                return error("unknown " + path);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject error(String msg) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", msg);
    }

    private static String cookie(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        return cookie == null ? "" : cookie.replace("sid=", "");
    }

    private static Map<String, String> form(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
