/*
 * Static helpers that send scheduler creation and lookup through the RxJava and RxAndroid plug-in
 * hooks, so registered handlers can replace the io, computation, new-thread and main-thread
 * schedulers. The trampoline pair skips the hooks: its init calls the supplier directly, and its
 * on method returns the scheduler unchanged.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/** Lets the RxJava and RxAndroid plug-in hooks make and replace the shared schedulers. */
final class SchedulerHooks {

    private SchedulerHooks() {
    }

    static Scheduler initIoScheduler(Callable<Scheduler> supplier) {
        return RxJavaPlugins.initIoScheduler(supplier);
    }

    static Scheduler initComputationScheduler(Callable<Scheduler> supplier) {
        return RxJavaPlugins.initComputationScheduler(supplier);
    }

    static Scheduler initNewThreadScheduler(Callable<Scheduler> supplier) {
        return RxJavaPlugins.initNewThreadScheduler(supplier);
    }

    static Scheduler initTrampolineScheduler(Callable<Scheduler> supplier) {
        try {
            // A checked exception from the supplier is wrapped in IllegalStateException, so
            // callers need no throws clause.
            return supplier.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Scheduler onTrampolineScheduler(Scheduler scheduler) {
        return scheduler;
    }

    static Scheduler initMainThreadScheduler(Callable<Scheduler> supplier) {
        return RxAndroidPlugins.initMainThreadScheduler(supplier);
    }

    static Scheduler onMainThreadScheduler(Scheduler scheduler) {
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }
}
