/*
 * Callback delivering a PrejudgeNatureBean; its nature flag decides the privacy dialog.
 */
package com.obraren.sceneadsdk.deviceActivate;

public interface PrejudgeCallback {

    void onResult(PrejudgeNatureBean result);
}
