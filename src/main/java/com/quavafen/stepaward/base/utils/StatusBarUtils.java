/*
 * Reads the status bar height and sets the status bar color and icon style of an activity window.
 * The height is found once by reflection: a class and field named by decoded strings give a
 * resource id, which is resolved to pixels and cached in statusBarHeight. getStatusBarHeightDp
 * converts that through ScreenUtils2.pxToDp, so ScreenUtils2.density should already hold the
 * device value. The color methods draw the bar background themselves from API 21 and only make the
 * bar translucent on API 19 and 20.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.StatusBarHelper;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * Cached pixel height; 0 means not yet found, so a failed lookup is tried again on the next
     * call.
     */
    private static int statusBarHeight;

    public static int getStatusBarHeightDp(Resources res){
        return ScreenUtils2.pxToDp(getStatusBarHeightPx(res));
    }

    /**
     * 获取状态栏高度
     *
     * @param res 资源操作类
     * @return 状态栏高度对应的Px数值
     */
    public static int getStatusBarHeight(Resources res) {
        // Below KitKat this reports 0 without running the lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }

        return getStatusBarHeightPx(res);
    }

    public static void setStatusBarColor(Activity mActivity, int color) {
        if (mActivity == null) {
            return;
        }

        Window window = mActivity.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
                // or the color passed to setStatusBarColor is not shown.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // In this branch the flags request dark status bar icons and lay content out
                // behind the bar, whatever color is passed in.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public static void setStatusBarLightMode(Activity mActivity, boolean lightMode) {
        if (mActivity == null) {
            return;
        }

        Window window = mActivity.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // lightMode true leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false sets it, so
                // true gives light icons and false dark icons on a transparent bar.
                if (lightMode) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    // When DeviceInfoUtils reports ROM type 5, StatusBarHelper is also asked to
                    // apply the light bar on that ROM.
                    if (DeviceInfoUtils.getRomType() == 5) {
                        StatusBarHelper.setLightStatusBar(mActivity, true);
                    }
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // A transparent color together with LAYOUT_FULLSCREEN lets the window content show
                // through the status bar.
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param res 资源操作类
     * @return 状态栏高度对应的Px数值
     */
    public static int getStatusBarHeightPx(Resources res) {

        // Runs only while nothing positive is cached and res is given; the field's value is parsed
        // from its string form into a dimension resource id. Any exception, such as a missing
        // class or field, leaves the cache at 0, so 0 is returned.
        if (statusBarHeight <= 0 && res != null) {
            try {
                Class<?> c = Class.forName(StringDecoder.decode(""));
                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(""));
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = res.getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }

}
