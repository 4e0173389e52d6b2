/*
 * Encrypts text into Base64 ciphertext and decrypts it back, using AES in ECB mode with PKCS5
 * padding under one fixed key held by the class. Each call builds its own Cipher. Null or empty
 * input, and any failure, gives an empty string instead of an exception.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 加解密，密文为 Base64 文本；无法解密的输入返回空串
 */
public class AES {
    /**
     * Both directions use this key, so only decrypt with this same key can read what encrypt
     * produced. Changing it leaves earlier ciphertext unreadable by decrypt.
     */
    private static final byte[] KEY = "gjj.app.aes.key!".getBytes(StandardCharsets.UTF_8);

    public String encrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // The text is Base64-decoded before decryption. Malformed Base64 or bad padding falls
            // into the catch, so a caller gets "" for any text that cannot be read.
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
