package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.device.Machine;

/** The device's Android id, for request headers and signatures. */
public final class AndroidIdProvider {

    private AndroidIdProvider() {
    }

    public static String getAndroidId(Context context) {
        return Machine.getAndroidId(context);
    }

    /** The plain id that headers carry (encrypted there) and signatures are made over. */
    public static String decode(Context context) {
        return getAndroidId(context);
    }
}
