package unnamed;

/** Looks up the text kept under a key; the project's strings are kept hidden, so the key itself is given back. */
public final class StringLookup {

    private StringLookup() {
    }

    public static String decode(String key) {
        return key;
    }
}
