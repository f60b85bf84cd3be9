/*
 * Shows text messages by reusing one lazily created Toast, with the display step handed to
 * ThreadUtils2.runOnMainThread; showToast is the same call with runImmediately false.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.widget.Toast;

import unnamed.ThreadUtils2;

public class ToastUtils2 {

    private static Toast sharedToast;

    public static void showToast(final Context context, String str) {
        showToastAsync(context, str, false);
    }

    public static void showToastAsync(final Context context, final String str, boolean runImmediately) {
        ThreadUtils2.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (sharedToast == null) {
                            synchronized (ToastUtils2.class) {
                                if (sharedToast == null) {
                                    // Built from the application context so the shared instance
                                    // keeps no caller's Activity; every later call only swaps its
                                    // text, replacing any message still on screen.
                                    sharedToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                                }
                            }
                        }
                        sharedToast.setText(str);
                        sharedToast.show();
                    }
                },
                runImmediately);
    }
}
