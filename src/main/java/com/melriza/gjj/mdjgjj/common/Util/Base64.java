/*
 * Wraps the platform decoder with DEFAULT flags to turn Base64 text into bytes.
 */
package com.melriza.gjj.mdjgjj.common.Util;

/**
 * Base64 解码：接口返回的图片（如客户端下载二维码）为 Base64 文本
 */
public class Base64 {
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
