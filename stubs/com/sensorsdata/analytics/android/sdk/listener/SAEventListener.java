package com.sensorsdata.analytics.android.sdk.listener;

import org.json.JSONObject;

/** Stand-in for the Sensors SDK's listener of tracked events and identity changes. */
public interface SAEventListener {
    void trackEvent(JSONObject eventObject);

    void login();

    void identify();

    void logout();

    void resetAnonymousId();
}
