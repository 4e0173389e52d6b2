package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Part of the gateway stand-in: message centre, client QR code, version.
 * Seed data: "infocenter" (messages; flag "1" public, "0" personal with the owner's userid) and "app" (the
 * Android and iOS download addresses and the latest Android version).
 */
class MineApi {
    static void register(Gateway g) {
        g.on("A0014", MineApi::messages);
        g.on("A0112", MineApi::qrCodes);
        g.on("A0010", MineApi::latestVersion);
    }

    /** Public (flag 1) or the given user's personal (flag 0) messages, newest first, page pageNum (from 0) of pageSize. */
    static JsonObject messages(Call call) {
        String flag = call.param("flag");
        String userid = call.param("userid");
        if ("0".equals(flag) && (call.user() == null || !call.user().get("zjhm").getAsString().equals(userid))) {
            return Call.sessionExpired();
        }
        int pageNum;
        int pageSize;
        try {
            pageNum = Integer.parseInt(call.param("pageNum"));
            pageSize = Integer.parseInt(call.param("pageSize"));
        } catch (NumberFormatException e) {
            return Gateway.fail("100001", "分页参数错误");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.gateway.list("infocenter")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("flag").getAsString().equals(flag)
                    && ("1".equals(flag) || m.get("userid").getAsString().equals(userid))) {
                found.add(m);
            }
        }
        found.sort((a, b) -> b.get("datemodified").getAsString().compareTo(a.get("datemodified").getAsString()));
        JsonArray page = new JsonArray();
        for (int i = pageNum * pageSize; i >= 0 && i < found.size() && i < (pageNum + 1) * pageSize; i++) {
            JsonObject m = found.get(i);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"title", "param2", "datemodified"}) {
                row.add(field, m.get(field));
            }
            page.add(row);
        }
        return Gateway.ok("result", page);
    }

    /** The download addresses of the Android and iOS clients as QR code images (PNG, base64). */
    static JsonObject qrCodes(Call call) throws Exception {
        JsonObject app = call.gateway.data.getAsJsonObject("app");
        return Gateway.ok(
                "twodimensionalAndroid", qrPng(app.getAsJsonObject("android").get("download").getAsString()),
                "twodimensionalIOS", qrPng(app.getAsJsonObject("ios").get("download").getAsString()));
    }

    static String qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** The latest Android client; isupdate is "1" when it is newer than the caller's currenVersion. */
    static JsonObject latestVersion(Call call) {
        JsonObject android = call.gateway.data.getAsJsonObject("app").getAsJsonObject("android");
        String latest = android.get("version").getAsString();
        return Gateway.ok("version", latest,
                "url", android.get("download").getAsString(),
                "content", android.get("content").getAsString(),
                "isupdate", compareVersions(latest, call.param("currenVersion")) > 0 ? "1" : "0");
    }

    /** Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
