/*
 * Turns one UROI ad event into a JSON object and records it with the SDK's statistics tracker
 * under the event name uroi_ad.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONObject;

/** Reports a UROI ad action as a statistics event. */
public final class UroiReporter {

    private UroiReporter() {
    }

    /**
     * Copies the event's nine fields into the JSON, and operate, adNetwork and unionType go in as
     * strings through String.valueOf.
     */
    public static void report(UroiAdEvent event) {
        JSONObject json = new JSONObject();
        try {
            json.put("placementId", event.placementId);
            json.put("operate", String.valueOf(event.operate));
            json.put("adNetwork", String.valueOf(event.adNetwork));
            json.put("show", event.show);
            json.put("scenario", event.scenario);
            json.put("sdkVersion", event.sdkVersion);
            json.put("actionCountHash", event.actionCountHash);
            json.put("unionType", String.valueOf(event.unionType));
            json.put("preEcpm", event.preEcpm);
        } catch (Exception ignored) {
        }
        // Runs even after a failed put, so the event is still recorded with the fields added
        // before the failure.
        StatisticsTracker.getInstance(SceneAdSdk.getApplication()).recordEvent("uroi_ad", json);
    }
}
