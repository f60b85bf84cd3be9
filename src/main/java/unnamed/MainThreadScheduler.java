/*
 * Supplies the RxJava main-thread Scheduler. A lazily built main-looper scheduler passes through
 * SchedulerHooks once at class load, and each mainThread call returns it via
 * onMainThreadScheduler.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {

    private static final io.reactivex.Scheduler MAIN_THREAD = SchedulerHooks.initMainThreadScheduler(new Callable<io.reactivex.Scheduler>() {
        @Override
        public io.reactivex.Scheduler call() throws Exception {
            return MainThreadHolder.INSTANCE;
        }
    });

    public static io.reactivex.Scheduler mainThread() {
        return SchedulerHooks.onMainThreadScheduler(MAIN_THREAD);
    }

    private static final class MainThreadHolder {
        /**
         * The false flag asks for ordinary rather than asynchronous main-looper messages.
         */
        static final io.reactivex.Scheduler INSTANCE = io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper(), false);
    }
}
