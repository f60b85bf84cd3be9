/*
 * Immutable event holding an int code and a StringPair, both set once in the constructor.
 */
package unnamed;

/** EventBus event carrying a key/value pair. */
public class EventMessage {

    private final int what;
    private final StringPair data;

    public EventMessage(int what, StringPair data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public StringPair getData() {
        return data;
    }
}
