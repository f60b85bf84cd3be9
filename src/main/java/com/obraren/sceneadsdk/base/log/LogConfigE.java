/*
 * Fourteen constants, each with an int value and a readable description. LogManagement tracks
 * categories only by the int value.
 */
package com.obraren.sceneadsdk.base.log;

/** The SDK's log categories; each can be switched on or off. */
public enum LogConfigE {
    /**
     * Values run 1 to 14 in order. Changing a value changes which isDisEnable(int) queries its
     * constant answers, and two constants sharing a value would be switched on and off together.
     */
    USER_TAG(1, "user"),
    AD_LOAD(2, "ad load"),
    HIGH_ECPM(3, "high eCPM pool"),
    AD_SOURCE(4, "ad sources"),
    NET_REQUEST(5, "network requests"),
    AD_STATIST_LOG(6, "ad statistics"),
    AD_STAT_UPLOAD_TAG(7, "statistics upload"),
    RECORD_AD_SHOW_COUNT(8, "ad show counts"),
    INNER_SENSORS_DATA(9, "inner tracking"),
    WIND_CONTROL(10, "risk control"),
    PUSH(11, "push"),
    BEHAVIOR(12, "behaviour"),
    PLUGIN(13, "plugins"),
    AD_LOADER_INTERCEPT(14, "loader interception");

    private final int value;
    private final String desc;

    LogConfigE(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
