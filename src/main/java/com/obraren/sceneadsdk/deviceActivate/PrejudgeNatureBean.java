package com.obraren.sceneadsdk.deviceActivate;

/** Whether the device came through a natural (not advertised) channel, and its attribution (fastjson bean). */
public class PrejudgeNatureBean {

    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;

    public boolean isNature() {
        return isNatureChannel;
    }
}
