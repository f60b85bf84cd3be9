/*
 * Keeps a reference to the last toast it showed, so each new toast cancels the one before it.
 */
package com.obraren.sceneadsdk.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the SDK: one at a time. */
public final class ToastUtils {

    private static Toast current;

    private ToastUtils() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        // Uses the application context, so the toast keeps no reference to the caller's Activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showSingleToast(Context context, String text) {
        // Cancelling first makes the new toast replace the old one instead of waiting behind it.
        if (current != null) {
            current.cancel();
        }
        current = makeText(context, text, Toast.LENGTH_SHORT);
        current.show();
    }
}
