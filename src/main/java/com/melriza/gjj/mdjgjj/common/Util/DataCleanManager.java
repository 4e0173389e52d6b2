/*
 * Measures and empties the app's cache directory. The size is summed recursively over every file
 * beneath it and formatted in KB, MB or GB. Cleaning deletes each child recursively and leaves the
 * cache directory itself in place.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：统计并清除应用缓存目录（图片与网络缓存都在其中）
 */
public class DataCleanManager {

    /**
     * 缓存大小，如 "0KB"、"12.50KB"、"1.20MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        return getFormatSize(getFolderSize(context.getCacheDir()));
    }

    /**
     * 清除应用缓存目录下的全部内容
     */
    public static void cleanInternalCache(Context context) {
        // Only the children are deleted, so the cache directory stays and can be written to at
        // once. A null listing means there is nothing to delete.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Children are removed before the directory itself, because a directory can only be deleted
     * once it is empty.
     */
    private static void deleteDir(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        file.delete();
    }

    /**
     * Units step by 1024, with two decimals rounded half up. For example, 1536 bytes gives 1.50KB
     * and 1048576 bytes gives 1.00MB. Sizes under 1KB still show in KB, so 512 bytes is 0.50KB.
     */
    private static String getFormatSize(long size) {
        if (size == 0) {
            return "0KB";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(mb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
