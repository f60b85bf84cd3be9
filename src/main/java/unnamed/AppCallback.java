package unnamed;

/** Hears the events of app-offer downloads: an event name and its values. */
public interface AppCallback {

    void onEvent(String event, String value);

    void onEvent(String event, Object value);

    void onEvent(String event, Object value, String extra);
}
