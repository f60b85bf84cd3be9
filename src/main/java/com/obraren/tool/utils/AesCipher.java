/*
 * Encrypts a string with a symmetric cipher whose transformation and key algorithm names come from
 * StringDecoder, and returns the ciphertext either as hex via HexDigest or as Base64. The key and
 * IV are the raw bytes of the caller's strings, so their lengths must suit the decoded algorithm.
 * encrypt supplies a fixed decoded key and IV and delegates to the Base64 path. getInstance lazily
 * creates one shared object and returns it on each call.
 */
package com.obraren.tool.utils;

import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static AesCipher instance;

    private AesCipher() {}

    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * @param content    待加密的字符串
     * @param encoding   字符编码
     * @param cipherKey  加密秘钥
     * @param cipherIV   初始向量
     * @return 十六进制字符串
     * @throws Exception
     */
    public String encryptToHex(String content, String encoding, String cipherKey, String cipherIV) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        // Key and IV bytes use the platform default charset; the encoding argument applies only to
        // the plaintext.
        byte[] byteKey = cipherKey.getBytes();
        SecretKeySpec skc = new SecretKeySpec(byteKey, StringDecoder.decode(""));
        IvParameterSpec iv = new IvParameterSpec(cipherIV.getBytes());
        // init rejects a key or IV length the algorithm does not accept, and the exception
        // propagates to the caller through the throws clause.
        cipher.init(Cipher.ENCRYPT_MODE, skc, iv);
        byte[] result = cipher.doFinal(content.getBytes(encoding));
        return HexDigest.toHex(result);
    }

    /**
     * @param content    待加密的字符串
     * @param encoding   字符编码
     * @param cipherKey  加密秘钥
     * @param cipherIV   初始向量
     * @return Base64编码字符串
     * @throws Exception
     */
    public String encryptToBase64(String content, String encoding, String cipherKey, String cipherIV) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        byte[] byteKey = cipherKey.getBytes();
        SecretKeySpec skc = new SecretKeySpec(byteKey, StringDecoder.decode(""));
        IvParameterSpec iv = new IvParameterSpec(cipherIV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skc, iv);
        byte[] result = cipher.doFinal(content.getBytes(encoding));
        // NO_WRAP keeps the Base64 text on one line with no inserted line breaks; those bytes are
        // then read back as text with the plaintext's encoding.
        return new String(Base64.encode(result, Base64.NO_WRAP), encoding).trim();
    }

    public String encrypt(String content, String encoding) throws Exception {
        return encryptToBase64(content, encoding,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
    }
}
