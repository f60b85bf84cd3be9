/*
 * Exposes a private static start time through a getter; it reads 0 until something assigns it.
 */
package unnamed;

public class StartTimeHolder {
    private static long startTime;

    public static long getStartTime() {
        return startTime;
    }
}
