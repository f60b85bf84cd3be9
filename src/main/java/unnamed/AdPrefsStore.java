/*
 * Persists one boolean on/off flag in an SDK shared-preferences file under a single key.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

public class AdPrefsStore {
    private final SharePrefenceUtils prefs = new SharePrefenceUtils(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApplication(), com.obraren.step_obraren.StringDecoder.decode(""));

    public boolean isEnabled() {
        // Returns true when the key was never written, so the flag starts on until
        // setEnabled(false) is called.
        return prefs.getBoolean(com.obraren.step_obraren.StringDecoder.decode(""), true);
    }

    public void setEnabled(boolean enabled) {
        prefs.putBoolean(com.obraren.step_obraren.StringDecoder.decode(""), enabled);
    }
}
