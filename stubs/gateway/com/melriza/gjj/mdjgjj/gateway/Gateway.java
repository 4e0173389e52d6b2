package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the fund centre's gateway, which cannot be had here. A small HTTP server that answers each
 * "MDJAPP.&lt;code&gt;" the app calls, computing every answer from the request, its seed data
 * (gateway-data.json beside this file) and what it keeps in memory (users, sessions, captchas, SMS codes,
 * messages, registrations). The app reaches it only through the JVM proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=its port), so the absolute URL arrives here.
 * Run alone: java -cp target/classes:target/test-classes:&lt;gson&gt; com.melriza.gjj.mdjgjj.gateway.Gateway [port]
 */
public class Gateway {
    public interface Handler {
        /** Returns a JsonObject (sent as JSON) or a String (sent as an HTML page). */
        Object handle(Call call) throws Exception;
    }

    private static final Pattern CODE = Pattern.compile("MDJAPP\\.([^/]+?)\\.?/gateway");
    static final Gson GSON = new Gson();

    /** Seed data, changed in memory as the app works. */
    public final JsonObject data;
    /** Session id (the JSESSIONID cookie) to session values; "user" holds the logged-in user's zjhm. */
    final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The last image captcha and SMS code issued; a person reads them off the image or the phone. */
    volatile String lastCaptcha, lastSmsCode;
    /** The centre's listener on the chat broker (ChatApi), once the app asked for a broker login. */
    MqttClient centre;
    private HttpServer server;

    public Gateway(JsonObject data) {
        this.data = data;
        AccountApi.register(this);
        InfoApi.register(this);
        CalculatorApi.register(this);
        QueryApi.register(this);
        RepaymentApi.register(this);
        BankApi.register(this);
        MessageApi.register(this);
        ChatApi.register(this);
        MineApi.register(this);
    }

    /** Loads the seed data from the classpath or from stubs/gateway, and serves on 127.0.0.1:port (0: any free port). */
    public static Gateway start(int port) throws Exception {
        InputStream in = Gateway.class.getResourceAsStream("/gateway-data.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/gateway/gateway-data.json"));
        }
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Gateway gateway = new Gateway(data);
        gateway.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        gateway.server.createContext("/", gateway::serve);
        gateway.server.createContext("/tmiapp/upload/", Gateway::picture);
        gateway.server.start();
        return gateway;
    }

    public static void main(String[] args) throws Exception {
        Gateway gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("gateway stand-in on 127.0.0.1:" + gateway.port()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + gateway.port() + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers the handler of one service code, e.g. "A1000". */
    public void on(String code, Handler handler) {
        handlers.put(code, handler);
    }

    public String lastCaptcha() {
        return lastCaptcha;
    }

    public String lastSmsCode() {
        return lastSmsCode;
    }

    /** Ends every session, as the real gateway does when sessions time out. */
    public void expireSessions() {
        sessions.clear();
    }

    private void serve(HttpExchange exchange) {
        try {
            String uri = exchange.getRequestURI().toString();
            Matcher m = CODE.matcher(uri);
            Handler handler = m.find() ? handlers.get(m.group(1)) : null;
            Object answer;
            String sessionId = sessionId(exchange);
            if (sessionId == null || !sessions.containsKey(sessionId)) {
                sessionId = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sessionId, new ConcurrentHashMap<>());
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/");
            }
            if (handler == null) {
                answer = fail("999999", "未知的服务：" + uri);
            } else {
                answer = handler.handle(new Call(this, query(exchange.getRequestURI().getRawQuery()), sessions.get(sessionId)));
            }
            boolean html = answer instanceof String;
            byte[] body = (html ? (String) answer : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", (html ? "text/html" : "application/json") + ";charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /** A picture the centre links to (a news image, a picture sent in the chat): a plain blue PNG. */
    private static void picture(HttpExchange exchange) {
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x1565C0));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static String sessionId(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    /** {"recode":"000000","msg":"成功"} with the given fields added. */
    public static JsonObject ok(Object... fields) {
        JsonObject o = fail("000000", "成功");
        for (int i = 0; i + 1 < fields.length; i += 2) {
            Object v = fields[i + 1];
            o.add((String) fields[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    public static JsonObject fail(String recode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("recode", recode);
        o.addProperty("msg", msg);
        return o;
    }

    /** A list section of the seed data, e.g. "users". */
    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first object of a list section whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** One {"name","title","info"} row, the shape the app reads in every list. */
    public static JsonObject row(String name, String title, Object info) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("title", title);
        o.addProperty("info", info == null ? "" : String.valueOf(info));
        return o;
    }
}
