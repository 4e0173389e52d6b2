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
}
