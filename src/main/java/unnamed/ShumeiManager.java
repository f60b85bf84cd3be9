package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/** The Shumei device fingerprint: set up once with the app id the app was given. */
public final class ShumeiManager {

    private static final ShumeiManager INSTANCE = new ShumeiManager();

    private String appId;

    private ShumeiManager() {
    }

    public static ShumeiManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
        LogUtils.logi(null, "shumei " + appId);
    }
}
