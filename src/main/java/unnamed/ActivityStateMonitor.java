package unnamed;

/** Watches the app's pages coming and going. */
public class ActivityStateMonitor {

    /** Hears page state changes. */
    public interface ActivityStateListener {
    }
}
