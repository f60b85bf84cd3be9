/*
 * Posts work either to the main looper or to one lazily started HandlerThread. Tasks on that
 * background thread run one at a time, in the order they were posted.
 */
package com.obraren.sceneadsdk.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Runs work on the main thread or on the SDK's one background thread. */
public final class ThreadUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Null until the first background post. Guarded by the synchronized getter.
     */
    private static Handler workHandler;

    private ThreadUtils() {
    }

    /**
     * Synchronized so that two threads making the first call cannot each start a HandlerThread.
     */
    private static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("sceneadsdk-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /** @param runNowOnMain run at once when called on the main thread, else always post */
    public static void runInUIThread(Runnable runnable, boolean runNowOnMain) {
        // On the main thread with runNowOnMain true, the runnable runs before this call returns.
        // In every other case it is queued.
        if (runNowOnMain && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Queued behind messages already waiting on the main looper, even when called from the
            // main thread.
            UI_HANDLER.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        getWorkHandler().post(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        getWorkHandler().postDelayed(runnable, delayMillis);
    }
}
