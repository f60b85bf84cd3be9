package unnamed;

/** Logs the Kuaishou content pages' activities as they start and end. */
public class KsLifecycleCallbacks extends ActivityLogCallbacks {

    private KsLifecycleCallbacks() {
        super("video_kuaishou");
    }

    public static KsLifecycleCallbacks create() {
        return new KsLifecycleCallbacks();
    }
}
