/*
 * Hashes a byte array with the platform MD5 MessageDigest and writes the 16-byte digest as 32
 * lowercase hex characters; main prints one sample hash.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionByMD5 {

    /**
     * 计算字节数组的MD5值，返回32位小写十六进制字符串
     */
    public static String getMD5(byte[] source) {
        String s = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(source);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // The high nibble is shifted down and masked, which also strips the sign extension
                // of negative bytes: byte -93 (0xA3) gives 'a' then '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);

        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the method returns null.
            e.printStackTrace();
        }
        return s;
    }

    //测试并使用
    public static void main(String[] args) {
        String inputStr = "beijing";
        String myinfo = getMD5(inputStr.getBytes());
        System.out.println(myinfo);
    }
}
