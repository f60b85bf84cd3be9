/*
 * Holds process-wide display metrics in public static fields that other code reads directly. Until
 * initIfNeeded or initDisplayMetrics runs with a usable Context, only density has a real value,
 * taken from system resources in the static initializer. initDisplayMetrics copies DisplayMetrics,
 * derives ratios against a 480 by 800 baseline and reads the touch slop. It then calls
 * updateRealSize, which queries the full display size by reflection, records the difference from
 * the usable area and sets orientation.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

import com.obraren.step_obraren.StringDecoder;

/**
 * 屏幕相关的工具类
 */
public class ScreenUtils2 {

    /** 设备像素密度 */
    public static float density = 1;

    /** 字体的缩放密度 */
    public static float scaledDensity;

    /** 屏幕宽度（像素） */
    public static int screenWidth;

    /** 屏幕高度（像素） */
    public static int screenHeight;

    /** 像素密度，即每英寸的像素数 */
    public static int densityDpi;

    /**
     * Set by updateRealSize through computeOrientation, so after initialization it holds 1 or 2.
     */
    public static int orientation;

    /** 宽度比率，基于 480 * 800 宽度 */
    private static float widthRatio = 1f;

    /** 高度比率，基于 480 * 800 高度 */
    private static float heightRatio = 1f;

    /** 触发移动事件的最小距离 */
    public static int touchSlop = 15;

    /** 真实宽度 */
    private static int realWidth;

    /** 真实高度 */
    private static int realHeight;

    /**
     * Real size minus usable size in pixels; heightDiff is reset to 0 when the reflective size
     * query fails.
     */
    private static int widthDiff;
    private static int heightDiff;

    /**
     * Set only after a non-null Context with resources is seen, so an early call with a null
     * Context lets a later initIfNeeded try again.
     */
    private static boolean initialized;
    /**
     * Cached so the class lookup by name runs once per process.
     */
    private static Class displayClass;

    static {
        Resources resources = Resources.getSystem();
        if (resources != null) {
            density = resources.getDisplayMetrics().density;
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int computeOrientation() {
        // Returns 1 when the real width exceeds the usable width and 2 otherwise; for example 2340
        // against 2200 gives 1, while 1080 against 1080 gives 2.
        int currentOrientation = realWidth > screenWidth ? 1 : 2;
        return currentOrientation;
    }

    public static void initIfNeeded(Context context) {
        if (initialized) {
            return;
        }
        initDisplayMetrics(context);
    }

    /**
     * 初始化屏幕参数
     */
    public static void initDisplayMetrics(Context context) {
        if (context == null || context.getResources() == null) {
            return;
        }

        initialized = true;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;

        // The baseline is swapped in landscape so each side is compared with the matching side: a
        // 1920 by 1080 screen is compared with 800 by 480.
        boolean isLandscape = screenWidth > screenHeight;
        int targetWidth = 480;
        int targetHeight = 800;
        if (isLandscape) {
            targetWidth = 800;
            targetHeight = 480;
        }
        widthRatio = screenWidth / targetWidth;
        heightRatio = screenHeight / targetHeight;

        // An Error thrown by ViewConfiguration.get leaves touchSlop at its earlier value, 15 on
        // first run.
        try {
            ViewConfiguration vc = ViewConfiguration.get(context);
            if (vc != null) {
                touchSlop = vc.getScaledTouchSlop();
            }
        } catch (Error ignored) {
        }

        updateRealSize(context);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(float pxValue) {
        final float scale = density;
        // Adding 0.5 before the cast rounds positive values to nearest: 50 px at density 3 is
        // 16.67, plus 0.5 is 17.17, giving 17 instead of a truncated 16.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        // Same rounding: 1.3 dp at density 2.75 is 3.575, plus 0.5 is 4.075, giving 4.
        return (int) (dpValue * density + 0.5f);
    }


    /**
     * 更新屏幕的真实宽高
     */
    private static void updateRealSize(Context context) {
        // With a null Context the size query is skipped, but orientation is still recomputed from
        // whatever realWidth and screenWidth already hold.
        if (context != null) {
            Display display = ((WindowManager) context.getSystemService(StringDecoder.decode("")))
                    .getDefaultDisplay();
            try {
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(""));
                }
                Point point = new Point();
                Method method = displayClass.getMethod(StringDecoder.decode(""), Point.class);

                // Fills point with the full display size, which can be larger than the
                // DisplayMetrics size used for screenWidth and screenHeight.
                method.invoke(display, point);
                realWidth = point.x;
                realHeight = point.y;
                widthDiff = realWidth - screenWidth;
                heightDiff = realHeight - screenHeight;
            } catch (Exception e) {
                // Falling back to the usable size makes computeOrientation return 2.
                realWidth = screenWidth;
                realHeight = screenHeight;
                heightDiff = 0;
            }
        }

        orientation = computeOrientation();
    }
}
