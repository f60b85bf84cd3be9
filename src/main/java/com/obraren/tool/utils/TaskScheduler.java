package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tool-library work on the main thread (now or later) or in the background. */
public final class TaskScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private TaskScheduler() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** In the background after a delay. */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(() -> BACKGROUND.execute(runnable), delayMillis);
    }

    public static void runAsync(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
