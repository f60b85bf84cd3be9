/*
 * A lazily created singleton wraps one SensorsDataRequest built on the SDK's application, which is
 * read the first time getInstance runs. Each public method packs its properties into a JSON
 * envelope holding type, an optional event name, time and properties. It then hands the envelope
 * to one of the request's three post methods.
 */
package com.obraren.sceneadsdk.sensorsdata;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;

/**
 * Sends the in-SDK tracking records to the commerce server: an event encrypted under its name,
 * a profile change as it is, and a profile set-once flagged as such.
 */
public final class SensorsDataHelper {

    private static SensorsDataHelper instance;

    private final SensorsDataRequest request;

    private SensorsDataHelper() {
        request = new SensorsDataRequest(SceneAdSdk.getApplication());
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still create only one
     * instance.
     */
    public static synchronized SensorsDataHelper getInstance() {
        if (instance == null) {
            instance = new SensorsDataHelper();
        }
        return instance;
    }

    /**
     * For example, pack("track", "click", null) gives
     * {"type":"track","event":"click","time":now,"properties":{}}; the profile packs pass a null
     * event and so have no event key.
     */
    private static JSONObject pack(String type, String event, JSONObject properties) {
        JSONObject pack = new JSONObject();
        // These puts use a non-null key and a long or object value, so JSONObject has nothing to
        // reject; the empty catch covers only the checked exception.
        try {
            pack.put("type", type);
            if (event != null) {
                pack.put("event", event);
            }
            pack.put("time", System.currentTimeMillis());
            // A null properties becomes an empty object, so every envelope carries the key.
            pack.put("properties", properties == null ? new JSONObject() : properties);
        } catch (Exception ignored) {
        }
        return pack;
    }

    public void track(String eventName, JSONObject properties) {
        request.postEncryptedEvent(eventName, pack("track", eventName, properties), null, null);
    }

    public void profileSet(JSONObject properties) {
        request.postEvent(pack("profile_set", null, properties), null, null);
    }

    public void profileSetOnce(JSONObject properties) {
        request.postFlaggedEvent(pack("profile_set_once", null, properties), null, null);
    }
}
