package unnamed;

/** The SDK's start-up in the background is done: the app counts as ready. */
public final class StartupHelper {

    private StartupHelper() {
    }

    public static void init() {
        SdkStartupState.setAppReady(true);
    }
}
