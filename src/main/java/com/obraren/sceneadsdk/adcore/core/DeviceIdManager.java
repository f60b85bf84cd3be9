package com.obraren.sceneadsdk.adcore.core;

/** The device ids the SDK holds, for the content modules. */
public final class DeviceIdManager {

    private static final DeviceIdManager INSTANCE = new DeviceIdManager();

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        String oaid = SceneAdSdk.getDeviceIdInfo().getOaid();
        return oaid == null ? "" : oaid;
    }
}
