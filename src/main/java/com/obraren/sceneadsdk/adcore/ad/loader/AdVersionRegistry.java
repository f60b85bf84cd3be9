/*
 * Looks up SDK version details for an ad network by a string key. versionByKey maps each key to an
 * AdVersion. loadVersionInfo reads the installed SDK's version code and name by reflection from
 * the BuildConfig class that AdVersion names, and keeps the outcome in versionInfoCache.
 * getVersionInfo returns the target version stored on the AdVersion itself, without reflection.
 * Both methods use the keys of versionByKey, which the static initialiser fills once.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AdVersionRegistry {
    /**
     * These name the static fields read from the BuildConfig class. The code field must hold an
     * Integer and the name field a String, or the casts in loadVersionInfo throw.
     */
    public final static String codeFieldName = StringDecoder.decrypt("");
    public final static String nameFieldName = StringDecoder.decrypt("");

    public static final Map<String, AdVersion> versionByKey = new HashMap<>();
    static {
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.CSJ);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.GDT);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.KuaiShou);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.MOBVISTA);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.AdTalk);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.BAIDU);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.HongYi);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.OneWay);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Plb);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Sigmob);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.TongWan);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Tuia);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.TuiaFox);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Vloveplay);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.WangMai);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.YiXuan);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.MUSTANG);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.CSJMediation);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.TopOn);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Bingomobi);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Inmobi);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.MobTech);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Qiooh);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.OPPO);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.VIVO);
    }

    /**
     * 版本信息缓存，避免反复到反射获取，性能消耗过大
     */
    public static final Map<String, VersionInfo> versionInfoCache = new HashMap<>();

    /**
     * 返回{@link AdVersion}对应的SDK的BuildConfig中的版本信息
     *
     * @param key 广告类型key
     */
    public static VersionInfo loadVersionInfo(String key) {
        AdVersion adVersion = versionByKey.get(key);
        // An unknown key returns null before the cache is checked, so nothing is cached for it.
        if (adVersion == null) {
            return null;
        }
        // The cache holds an entry for any key whose reflective read was attempted, including
        // failed attempts.
        if (versionInfoCache.containsKey(key)) {
            return versionInfoCache.get(key);
        }
        String buildConfigClass = adVersion.getBuildConfigName();
        // An AdVersion without a BuildConfig class name returns null without caching, so this
        // check runs again on every call.
        if (TextUtils.isEmpty(buildConfigClass)) {
            return null;
        }

        VersionInfo versionInfo = new VersionInfo();
        try {
            Class<?> clazz = Class.forName(buildConfigClass);
            Field codeField = clazz.getDeclaredField(codeFieldName);
            Field nameField = clazz.getDeclaredField(nameFieldName);
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            // get(null) works only on static fields. An instance field throws, as do a missing
            // class, a missing field or a value of the wrong type, and all of these land in the
            // catch.
            Object codeValue = codeField.get(null);
            Object nameValue = nameField.get(null);
            versionInfo.code = (Integer) codeValue;
            versionInfo.name = (String) nameValue;
        } catch (Exception e) {
            versionInfo.code = Integer.MAX_VALUE;
            LogUtils.loge(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")+key
                    + StringDecoder.decrypt("") + e.getMessage());
            // The finally block still caches versionInfo, so this call returns null, but the next
            // call for the same key returns the cached object with code Integer.MAX_VALUE and a
            // null name.
            return null;
        } finally {
            versionInfoCache.put(key,versionInfo);
        }
        return versionInfo;
    }

    /**
     * 返回{@code key}对应的{@link AdVersion}中记录的目标版本信息
     *
     * @param key 广告类型的key
     */
    @NonNull
    public static VersionInfo getVersionInfo(String key) {
        // For an unknown key this returns a fresh VersionInfo with code 0 and a null name rather
        // than null, which keeps the NonNull contract.
        VersionInfo versionInfo = new VersionInfo();
        AdVersion adVersion = versionByKey.get(key);
        if (adVersion == null) {
            return versionInfo;
        }
        versionInfo.code = adVersion.getTargetCode();
        versionInfo.name = adVersion.getTargetName();
        return versionInfo;
    }

    /**
     * SDK版本信息
     */
    public static final class VersionInfo {
        /**
         * These stay 0 and null until set; Integer.MAX_VALUE marks a failed reflective read when
         * the object comes from the cache.
         */
        public int code;
        public String name;

        public String getName() {
            return this.name;
        }

        public int getCode() {
            return this.code;
        }
    }
}
