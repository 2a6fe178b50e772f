/*
 * Turns request parameters into one canonical text, each name=value pair sorted by name and joined
 * with '&'. paramsToSign hashes that text with MD5 after appending a fixed key and upper-cases the
 * hex, while encryptParams passes the same text to DESUtils. Because both go through join, any
 * change to its order or format changes signatures and ciphertexts alike.
 */
package com.dratavan.xchat_android_core.encrypt;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: the parameters sorted by name, joined and digested.
 */
public final class APIEncryptUtil {

    private static final String SIGN_KEY = "onichat_sign_key";

    private APIEncryptUtil() {
    }

    private static String join(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key, so the caller's map order never changes the result, and a
        // null value becomes empty text: {b=2, a=null} joins as "a=&b=2".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    public static String paramsToSign(Map<String, String> params) {
        // For {b=2, a=1} this hashes "a=1&b=2&key=" plus the key, and returns the 32-character hex
        // digest in upper case.
        return MD5Utils.getMD5String(join(params) + "&key=" + SIGN_KEY).toUpperCase();
    }

    public static String encryptParams(Map<String, String> params) throws Exception {
        return DESUtils.DESAndBase64Encrypt(join(params));
    }

    /** Decodes a form body ("a=1&b=2") into its fields. */
    public static Map<String, String> urlEncodeToMap(String content) {
        Map<String, String> map = new HashMap<>();
        // The leading "?" lets Uri read the body as a query string and decode its escapes; for a
        // repeated name, getQueryParameter keeps only the first value.
        Uri uri = Uri.parse("?" + content);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
