package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.common.Util.AES;

import java.util.Map;

/**
 * Part of the gateway stand-in: one request, with its parameters (public fields and the call's own values)
 * and the caller's session.
 */
public class Call {
    public final Gateway gateway;
    public final Map<String, String> params;
    public final Map<String, Object> session;
    private static final AES AES = new AES();

    Call(Gateway gateway, Map<String, String> params, Map<String, Object> session) {
        this.gateway = gateway;
        this.params = params;
        this.session = session;
    }

    /** A parameter, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The JSON the app sends as ybmapMessage, empty when absent. */
    public JsonObject json() {
        String s = param("ybmapMessage");
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    public static String decrypt(String s) {
        return AES.decrypt(s);
    }

    public static String encrypt(String s) {
        return AES.encrypt(s);
    }

    /** The logged-in user of this session, or null when the session has none. */
    public JsonObject user() {
        Object zjhm = session.get("user");
        return zjhm == null ? null : gateway.find("users", "zjhm", (String) zjhm);
    }

    /** The answer to give when the session has no logged-in user. */
    public static JsonObject sessionExpired() {
        return Gateway.fail("299998", "会话已失效，请重新登录");
    }
}
