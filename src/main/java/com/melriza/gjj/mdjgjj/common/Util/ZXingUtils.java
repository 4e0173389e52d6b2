/*
 * Renders text as a QR code bitmap. zxing encodes the text as UTF-8 into a bit matrix of the
 * requested size. Each set module becomes a black pixel and each clear one a white pixel.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public class ZXingUtils {

    /**
     * 由文本生成 width x height 的黑白二维码；生成失败时为 null
     */
    public static Bitmap createQRImage(String text, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The character-set hint tells zxing to encode the text as UTF-8, so non-Latin text
            // such as Chinese keeps its characters.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are laid out row by row at index y*width+x, matching setPixels with stride
            // width. An encoding error or an invalid size returns null.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
