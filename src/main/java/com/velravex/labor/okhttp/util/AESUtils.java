/*
 * Encrypts a string with AES-128 in ECB mode and returns Base64 without line breaks.
 */
package com.velravex.labor.okhttp.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类
 */
public class AESUtils {

    /**
     * AES/ECB/PKCS5Padding with the key's UTF-8 bytes padded or cut to 16 bytes; Base64 result.
     */
    public static String encrypt(String content, String key) throws Exception {
        byte[] raw = new byte[16];
        byte[] keyBytes = key.getBytes("UTF-8");
        // A 5-byte key fills raw[0..4] and leaves the rest zero; a 20-byte key keeps only its
        // first 16 bytes.
        System.arraycopy(keyBytes, 0, raw, 0, Math.min(keyBytes.length, raw.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
