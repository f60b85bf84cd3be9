/*
 * Hides the soft keyboard for an activity through reflection. It looks up an InputMethodManager
 * method by a decoded name and invokes it with the decor view's window token, then sets a declared
 * field of the manager to null.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.obraren.step_obraren.StringDecoder;

/**
 * 输入法工具类
 */
public class InputMethodUtils {

    /**
     * 反射隐藏软键盘
     *
     * @param activity 上下文
     */
    public static void hideSoftInputReflective(Activity activity) {
        if (activity == null) {
            return;
        }

        // The counter starts at 0 and is pre-incremented, so the body runs with i from 1 to 4, at
        // most four attempts; an exception or a null manager moves on to the next attempt, and
        // success breaks out.
        for (int i = 0, count = 5; ++i != count; ) {
            try {
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(StringDecoder.decode(""));
                if (imm == null) {
                    continue;
                }

                Method m = InputMethodManager.class.getMethod(StringDecoder.decode(""),
                        IBinder.class);
                if (m != null) {
                    m.invoke(imm, activity.getWindow().getDecorView()
                            .getWindowToken());
                }
                Field field = InputMethodManager.class.getDeclaredField(StringDecoder.decode(""));
                if (field == null) {
                    continue;
                }
                // setAccessible is needed because getDeclaredField can return a non-public field,
                // which set would otherwise reject with IllegalAccessException.
                field.setAccessible(true);
                field.set(imm, null);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
