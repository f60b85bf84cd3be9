package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/** Stand-in for the Sensors SDK's track filter: return false to drop the event. */
public interface SensorsDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject properties);
}
