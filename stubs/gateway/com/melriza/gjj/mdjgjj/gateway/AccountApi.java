package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Part of the gateway stand-in: log in, register, find and change password.
 */
class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(Gateway g) {
        g.on("A0208", AccountApi::captcha);
        g.on("A1000", AccountApi::login);
        g.on("A1004", AccountApi::smsCode);
        g.on("A1003", AccountApi::registerUser);
        g.on("A1018", AccountApi::faceStart);
        g.on("A1019", AccountApi::faceResult);
        g.on("A1020", AccountApi::faceLogin);
        g.on("A1008", AccountApi::findPassword);
        g.on("A1007", AccountApi::changePassword);
    }

    /** Issues a four-digit image captcha for this session. */
    static JsonObject captcha(Call call) throws Exception {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        call.session.put("captcha", code);
        call.gateway.lastCaptcha = code;
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1565C0));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 14, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Gateway.ok("imgbase64", Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /** Checks and spends the session's image captcha. */
    static boolean captchaMatches(Call call, String answer) {
        Object issued = call.session.remove("captcha");
        return issued != null && issued.equals(answer);
    }

    /** The user whose ID number or phone is the given name, or null. */
    static JsonObject userByName(Gateway g, String name) {
        JsonObject user = g.find("users", "zjhm", name);
        return user != null ? user : g.find("users", "sjhm", name);
    }

    /** Logs the user into this session and answers with the user's fields. */
    static JsonObject logIn(Call call, JsonObject user) {
        call.session.put("user", user.get("zjhm").getAsString());
        JsonObject answer = Gateway.ok();
        for (String field : new String[]{"username", "grzh", "sjhm", "zjlx", "zjhm", "accname", "instcode", "instname"}) {
            if (user.has(field)) {
                answer.add(field, user.get(field));
            }
        }
        return answer;
    }

    static JsonObject login(Call call) {
        JsonObject json = call.json();
        if (!captchaMatches(call, call.param("yzm"))) {
            return Gateway.fail("100003", "验证码错误");
        }
        JsonObject user = userByName(call.gateway, json.has("des") ? json.get("des").getAsString() : "");
        String pwd = json.has("pwd") ? Call.decrypt(json.get("pwd").getAsString()) : "";
        if (user == null || !user.get("pwd").getAsString().equals(pwd)) {
            return Gateway.fail("100004", "用户名或密码错误");
        }
        return logIn(call, user);
    }

    static String str(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    /** "Sends" a six-digit SMS code to the phone for this ID number and fund account (logged, and kept for the session). */
    static JsonObject smsCode(Call call) {
        JsonObject json = call.json();
        if (call.gateway.find("users", "zjhm", str(json, "zjhm")) != null) {
            return Gateway.fail("100005", "该证件号码已注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        json.addProperty("code", code);
        call.session.put("sms", json);
        call.gateway.lastSmsCode = code;
        System.out.println("gateway: SMS code " + code + " sent to " + str(json, "sjhm"));
        return Gateway.ok("msg", "短信验证码已发送");
    }

    /** Adds a user when the SMS code issued to this session for the same ID, account and phone matches. */
    static JsonObject registerUser(Call call) {
        JsonObject json = call.json();
        String zjhm = str(json, "zjhm");
        if (call.gateway.find("users", "zjhm", zjhm) != null) {
            return Gateway.fail("100005", "该证件号码已注册");
        }
        Object issued = call.session.get("sms");
        JsonObject sms = issued instanceof JsonObject ? (JsonObject) issued : new JsonObject();
        if (!str(json, "mescode").equals(str(sms, "code")) || !zjhm.equals(str(sms, "zjhm"))
                || !str(json, "accnum").equals(str(sms, "grzh")) || !str(json, "sjhm").equals(str(sms, "sjhm"))) {
            return Gateway.fail("100006", "短信验证码错误");
        }
        String pwd = Call.decrypt(str(json, "pwd"));
        if (!pwd.equals(Call.decrypt(str(json, "cfmqrypwd")))) {
            return Gateway.fail("100007", "两次输入的密码不一致");
        }
        call.session.remove("sms");
        JsonObject user = new JsonObject();
        user.addProperty("zjhm", zjhm);
        user.addProperty("xingming", str(json, "xingming"));
        user.addProperty("accname", str(json, "xingming"));
        user.addProperty("username", str(json, "des"));
        user.addProperty("grzh", str(json, "accnum"));
        user.addProperty("sjhm", str(json, "sjhm"));
        user.addProperty("zjlx", str(sms, "zjlx"));
        user.addProperty("pwd", pwd);
        user.addProperty("instcode", call.param("centerId"));
        call.gateway.list("users").add(user);
        return Gateway.ok("msg", "注册成功");
    }

    /** Issues a face-check number for an ID number whose stored name matches, with the sign-in app's page for it. */
    static JsonObject faceStart(Call call) {
        JsonObject json = call.json();
        JsonObject user = call.gateway.find("users", "zjhm", str(json, "cardno"));
        if (user == null || !str(user, "xingming").equals(Call.decrypt(str(json, "name")))) {
            return Gateway.fail("100008", "证件号码与姓名不符");
        }
        String bizno = System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000));
        call.session.put("bizno:" + bizno, str(user, "zjhm"));
        return Gateway.ok("url", "http://203.0.113.10:8088/tmiapp/faceverify?bizno=" + bizno, "bizno", bizno);
    }

    /** The face-check result for a number this session was issued: no recode, only "passed" (or "__errmsg"). */
    static JsonObject faceResult(Call call) {
        Object zjhm = call.session.get("bizno:" + str(call.json(), "bizno"));
        JsonObject answer = new JsonObject();
        answer.addProperty("passed", zjhm != null ? "true" : "false");
        if (zjhm == null) {
            answer.addProperty("__errmsg", "认证未通过");
        } else {
            call.session.put("facePassed", zjhm);
        }
        return answer;
    }

    /** Logs in the user whose face check passed in this session. */
    static JsonObject faceLogin(Call call) {
        String zjhm = str(call.json(), "des");
        JsonObject user = call.gateway.find("users", "zjhm", zjhm);
        if (user == null || !zjhm.equals(call.session.remove("facePassed"))) {
            return Gateway.fail("100009", "人脸认证未通过");
        }
        return logIn(call, user);
    }

    /** Sets a new password for the ID number. */
    static JsonObject findPassword(Call call) {
        JsonObject json = call.json();
        JsonObject user = call.gateway.find("users", "zjhm", str(json, "zjhm"));
        String pwd = Call.decrypt(str(json, "pwd"));
        if (user == null) {
            return Gateway.fail("100010", "该证件号码未注册");
        } else if (!pwd.equals(Call.decrypt(str(json, "cfmqrypwd")))) {
            return Gateway.fail("100007", "两次输入的密码不一致");
        }
        user.addProperty("pwd", pwd);
        return Gateway.ok();
    }

    /** Changes the logged-in user's password when the old one matches. */
    static JsonObject changePassword(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        JsonObject json = call.json();
        String pwd = Call.decrypt(str(json, "newqrypwd"));
        if (!str(user, "pwd").equals(Call.decrypt(str(json, "pwd")))) {
            return Gateway.fail("100011", "原密码错误");
        } else if (!pwd.equals(Call.decrypt(str(json, "cfmqrypwd")))) {
            return Gateway.fail("100007", "两次输入的密码不一致");
        }
        user.addProperty("pwd", pwd);
        return Gateway.ok();
    }
}
