/*
 * Switches status bar content between light and dark through reflection. A static block looks up
 * members by decoded name and leaves each one null or 0 when the lookup fails. setLightStatusBar
 * prefers a boolean Activity method. Without it, applyLightStatusBar either edits a named
 * LayoutParams flag below API 23, or from API 23 on toggles a View flag in the decor view's system
 * UI visibility and resets a layout field to 0.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射设置窗口与系统UI标志的 helper类
 */
public class StatusBarHelper {

    private static Method statusBarColorMethod = null;
    /**
     * LayoutParams field found by decoded name; setLayoutFlag does nothing when it is null.
     */
    private static Field layoutFlagsField = null;
    /**
     * Stays 0 if the lookup fails, and then applySystemUiVisibility leaves the visibility
     * unchanged, since OR with 0 and AND with ~0 return the same value.
     */
    private static int lightStatusBarFlag = 0;
    private static Method lightStatusBarMethod = null;
    static {
        try {
            statusBarColorMethod = Activity.class.getMethod(StringDecoder.decode(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            lightStatusBarMethod = Activity.class.getMethod(StringDecoder.decode(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            // getInt(null) reads a static field, so no View instance is needed.
            lightStatusBarFlag = View.class.getField(StringDecoder.decode("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setLightStatusBar(Activity activity, boolean setLight) {
        // fitsSystemWindow is passed as true, so the window fallback runs whenever the Activity
        // method is missing.
        setStatusBarMode(activity, setLight, true);
    }


    private static void setLayoutFlag(Window window, int layoutFlag) {
        WindowManager.LayoutParams params = window.getAttributes();
        try {
            if (layoutFlagsField != null) {
                int flags = layoutFlagsField.getInt(params);
                // The attributes are written and reapplied only when the value differs.
                if (flags != layoutFlag) {
                    layoutFlagsField.set(params, layoutFlag);
                    window.setAttributes(params);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 低于 API 23 时通过 LayoutParams 的字段设置标志，否则设置 decorView 的系统UI标志
     *
     * @param window 窗口
     * @param dark   true 设置标志， false 清除标志
     */
    public static void applyLightStatusBar(Window window, boolean dark) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setFlagByName(window.getAttributes(), StringDecoder.decode(""), dark);
        } else {
            View decorView = window.getDecorView();
            if (null != decorView) {
                applySystemUiVisibility(decorView, dark);
                // Resets the layout field to 0 after the visibility change; setLayoutFlag skips
                // the write if it is already 0.
                setLayoutFlag(window, 0);
            }
        }
    }

    private static void applySystemUiVisibility(View decorView, boolean dark) {
        int originVisibility = decorView.getSystemUiVisibility();
        int newVisibility;
        if (dark) {
            // Example: with flag 0x10 and visibility 0x01, dark gives 0x11 and clearing gives 0x01
            // again.
            newVisibility = originVisibility | lightStatusBarFlag;
        } else {
            newVisibility = originVisibility & ~lightStatusBarFlag;
        }
        if (newVisibility != originVisibility) {
            decorView.setSystemUiVisibility(newVisibility);
        }
    }

    private static void setStatusBarMode(Activity activity, boolean lightStatusBar, boolean fitsSystemWindow) {
        if (lightStatusBarMethod != null) {
            try {
                // If this reflective call throws, the error is only printed, and no window
                // fallback is attempted.
                lightStatusBarMethod.invoke(activity, lightStatusBar);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (fitsSystemWindow) {
            applyLightStatusBar(activity.getWindow(), lightStatusBar);
        }
    }

    /**
     * 通过反射按名称读取标志位，并在目标标志字段上设置或清除该标志位
     *
     * @return 标志字段的值被修改时返回 true
     */
    private static boolean setFlagByName(WindowManager.LayoutParams layoutParams, String flagName, boolean enabled) {
        try {
            // getDeclaredField searches only the runtime class of layoutParams, not its
            // superclasses; a missing field lands in a catch and yields false.
            Field field = layoutParams.getClass().getDeclaredField(flagName);
            field.setAccessible(true);
            // The named field supplies the bits; for example, bits 0x4 on flags 0x1 give 0x5 when
            // enabled and stay 0x1 when disabled.
            int bits = field.getInt(layoutParams);
            Field flagsField = layoutParams.getClass().getDeclaredField(StringDecoder.decode(""));
            flagsField.setAccessible(true);
            int originFlags = flagsField.getInt(layoutParams);
            int newFlags;
            if (enabled) {
                newFlags = originFlags | bits;
            } else {
                newFlags = originFlags & ~bits;
            }
            if (originFlags != newFlags) {
                flagsField.setInt(layoutParams, newFlags);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Also returned when the flags already matched, so false does not by itself signal an
        // error.
        return false;
    }
}
