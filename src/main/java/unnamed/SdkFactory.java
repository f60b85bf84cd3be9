package unnamed;

import android.content.Context;

/**
 * Gives the phone maker's id service that {@link SdkHelper} asks. No maker's id service runs on this
 * machine (a device service, not rebuilt here), so the one held answers that it is not supported.
 */
public final class SdkFactory {

    private SdkFactory() {
    }

    public interface IdProvider {
        String queryString(Context context, String key);

        boolean resolveEnabled(Context context);
    }

    public static final class Holder {
        public static IdProvider provider = new IdProvider() {
            @Override
            public String queryString(Context context, String key) {
                return null;
            }

            @Override
            public boolean resolveEnabled(Context context) {
                return false;
            }
        };
    }
}
