/*
 * One shared instance hands out the standard JDK Base64 encoder.
 */
package unnamed;

import java.util.Base64;

/** Gives the Base64 coders. */
public final class Codec {

    private static final Codec INSTANCE = new Codec();

    private Codec() {
    }

    public static Codec getInstance() {
        return INSTANCE;
    }

    public Base64.Encoder getEncoder() {
        return Base64.getEncoder();
    }
}
