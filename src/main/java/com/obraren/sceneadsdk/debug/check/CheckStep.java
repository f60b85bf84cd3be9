/*
 * Base for check steps that form a tree. Only a root built with a null parent owns the three
 * result lists, and every add method on a child forwards up the parent chain until it reaches that
 * root. Subclasses implement runChecks to record results and may override check to report a
 * blocking condition. readVersionInfo gives them reflective access to a class's static version
 * fields.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class CheckStep {

    private final CheckStep parent;
    /**
     * These are null on any step that has a parent, so results must go through the add methods,
     * which forward to the root.
     */
    List<CheckResult> plainResults, extraResults, codedResults;

    CheckStep(CheckStep parent) {
        this.parent = parent;

        if (parent == null) {
            plainResults = new ArrayList<>();
            extraResults = new ArrayList<>();
            codedResults = new ArrayList<>();
        }
    }

    void addInfo(String key, String value) {
        if (parent == null) {
            final CheckResult result = new CheckResult();
            result.key = key;
            result.value = value;
            plainResults.add(result);
        } else {
            parent.addInfo(key, value);
        }
    }

    void addCodedResult(String key, int code, String value) {
        if (parent == null) {
            final CheckResult result = new CheckResult();
            result.key = key;
            result.code = code;
            result.value = value;
            this.codedResults.add(result);
        } else {
            parent.addCodedResult(key, code, value);
        }
    }

    /**
     * Loads the class by name and reads two static fields whose names are decoded at run time. Any
     * failure yields null: a missing class, a missing field, a non-static field read with a null
     * receiver, a wrong type in the casts, or a null code being unboxed.
     */
    AdVersionRegistry.VersionInfo readVersionInfo(String targetClassName) {
        AdVersionRegistry.VersionInfo versionInfo = new AdVersionRegistry.VersionInfo();
        try {
            Class<?> registry = Class.forName(targetClassName);
            Field codeField = registry.getDeclaredField(StringDecoder.decode(""));
            Field nameField = registry.getDeclaredField(StringDecoder.decode(""));
            codeField.setAccessible(true);
            nameField.setAccessible(true);

            Object code = codeField.get(null);
            Object name = nameField.get(null);

            versionInfo.code = (Integer) code;
            versionInfo.name = (String) name;

            return versionInfo;
        } catch (Exception e) {
            return null;
        }
    }

    void addExtra(String key, String value) {
        if (parent == null) {
            final CheckResult result = new CheckResult();
            result.key = key;
            result.value = value;
            this.extraResults.add(result);
        } else {
            parent.addExtra(key, value);
        }
    }

    /**
     * Records the key with decoded text as its value, and adds the suffix after it when
     * getSuffix() is non-empty.
     */
    void addMissing(String key) {
        if (TextUtils.isEmpty(getSuffix())) {
            addInfo(key, StringDecoder.decode(""));
        } else {
            addInfo(key, StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * Null or empty values are dropped. Otherwise the value goes to the extra list under getKey(),
     * followed by decoded text and the suffix when a suffix exists.
     */
    void addValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (TextUtils.isEmpty(getSuffix())) {
            addExtra(getKey(), value);
        } else {
            addExtra(getKey(), value + StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * By default this reports no blocking condition. DebugCheckChain.check stops at the first step
     * returning true.
     */
    public boolean check(Context context) {
        return false;
    }

    abstract String getKey();

    /**
     * Empty by default, which makes addMissing and addValue leave the suffix out.
     */
    String getSuffix() {
        return "";
    }

    public abstract void runChecks(Context context);
}
