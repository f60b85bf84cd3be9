/*
 * Static thread pool shared across the app for fire-and-forget tasks, created once when the class
 * loads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {

    private static ExecutorService executor = null;

    static {
        // The pool keeps n core threads and grows to 2n+1; on 4 cores that is 4 core and 9 at
        // most, and extra threads idle out after 20 s. A SynchronousQueue stores no tasks, so each
        // task needs a free thread. When all 2n+1 threads are busy, CallerRunsPolicy runs the task
        // on the thread that submitted it.
        int processors = Runtime.getRuntime().availableProcessors();
        executor =
                new ThreadPoolExecutor(processors,
                        processors * 2 + 1,
                        20L, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(),
                        new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static void execute(Runnable command) {
        try {
            // Exceptions thrown here, such as for a null command, are printed instead of reaching
            // the caller.
            executor.execute(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
