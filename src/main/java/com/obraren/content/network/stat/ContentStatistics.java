/*
 * Builder-style event: newRequest names it, config optionally attaches a scene, and request sends
 * it with a place_id property through the StatisticsTracker of the SDK's application.
 */
package com.obraren.content.network.stat;

import com.obraren.content.model.SceneConfig;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/** A content event, recorded through the SDK's statistics with the scene's place id. */
public class ContentStatistics {

    private final String event;
    private SceneConfig config;

    private ContentStatistics(String event) {
        this.event = event;
    }

    public static ContentStatistics newRequest(String event) {
        return new ContentStatistics(event);
    }

    public ContentStatistics config(SceneConfig config) {
        this.config = config;
        return this;
    }

    public void request() {
        JSONObject properties = new JSONObject();
        try {
            // With no scene attached, place_id is sent as an empty string; a scene whose place id
            // is null passes null, and Android's JSONObject.put then removes the key, so the
            // property is left out.
            properties.put("place_id", config == null ? "" : config.getPlaceId());
        } catch (JSONException ignored) {
        }
        StatisticsTracker.getInstance(SceneAdSdk.getApplication()).recordEvent(event, properties);
    }
}
