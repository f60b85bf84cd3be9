package com.sensorsdata.analytics.android.sdk;

/** Stand-in for the Sensors SDK's interface of pages that name their own screen. */
public interface ScreenAutoTracker {
    String getScreenUrl();
}
