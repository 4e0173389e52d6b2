/*
 * Shrinks a photo for upload. It reads only the bounds first, then decodes with a power-of-two
 * sample size so the image fits within 480x800. It then re-encodes as JPEG, lowering the quality
 * until the bytes fit the cap, and writes the result to the destination file.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：按尺寸采样后按质量压缩，存为上传用的小图
 */
public class ImageUtil {
    private static final float MAX_WIDTH = 480f;
    private static final float MAX_HEIGHT = 800f;
    private static final int MAX_KB = 100;

    /**
     * 读取 srcPath 的图片，缩到 480x800 以内、100KB 左右，写到 dstPath（所在目录 dir 不存在时创建）
     *
     * @return 压缩后的图片；源图读不出时为 null
     */
    public static Bitmap getimage(String srcPath, String dstPath, String dir) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int scale = 1;
        // Doubles the sample size until both sides fit. For example, 1920x2560 stops at scale 4,
        // giving 480x640. Because the division is integer, a side equal to the limit counts as
        // fitting.
        while (opts.outWidth / scale > MAX_WIDTH || opts.outHeight / scale > MAX_HEIGHT) {
            scale *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 100 while the JPEG is over 100KB, and never goes below 10. A
        // very large image can therefore stay above the cap. out.size()/1024 truncates, so
        // anything under 101KB passes.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        new File(dir).mkdirs();
        // Write errors are only logged, and the decoded bitmap is returned either way.
        try (FileOutputStream file = new FileOutputStream(dstPath)) {
            out.writeTo(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
