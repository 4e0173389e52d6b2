package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the gateway stand-in: online messages. Each message is kept in "messages" of the data file
 * under its writer's ID number ("zjhm"); the centre answers one with {@link #reply}, reached over HTTP
 * as MDJAPP.ZXLYHF (parameters id, org_user_name, return_info).
 */
public class MessageApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Gateway g) {
        g.on("A0109", MessageApi::token);
        g.on("A0110", MessageApi::leave);
        g.on("A0111", MessageApi::mine);
        g.on("ZXLYHF", call -> reply(call.gateway, call.param("id"), call.param("org_user_name"),
                call.param("return_info")) ? Gateway.ok() : Gateway.fail("100006", "留言不存在"));
    }

    /** A0109: an access token for the logged-in user's messages, and the user's name on the message board. */
    static Object token(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        call.session.put("zxlyToken", token);
        return Gateway.ok("data", token, "app_user_name", user.get("username").getAsString());
    }

    /** The answer refusing the call when no user is logged in or the token is not this session's, else null. */
    private static JsonObject refusal(Call call) {
        if (call.user() == null) {
            return Call.sessionExpired();
        }
        if (!call.param("accessToken").equals(call.session.get("zxlyToken"))) {
            return Gateway.fail("100005", "访问令牌无效，请重新进入本页面");
        }
        return null;
    }

    /** A0110: checks the image captcha and stores the message under the user. */
    static Object leave(Call call) {
        JsonObject refused = refusal(call);
        if (refused != null) {
            return refused;
        }
        if (!AccountApi.captchaMatches(call, call.param("imgcheckid"))) {
            return Gateway.fail("100003", "验证码错误");
        }
        JsonArray messages = call.gateway.list("messages");
        synchronized (messages) {
            int id = 0;
            for (JsonElement e : messages) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", id + 1);
            m.addProperty("zjhm", call.user().get("zjhm").getAsString());
            m.addProperty("app_user_name", call.param("app_user_name"));
            m.addProperty("messagetype", call.param("messagetype"));
            m.addProperty("theme", call.param("theme"));
            m.addProperty("information", call.param("content"));
            m.addProperty("user_name", call.param("user_name"));
            m.addProperty("user_contact", call.param("user_contact"));
            m.addProperty("createtime", LocalDateTime.now().format(TIME));
            m.addProperty("isreturn", false);
            messages.add(m);
        }
        return Gateway.ok();
    }

    /** A0111: the user's messages, newest first. */
    static Object mine(Call call) {
        JsonObject refused = refusal(call);
        if (refused != null) {
            return refused;
        }
        String zjhm = call.user().get("zjhm").getAsString();
        List<JsonObject> list = new ArrayList<>();
        JsonArray messages = call.gateway.list("messages");
        synchronized (messages) {
            for (JsonElement e : messages) {
                if (e.getAsJsonObject().get("zjhm").getAsString().equals(zjhm)) {
                    list.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        list.sort((a, b) -> {
            int byTime = b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString());
            return byTime != 0 ? byTime : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        JsonArray datas = new JsonArray();
        list.forEach(datas::add);
        return Gateway.ok("datas", datas);
    }

    /** The centre answers a stored message; false when there is no message with that id. */
    public static boolean reply(Gateway g, String id, String orgUserName, String info) {
        JsonArray messages = g.list("messages");
        synchronized (messages) {
            for (JsonElement e : messages) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("id").getAsString().equals(id)) {
                    m.addProperty("isreturn", true);
                    m.addProperty("return_info", info);
                    m.addProperty("org_user_name", orgUserName);
                    m.addProperty("return_time", LocalDateTime.now().format(TIME));
                    return true;
                }
            }
        }
        return false;
    }
}
