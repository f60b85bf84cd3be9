/*
 * Immutable event carrying an int code and the new identity string, both fixed in the constructor.
 */
package unnamed;

/** EventBus event: the user's identity changed. */
public class IdentifyEvent {

    private final int what;
    private final String identify;

    public IdentifyEvent(int what, String identify) {
        this.what = what;
        this.identify = identify;
    }

    public int getWhat() {
        return what;
    }

    public String getIdentify() {
        return identify;
    }
}
