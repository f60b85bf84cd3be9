/*
 * Like Runnable, but run may throw checked exceptions to its caller.
 */
package unnamed;

public interface ThrowingRunnable {
    void run() throws Exception;
}
