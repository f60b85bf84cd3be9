package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The SDK's wire encoding: request bodies go out as Base64 text, replies come back the same
 * way; the OkHttp path encrypts with {@link AESUtils}; signatures are SHA-256 hex digests.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String encrypt(String text) {
        try {
            return AESUtils.encrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            return AESUtils.decrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signature of a request header. */
    public static String sign(JSONObject json) {
        return digest(json.toString(), "SHA-256");
    }

    public static String signRequestBody(String body) {
        return digest(body, "SHA-256");
    }

    /** A file name made from a URL. */
    public static String encodeFileName(String url) {
        return digest(url, "MD5");
    }

    private static String digest(String text, String algorithm) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
