package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the gateway stand-in: online consultation chat (A2002). "chat" of the data file holds each
 * user's broker account and topic ("accounts"), the centre's own broker account ("centre") and the
 * conversations ("conversations", one record per message, kept in memory as the app sends). The broker
 * (mosquitto) is given the same accounts; a person at the centre replies by publishing to the user's
 * topic. When a broker is set (the system property MQTT_URL, as for the app), the stand-in listens on
 * the users' topics with the centre account and keeps each message the centre publishes in the
 * conversation, as the real server does.
 */
class ChatApi {
    private static final AtomicInteger CONNECTIONS = new AtomicInteger();

    static void register(Gateway g) {
        g.on("A2002", ChatApi::chat);
    }

    static JsonObject chat(Call call) throws Exception {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        String zjhm = user.get("zjhm").getAsString();
        JsonObject chat = call.gateway.data.getAsJsonObject("chat");
        switch (call.param("type")) {
            case "1":
            case "2":
                listen(call.gateway, chat);
                return login(chat, user);
            case "3":
                return history(chat, zjhm);
            case "4":
                return send(chat, user, call.param("msg"));
            default:
                return Gateway.fail("100007", "未知的操作类型");
        }
    }

    /** "1"/"2": the user's broker login, at the top level ("data") and inside "wkfdata". */
    private static JsonObject login(JsonObject chat, JsonObject user) {
        for (JsonElement e : chat.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("zjhm").equals(user.get("zjhm"))) {
                JsonObject data = new JsonObject();
                data.addProperty("serverId", "1");
                // A client id of its own for each connection, so a new connection never ends another.
                data.addProperty("clientId", account.get("mqttname").getAsString() + "_" + CONNECTIONS.incrementAndGet());
                data.add("mqttname", account.get("mqttname"));
                data.add("mqttpasswd", account.get("mqttpasswd"));
                data.add("topic", account.get("topic"));
                return Gateway.ok("data", data, "wkfdata", Gateway.ok("data", data));
            }
        }
        return Gateway.fail("100008", "未开通在线咨询");
    }

    /** Connects the centre's listener to the broker, once and again after the broker went away. */
    private static void listen(Gateway g, JsonObject chat) throws Exception {
        String url = System.getProperty("MQTT_URL");
        if (url == null) {
            return;
        }
        synchronized (chat) {
            if (g.centre != null && g.centre.isConnected()) {
                return;
            }
            MqttClient client = new MqttClient(url, "centre_gateway_" + CONNECTIONS.incrementAndGet(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            JsonObject centre = chat.getAsJsonObject("centre");
            options.setUserName(centre.get("mqttname").getAsString());
            options.setPassword(centre.get("mqttpasswd").getAsString().toCharArray());
            client.connect(options);
            for (JsonElement e : chat.getAsJsonArray("accounts")) {
                String zjhm = e.getAsJsonObject().get("zjhm").getAsString();
                client.subscribe(e.getAsJsonObject().get("topic").getAsString(), (topic, message) -> {
                    JsonObject m = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
                    if (!"app2org".equals(m.get("msg_type").getAsString())) {
                        m.addProperty("plat_user_name", zjhm);
                        m.addProperty("createtime", LocalDateTime.now().format(MessageApi.TIME));
                        record(chat, m);
                    }
                });
            }
            g.centre = client;
        }
    }

    /** "3": the user's conversation, oldest first, at the top level ("datas") and inside "wkfdata". */
    private static JsonObject history(JsonObject chat, String zjhm) {
        JsonArray datas = new JsonArray();
        JsonArray all = chat.getAsJsonArray("conversations");
        synchronized (all) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("plat_user_name").getAsString().equals(zjhm)) {
                    datas.add(e.deepCopy());
                }
            }
        }
        return Gateway.ok("datas", datas, "wkfdata", Gateway.ok("datas", datas));
    }

    /** "4": keeps a message the user sends to the centre. */
    private static JsonObject send(JsonObject chat, JsonObject user, String msg) {
        if (msg.trim().isEmpty()) {
            return Gateway.fail("100009", "发送消息不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("chat_id", "c" + user.get("grzh").getAsString());
        m.addProperty("plat_user_name", user.get("zjhm").getAsString());
        m.addProperty("msg_type", "app2org");
        m.addProperty("msg_cmd", "");
        m.addProperty("msg_data", msg);
        m.addProperty("createtime", LocalDateTime.now().format(MessageApi.TIME));
        record(chat, m);
        return Gateway.ok();
    }

    /** Adds a message to the conversations; one without an id of its own is numbered after the others. */
    private static void record(JsonObject chat, JsonObject m) {
        JsonArray all = chat.getAsJsonArray("conversations");
        synchronized (all) {
            int id = 0;
            for (JsonElement e : all) {
                String other = e.getAsJsonObject().get("id").getAsString();
                id = other.matches("\\d+") ? Math.max(id, Integer.parseInt(other)) : id;
            }
            if (!m.has("id")) {
                m.addProperty("id", String.valueOf(id + 1));
            }
            all.add(m);
        }
    }
}
