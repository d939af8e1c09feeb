/*
 * Hashes text with MD5 and renders the digest as lowercase hex.
 */
package com.velravex.labor.net.base.util;

import java.security.MessageDigest;

/**
 * 公共逻辑
 */
public class CommonLogic {

    /**
     * lowercase hex MD5 of the UTF-8 text
     */
    public String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte non-negative, and %02x pads to two digits, so
                // the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions, and the NullPointerException from a null text, come out wrapped
            // in an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
