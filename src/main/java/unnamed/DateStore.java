package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

/** A stored date text (the install day of the tracking SDK). */
public class DateStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), "sceneadsdk_date");

    public String getDate() {
        return prefs.getString("date");
    }

    public void saveDate(String date) {
        prefs.putString("date", date);
    }
}
