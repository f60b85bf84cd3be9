package unnamed;

public class StringHelper {

    public static String lookupString(String obfuscated) {
        return StringLookup.decode(obfuscated);
    }

}
