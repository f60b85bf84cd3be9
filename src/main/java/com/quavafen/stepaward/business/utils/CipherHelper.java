/*
 * Encrypts text with a javax.crypto Cipher whose key and IV are the raw bytes of strings, then
 * turns the ciphertext into a string through Decoder.BytesDecoder. encrypt uses the class's stored
 * key and IV, while encryptWith takes them from the caller.
 */
package com.quavafen.stepaward.business.utils;

import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {
    private static String key = StringDecoder.decode("");
    private static String iv = StringDecoder.decode("");
    private static CipherHelper instance = null;

    private CipherHelper() {

    }

    public static CipherHelper getInstance() {
        if (instance == null) {
            instance = new CipherHelper();
        }
        return instance;
    }

    /**
     * 加密。
     *
     * @param msg     要加密的内容
     * @param charset 字节化时的编码
     * @param key     密钥
     * @param iv      密钥向量
     */
    public String encryptWith(String msg, String charset, String key, String iv)
            throws Exception {
        Cipher encryptCipher = Cipher.getInstance(StringDecoder.decode(""));
        // Key and IV bytes come from the default charset, and init throws if their lengths do not
        // fit the chosen algorithm.
        byte[] raw = key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(raw, StringDecoder.decode(""));
        encryptCipher.init(
                Cipher.ENCRYPT_MODE,
                keySpec,
                new IvParameterSpec(iv.getBytes()));

        // Message bytes use the named charset, and an unknown charset name throws before anything
        // is encrypted.
        byte[] enc = encryptCipher.doFinal(msg.getBytes(charset));
        return new Decoder.BytesDecoder().decode(enc);
    }

    public String encrypt(String msg, String charset)
            throws Exception {

        return encryptWith(msg, charset, key, iv);
    }

}
