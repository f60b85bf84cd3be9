package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

/** When the app last went to the background; a session ends after a pause longer than the timeout. */
public class SessionTimeStore {

    private static final long SESSION_TIMEOUT = 30 * 1000L;

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), "sceneadsdk_session");

    public long getLastPauseTime() {
        return prefs.getLong("last_pause_time");
    }

    public void saveLastPauseTime(long time) {
        prefs.putLong("last_pause_time", time);
    }

    public long getSessionTimeout() {
        return SESSION_TIMEOUT;
    }
}
