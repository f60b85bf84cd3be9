/*
 * Appends an access key and a keyed MAC signature to a request header JSON. The access key comes
 * from the scene-ad module service, is encrypted with AESUtils and cached in a volatile field. The
 * secret key, from the same service, keys a MAC over a string built from fields of the header
 * itself. If either value comes out empty, the header is left unchanged, so callers get both
 * fields or neither.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {
    private static final String KEY_AK = StringDecoder.decode("");
    private static final String KEY_SK = StringDecoder.decode("");
    private static final String MAC_NAME = StringDecoder.decode("");
    private static final String ENCODING = StringDecoder.decode("");

    /**
     * This stays null until an ak is obtained and encrypted; while the service returns an empty ak
     * or encryption fails, every call tries again.
     */
    private static volatile String aesAk;

    /**
     * 使用 HMAC-SHA1 签名方法对encryptText进行签名
     * @param encryptKey    秘钥
     * @param encryptText   被签名的字符串
     */
    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception  {
        // The key and the text are both turned into bytes with the same ENCODING charset.
        byte[] data = encryptKey.getBytes(ENCODING);
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);

        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);

        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);

        //完成 Mac 操作
        byte[] digest = mac.doFinal(text);

        // 每个字节输出三位十六进制（含前导的1）
        StringBuilder hexStr = new StringBuilder();
        // For byte 0x0A, 0x0A | 0x100 is 0x10A, which is appended as "10a" and becomes "10A" after
        // the final upper-casing, so every byte adds exactly three characters.
        for (byte b : digest) {
            hexStr.append(Integer.toHexString(b & 0xFF | 0x100));
            hexStr.substring(1, 3);
        }

        return hexStr.toString().toUpperCase();
    }

    /**
     * 安全验证, 将ak和签名附加至验证信息，
     * @param json  验证信息
     */
    public static void SecureVerifyAdHead(JSONObject json) {

        // Both values are computed before the check, so the signing work runs even when ak turns
        // out empty.
        String ak = getAesAk();
        String encryptSignature = getEncryptData(json);
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(encryptSignature))
            return;

        try {
            json.put(KEY_AK, ak);
            json.put(KEY_SK, encryptSignature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getAesAk() {
        if(aesAk == null){
            synchronized (SecureVerifier.class){
                String ak = getAk();
                try {
                    // An empty ak stores null, and an exception leaves the field unchanged; either
                    // way null is returned and SecureVerifyAdHead adds nothing.
                    aesAk = !TextUtils.isEmpty(ak) ? AESUtils.encrypt(ak) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return aesAk;
    }

    private static String getAk(){
        return ModuleService.getService(IModuleSceneAdService.class).getAk();
    }

    private static String getEncryptData(JSONObject json) {
        String sk = getSk();
        // With no secret key there is no signature, and SecureVerifyAdHead then returns without
        // changes.
        if (TextUtils.isEmpty(sk))
            return null;

        String signData = getSignData(json);
        String signature = null;
        try {
            // Any failure, such as an unknown MAC_NAME or an unsupported ENCODING, is printed and
            // the method returns null.
            signature = HmacSHA1Encrypt(sk, signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    private static String getSignData(JSONObject json) {
        // 优先取明文值，为空时取加密值并解密
        String id = json.optString(StringDecoder.decode(""));
        // The fallback is used only when the first value is empty and the second key exists. If
        // decryption throws, id keeps the still-encrypted text it was just read as.
        if (TextUtils.isEmpty(id) && json.has(StringDecoder.decode(""))) {
            id = json.optString(StringDecoder.decode(""));
            try {
                id = AESUtils.decrypt(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // optString returns an empty string and optLong returns 0 for a missing key, so this
        // string is always built, with blanks or 0 in place of absent fields.
        return StringDecoder.decode("") + json.optString(StringDecoder.decode("")) + StringDecoder.decode("") + id + StringDecoder.decode("") + json.optLong(StringDecoder.decode(""));
    }

    private static String getSk(){
        return ModuleService.getService(IModuleSceneAdService.class).getSk();
    }
}
