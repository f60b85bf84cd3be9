package unnamed;

/** The SDK's debug switch as the app set it. */
public final class DebugFlags {

    public static volatile boolean enabled;

    private DebugFlags() {
    }
}
