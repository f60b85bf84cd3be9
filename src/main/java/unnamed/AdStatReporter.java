/*
 * Turns ad information, results, requests and loads into statistics events: each public method
 * fills an org.json object with fixed keys, merges optional maps over them and records it under
 * ad_info, ad_result, ad_request or ad_load.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONObject;

import java.util.Map;

/** Builds the statistics events of ad requests, results and loads. */
public final class AdStatReporter {

    private static AdStatReporter instance;

    private final Context context;

    /**
     * Keeps the application context so the singleton does not hold an activity.
     */
    private AdStatReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronised lazy creation; only the first caller's context is used, later ones are ignored.
     */
    public static synchronized AdStatReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdStatReporter(context);
        }
        return instance;
    }

    /**
     * A null map adds nothing, and an entry org.json rejects is dropped without stopping the rest.
     */
    private static void putAll(JSONObject json, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (Exception ignored) {
            }
        }
    }

    private void record(String event, JSONObject json) {
        StatisticsTracker.getInstance(context).recordEvent(event, json);
    }

    public void reportAdInfo(int positionId, String adType, String adSource, String adId, String sourceType) {
        JSONObject json = new JSONObject();
        // If a put throws, the fields after it are missing, but the event is still recorded.
        try {
            json.put("positionId", positionId);
            json.put("adType", adType);
            json.put("adSource", adSource);
            json.put("adId", adId);
            json.put("sourceType", sourceType);
        } catch (Exception ignored) {
        }
        record("ad_info", json);
    }

    public void reportAdResult(String adTitle, String adSource, String positionId, int type, Map<String, Object> extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("adTitle", adTitle);
            json.put("adSource", adSource);
            json.put("positionId", positionId);
            json.put("type", type);
        } catch (Exception ignored) {
        }
        // Extra goes in after the fixed fields, so a key such as "type" in it replaces the given
        // type.
        putAll(json, extra);
        record("ad_result", json);
    }

    private JSONObject requestJson(SceneAdRequest request, String type, String sessionId, int requestNumber,
                                   Map<String, Object> ext, Map<String, Object> extra) {
        JSONObject json = new JSONObject();
        try {
            // With a null request, org.json's put with a null value removes the key, so the event
            // has no productId.
            json.put("productId", request == null ? null : request.getAdProductId());
            json.put("type", type);
            json.put("sessionId", sessionId);
            json.put("requestNumber", requestNumber);
        } catch (Exception ignored) {
        }
        // Ext merges before extra, so on a shared key extra wins: ext {sessionId:"a"} and extra
        // {sessionId:"b"} record "b".
        putAll(json, ext);
        putAll(json, extra);
        return json;
    }

    public void reportAdRequest(SceneAdRequest request, String type, String sessionId, int requestNumber,
                                Map<String, Object> ext, Map<String, Object> extra) {
        record("ad_request", requestJson(request, type, sessionId, requestNumber, ext, extra));
    }

    public void reportAdLoadEvent(SceneAdRequest request, String type, String sessionId, int requestNumber,
                                  Map<String, Object> ext, Map<String, Object> extra) {
        // Same fields as reportAdRequest; only the event name differs.
        record("ad_load", requestJson(request, type, sessionId, requestNumber, ext, extra));
    }
}
