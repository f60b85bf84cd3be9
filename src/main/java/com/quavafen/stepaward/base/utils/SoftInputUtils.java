/*
 * Hides the soft keyboard by asking the InputMethodManager to hide input for the activity's decor
 * view window token; a null activity or manager makes it do nothing.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

/**
 * 软键盘操作工具类
 */
public class SoftInputUtils {

    /**
     * 隐藏软键盘
     *
     * @param activity 上下文
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(""));
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
