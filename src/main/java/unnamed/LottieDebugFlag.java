/*
 * Exposes a volatile boolean that starts false.
 */
package unnamed;

public class LottieDebugFlag {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
