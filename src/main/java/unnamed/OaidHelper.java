package unnamed;

import android.app.Application;
import android.provider.Settings;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

/**
 * Asks the device for its OAID (the advertising id of the phone makers' id service) and stores
 * it in the SDK's device ids; then runs the callback on the main thread.
 */
public final class OaidHelper {

    private static OaidHelper instance;

    private OaidHelper() {
    }

    public static synchronized OaidHelper getInstance(Application application) {
        if (instance == null) {
            instance = new OaidHelper();
        }
        return instance;
    }

    public void requestOaid(Application application, Runnable onReady) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            String oaid = Settings.Secure.getString(application.getContentResolver(), "advertising_id");
            if (oaid != null && !oaid.isEmpty()) {
                SceneAdSdk.getDeviceIdInfo().setOaid(oaid);
            }
            if (onReady != null) {
                ThreadUtils.runInUIThread(onReady);
            }
        });
    }
}
