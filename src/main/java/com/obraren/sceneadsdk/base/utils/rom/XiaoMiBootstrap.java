package com.obraren.sceneadsdk.base.utils.rom;

import android.annotation.SuppressLint;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
final class XiaoMiBootstrap {
    private static final String TAG = StringDecoder.decode("");

    private static Method setHiddenApiExemptions;
    private static Object sVmRuntime;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> cls;
                Method classLookup = Class.class.getDeclaredMethod(StringDecoder.decode(""), String.class);
                Method methodLookup = Class.class.getDeclaredMethod(StringDecoder.decode(""), String.class, Class[].class);
                cls = (Class<?>) classLookup.invoke(null, StringDecoder.decode(""));
                Method vmRuntimeGetter = (Method) methodLookup.invoke(cls, StringDecoder.decode(""), new Class[0]);
                setHiddenApiExemptions = (Method) methodLookup.invoke(cls, StringDecoder.decode(""), new Class[]{String[].class});
                sVmRuntime = vmRuntimeGetter.invoke(null);
            } catch (Throwable ignore) {
            }
        }
    }

    public static boolean exempt(String signaturePrefix) {
        return exempt(new String[]{signaturePrefix});
    }

    public static boolean exemptAll() {
        return exempt(new String[]{StringDecoder.decode("")});
    }

    public static boolean exempt(String... signaturePrefixes) {
        if (sVmRuntime == null || setHiddenApiExemptions == null) {
            return false;
        }

        try {
            setHiddenApiExemptions.invoke(sVmRuntime, new Object[]{signaturePrefixes});
        } catch (Throwable throwable) {
            return false;
        }
        return true;
    }
}
