/*
 * Encrypts a string with a 16-character key and returns the cipher bytes as text from the Codec
 * encoder, or an empty string on a bad key or any error.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    //加密
    public static String encrypt(String key,String str) {
        if(key==null){
            System.out.print(StringDecoder.decode(""));
            return "";
        }
        // length() counts chars, not bytes; the key bytes come from the platform default charset.
        if(key.length()!=16){
            System.out.print(StringDecoder.decode(""));
            return "";
        }

        // Any failure in cipher lookup, init or encryption is swallowed and falls through to the
        // empty return.
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(""));

            cipher.init(Cipher.ENCRYPT_MODE, keyspec);
            byte[] encrypted = cipher.doFinal(str.getBytes());

            Codec base64 = Codec.getInstance();
            return base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
        }
        return "";
    }

}
