/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, using a fixed key and
 * IV built from constant strings. Ciphertext travels as Base64 without line breaks. Each call
 * builds its own Cipher, so no cipher state is shared between calls or threads.
 */
package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-128-CBC with the SDK's own key; text in and out as Base64. */
public final class AESUtils {

    /**
     * Sixteen ASCII characters give 16 bytes, which selects AES-128; the IV below is also 16
     * bytes, the AES block size that CBC requires.
     */
    private static final byte[] KEY = "sceneadsdk.aes.k".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "sceneadsdk.aes.v".getBytes(StandardCharsets.UTF_8);

    private AESUtils() {
    }

    /**
     * Cipher objects keep state between calls and are not thread-safe, hence a new one each time.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String text) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        // Bad Base64 input, a wrong length or broken padding makes decoding or doFinal throw, and
        // the exception reaches the caller.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }
}
