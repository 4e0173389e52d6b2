package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the gateway stand-in: online consultation chat (A2002). "chat" of the data file holds each
 * user's broker account and topic ("accounts"), the centre's own broker account ("centre") and the
 * conversations ("conversations", one record per message, kept in memory as the app sends). The broker
 * (mosquitto) is given the same accounts; a person at the centre replies by publishing to the user's
 * topic.
 */
class ChatApi {
    private static final AtomicInteger CONNECTIONS = new AtomicInteger();

    static void register(Gateway g) {
        g.on("A2002", ChatApi::chat);
    }

    static JsonObject chat(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        String zjhm = user.get("zjhm").getAsString();
        JsonObject chat = call.gateway.data.getAsJsonObject("chat");
        switch (call.param("type")) {
            case "1":
            case "2":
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
        JsonArray all = chat.getAsJsonArray("conversations");
        synchronized (all) {
            int id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(id + 1));
            m.addProperty("chat_id", "c" + user.get("grzh").getAsString());
            m.addProperty("plat_user_name", user.get("zjhm").getAsString());
            m.addProperty("msg_type", "app2org");
            m.addProperty("msg_cmd", "");
            m.addProperty("msg_data", msg);
            m.addProperty("createtime", LocalDateTime.now().format(MessageApi.TIME));
            all.add(m);
        }
        return Gateway.ok();
    }
}
