/*
 * Holds shared RxJava Scheduler instances for io, computation, new-thread, single and trampoline
 * work. Apart from the single scheduler, which is constructed directly, each is created in a
 * nested holder class and passed to SchedulerHooks through a Callable supplier. Only the
 * trampoline scheduler is exposed, through getScheduler.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;

import java.util.concurrent.Callable;

/**
 * Shared Scheduler instances.
 */
public final class Schedulers {

    @NonNull
    static final Scheduler ioScheduler = SchedulerHooks.initIoScheduler(new IoSupplier());

    @NonNull
    static final Scheduler computationScheduler = SchedulerHooks.initComputationScheduler(new ComputationSupplier());

    @NonNull
    static final Scheduler newThreadScheduler = SchedulerHooks.initNewThreadScheduler(new NewThreadSupplier());

    @NonNull
    static final Scheduler singleScheduler = new io.reactivex.internal.schedulers.SingleScheduler();

    @NonNull
    static final Scheduler trampolineScheduler = SchedulerHooks.initTrampolineScheduler(new TrampolineSupplier());

    @NonNull
    public static Scheduler getScheduler() {
        // The returned scheduler is whatever SchedulerHooks.onTrampolineScheduler yields; the
        // stored trampolineScheduler is only its input.
        return SchedulerHooks.onTrampolineScheduler(trampolineScheduler);
    }

    /**
     * Each supplier returns a holder's static field, so the JVM creates that scheduler only when
     * the holder class is first touched by call().
     */
    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class TrampolineSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.scheduler;
        }
    }

    /**
     * SingleHolder's scheduler is a NewThreadScheduler, so this supplier yields a new-thread
     * scheduler.
     */
    static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class ComputationHolder {
        static final Scheduler scheduler =
                new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    static final class IoHolder {
        static final Scheduler scheduler =
                new io.reactivex.internal.schedulers.IoScheduler();
    }

    static final class SingleHolder {
        static final Scheduler scheduler =
                new io.reactivex.internal.schedulers.NewThreadScheduler();
    }



    static final class TrampolineHolder {
        /**
         * TrampolineScheduler.instance() returns RxJava's shared singleton rather than a new
         * scheduler.
         */
        static final Scheduler scheduler =
                io.reactivex.internal.schedulers.TrampolineScheduler.instance();
    }
}
