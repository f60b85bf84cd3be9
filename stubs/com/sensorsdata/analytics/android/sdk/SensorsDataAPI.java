package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Sensors analytics SDK (no version of it is served). Events get the registered
 * super properties, pass the track callback and the event listeners, and wait in memory until
 * {@link #flush()} posts them as a JSON array to the configured server URL.
 */
public class SensorsDataAPI {

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SAConfigOptions options = new SAConfigOptions(null);
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> queue = new ArrayList<>();
    private final List<SAEventListener> eventListeners = new ArrayList<>();
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private String distinctId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
        return INSTANCE;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (!options.isDataCollectEnabled()) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            merge(superProperties, props);
            if (properties != null) {
                merge(properties, props);
            }
            if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, props)) {
                return;
            }
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("distinct_id", distinctId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", props);
            queue.add(event);
            for (SAEventListener listener : eventListeners) {
                listener.trackEvent(event);
            }
        } catch (JSONException ignored) {
        }
    }

    private static void merge(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }

    /**
     * Each call records the event again, whereas the Sensors SDK's trackInstallation sends its
     * install event only once per install.
     */
    public void trackInstallation(String eventName) {
        track(eventName);
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            merge(properties, superProperties);
        } catch (JSONException ignored) {
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!profile.has(key)) {
                try {
                    profile.put(key, properties.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
        for (SAEventListener listener : eventListeners) {
            listener.identify();
        }
    }

    public void enableDataCollect() {
        options.enableDataCollect();
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        this.trackEventCallBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Only records the types; the stub never makes start, end, click or page-view events itself,
     * while the Sensors SDK tracks them automatically once enabled.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes.addAll(types);
    }

    public boolean isAutoTrackEnabled(AutoTrackEventType type) {
        return autoTrackTypes.contains(type);
    }

    public void enableLog(boolean enable) {
        options.enableLog(enable);
    }

    /** Posts the queued events to the server; they stay queued when the post fails. */
    public void flush() {
        final String serverUrl = options.getServerUrl();
        final List<JSONObject> batch;
        synchronized (this) {
            if (serverUrl == null || serverUrl.isEmpty() || queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new org.json.JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() / 100 == 2) {
                    synchronized (SensorsDataAPI.this) {
                        queue.removeAll(batch);
                    }
                }
                connection.disconnect();
            } catch (Exception ignored) {
            }
        }).start();
    }

    /**
     * Empty here; in the Sensors SDK this turns on page-view tracking for Fragments.
     */
    public void trackFragmentAppViewScreen() {
    }

    /**
     * Empty here; the Sensors SDK hooks the X5 WebView so its H5 page events are sent through the
     * app.
     */
    public void showUpX5WebView(Object x5WebView, boolean enableVerify) {
    }

    /**
     * Empty here; the Sensors SDK turns on React Native auto tracking with this call.
     */
    public void enableReactNativeAutoTrack() {
    }

    public void enableHeatMap() {
        options.enableHeatMap(true);
    }
}
