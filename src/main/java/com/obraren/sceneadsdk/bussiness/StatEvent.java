/*
 * Collects key/value parameters for one named statistics event. On send it adds two fixed entries
 * and hands the event to the SDK's StatisticsTracker. put returns the event itself, so calls can
 * be chained before send.
 */
package com.obraren.sceneadsdk.bussiness;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class StatEvent {

    private final String eventName;

    private final JSONObject params;

    StatEvent(String eventName) {
        this.eventName = eventName;
        this.params = new JSONObject();
    }

    void send() {
        put(StringDecoder.decode(""), 201);
        put(StringDecoder.decode(""), StringDecoder.decode(""));
        Application app = SceneAdSdk.getApplication();
        // With no application available, the event is dropped without any notice.
        if (null != app) {
            StatisticsTracker.getInstance(app).recordEvent(eventName, params);
        }
    }

    StatEvent put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            LogUtils.loge(null, e);
        }
        return this;
    }
}
