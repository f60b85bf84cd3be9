/*
 * Posts or runs Runnables on the main thread or on one background HandlerThread that is started on
 * first use. Both handlers are created on first use inside synchronized methods, so all callers
 * share one main handler and one worker thread. Null runnables are ignored by every entry point.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecoder;

public class ThreadUtils2 {
    private static HandlerThread workerThread;
    private static Handler mainHandler;
    private static Handler workerHandler;

    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static synchronized void ensureWorkerThread() {
        if (workerHandler == null) {
            // The thread is started before its looper is requested, because a HandlerThread has a
            // looper only after it starts.
            workerThread = new HandlerThread(StringDecoder.decode(""));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
    }

    public static void cancel(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ensureMainHandler();
        // Removes only callbacks that are still pending on the main handler. Work posted to the
        // worker is not cancelled here.
        mainHandler.removeCallbacks(runnable);
    }
    
    public static void postMainDelayed(Runnable runnable, long delayedMillis) {
        if (runnable == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(runnable, delayedMillis);
    }

    public static void postToWorker(Runnable runnable) {
        runOnWorkerThread(runnable, true);
    }

    public static void postToMain(Runnable runnable) {
        runOnMainThread(runnable, true);
    }
    
    public static void runOnMainThread(Runnable runner, boolean autoPost) {
        if (runner == null) {
            return;
        }
        ensureMainHandler();
        // The runner runs inline only on the main thread with autoPost false and is queued
        // otherwise, so postToMain always defers, even from the main thread.
        if (Looper.myLooper() == Looper.getMainLooper() && !autoPost) {
            runner.run();
        } else {
            mainHandler.post(runner);
        }
    }

    public static void runOnWorkerThread(Runnable runner, boolean autoPost) {
        if (runner == null) {
            return;
        }
        ensureWorkerThread();
        // The worker follows the same rule: the runner runs inline only on the worker thread with
        // autoPost false.
        if (Looper.myLooper() == workerThread.getLooper() && !autoPost) {
            runner.run();
        } else {
            workerHandler.post(runner);
        }
    }
}
