/*
 * Packs the four frequency settings into one JSON object and records it as the sdk_ad_freq_config
 * statistics event.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reports the ad request frequency settings the server gave. */
public final class EventReporter {

    private EventReporter() {
    }

    public static void reportBatch(int freqTime, int freqAdIdCeil, int fillSkipRate, ArrayList<String> fillAudience) {
        // Without the SDK's application there is no tracker to record to, so the call does
        // nothing.
        if (SceneAdSdk.getApplication() == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("freqTime", freqTime);
            json.put("freqAdIdCeil", freqAdIdCeil);
            json.put("fillSkipRate", fillSkipRate);
            // A null list is sent as an empty array, so null gives "fillAudience":[].
            json.put("fillAudience", new JSONArray(fillAudience == null ? new ArrayList<>() : fillAudience));
        } catch (Exception ignored) {
        }
        // The event is recorded even if a put failed, carrying whichever fields were set before
        // it.
        StatisticsTracker.getInstance(SceneAdSdk.getApplication()).recordEvent("sdk_ad_freq_config", json);
    }
}
