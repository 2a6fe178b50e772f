/*
 * Encrypts UTF-8 text with DES under a fixed built-in key and returns the cipher bytes as
 * single-line Base64. DESAndBase64 wraps the throwing variant for callers that want a string
 * whatever happens.
 */
package com.dratavan.xchat_android_core.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) then Base64: how passwords and signed parameters are sent.
 */
public final class DESUtils {

    private static final String KEY = "onichat_des_key";

    private DESUtils() {
    }

    public static String DESAndBase64Encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes only the first 8 bytes of the key's UTF-8 bytes, and it throws
        // InvalidKeyException if there are fewer.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        // PKCS5 padding rounds up to whole 8-byte blocks, so 5 bytes of text give 8 cipher bytes,
        // which encode as 12 Base64 characters.
        byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** As DESAndBase64Encrypt; "" when encrypting fails. */
    public static String DESAndBase64(String text) {
        try {
            return DESAndBase64Encrypt(text);
        } catch (Exception e) {
            return "";
        }
    }
}
