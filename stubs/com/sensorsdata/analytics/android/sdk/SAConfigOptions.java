package com.sensorsdata.analytics.android.sdk;

/** Stand-in for the Sensors SDK's options: server URL, log, heat map and data collection. */
public class SAConfigOptions {

    private final String serverUrl;
    private boolean heatMap;
    private boolean log;
    private boolean dataCollect = true;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        this.heatMap = enable;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.log = enable;
        return this;
    }

    public SAConfigOptions disableDataCollect() {
        this.dataCollect = false;
        return this;
    }

    void enableDataCollect() {
        this.dataCollect = true;
    }

    boolean isDataCollectEnabled() {
        return dataCollect;
    }

    String getServerUrl() {
        return serverUrl;
    }
}
