/*
 * Loads a class named by decoded text, calls one of its no-argument methods and records the
 * returned string under getKey(). If the class is missing, the step records a missing entry
 * carrying its suffix and stops.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ClassMethodCheck extends CheckStep {

    ClassMethodCheck(CheckStep parent) {
        super(parent);
    }

    @Override
    String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    String getSuffix() {
        return StringDecoder.decode("");
    }

    String getResultKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void runChecks(Context context) {
        Class<?> clazz;
        try {
            clazz = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            // 类不存在
            addMissing(getKey());
            return;
        }
        try {
            final Method method = clazz.getDeclaredMethod(StringDecoder.decode(""));
            // A failed lookup or call records nothing here, but addValue below still runs.
            Object result = method.invoke(clazz);
            addInfo(getKey(), (String) result);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
        addValue(getResultKey());
    }
}
