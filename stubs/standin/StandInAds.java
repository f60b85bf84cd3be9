package standin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Shared by the ad-network stand-ins in stubs/. No ad network can be reached here, so a stand-in
 * fills every request that names a code id (an empty id fails, as it does on the networks) with
 * an ad made on this machine, and tells its listeners on the main thread, as the SDKs do.
 */
public final class StandInAds {

    /** Error code the stand-ins give for a request without a code id. */
    public static final int NO_CODE_ID = 40006;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public static boolean fills(String codeId) {
        return !TextUtils.isEmpty(codeId);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }
}
