package com.obraren.sceneadsdk.base.utils.device;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * MD5加密工具类
 */
public class Md5Utils {
    private static final String[] hexDigits = {StringDecoder.decode("HQ=="), StringDecoder.decode("HA=="),
            StringDecoder.decode("Hw=="), StringDecoder.decode("Hg=="),
            StringDecoder.decode("GQ=="), StringDecoder.decode("GA=="),
            StringDecoder.decode("Gw=="), StringDecoder.decode("Gg=="),
            StringDecoder.decode("FQ=="), StringDecoder.decode("FA=="),
            StringDecoder.decode("TA=="), StringDecoder.decode("Tw=="),
            StringDecoder.decode("Tg=="), StringDecoder.decode("SQ=="),
            StringDecoder.decode("SA=="), StringDecoder.decode("Sw==")};

    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("YH0F"));
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultString;
    }

    /*
     * 将字节数组转换成16进制字符串
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {

            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode("YH0F"));
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

}
