/*
 * Single-method callback that receives a DeviceActivateBean result.
 */
package com.obraren.sceneadsdk.deviceActivate;

public interface DeviceActivateCallback {

    void onResult(DeviceActivateBean result);
}
