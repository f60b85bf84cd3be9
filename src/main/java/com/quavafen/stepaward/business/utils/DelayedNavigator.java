/*
 * Routes to a fixed ARouter path once delaySeconds have passed since markStart. checkSplash and
 * checkTimer each navigate only when pending and their own readiness flags are all set. Both clear
 * pending either way, so a single check consumes the request whether or not it navigates.
 */
package com.quavafen.stepaward.business.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

public class DelayedNavigator {

    public static boolean splashReady;
    public static boolean splashShown;
    public static boolean timerEnabled;
    public static boolean enabled;
    public static int delaySeconds;
    public static boolean pending;
    private static long startTime;

    public static void checkSplash() {
        if (pending && splashShown && splashReady) {
            pending = false;
            navigateIfDelayed();
        }

        DelayedNavigator.pending = false;
    }

    public static void checkTimer() {
        if (pending && timerEnabled) {
            pending = false;
            navigateIfDelayed();
        }

        DelayedNavigator.pending = false;
    }

    public static void markStart() {
        DelayedNavigator.startTime = System.currentTimeMillis();
    }

    private static void navigateIfDelayed() {
        if (DelayedNavigator.delaySeconds == 0) {
            return;
        }

        long now = System.currentTimeMillis();
        // Truncates to whole seconds: a start of 10000 ms and a current time of 14500 ms give 4,
        // which is enough when delaySeconds is 4 or less. A delaySeconds of 0 has already returned
        // above.
        int elapsed = (int) ((now - DelayedNavigator.startTime) / 1000L);
        if (elapsed >= DelayedNavigator.delaySeconds) {
            ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        }
    }
}
