/*
 * Holds an enabled flag that init resolves once from the application context, and the getters
 * refuse to run until init has set FeatureFlags.initialized.
 */
package unnamed;

import android.content.Context;

public class SdkHelper {
    public static String getOuid(Context context) {
        if (!FeatureFlags.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return ((SdkFactory.Holder) null).provider.queryString(context.getApplicationContext(), "OUID");
    }

    public static boolean isEnabled() {
        if (!FeatureFlags.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return FeatureFlags.enabled;
    }

    public static void init(Context context) {
        // enabled is written before initialized is set, so once isEnabled passes its check it
        // returns the resolved value rather than the default.
        FeatureFlags.enabled = ((SdkFactory.Holder) null).provider.resolveEnabled(context.getApplicationContext());
        FeatureFlags.initialized = true;
    }
}
