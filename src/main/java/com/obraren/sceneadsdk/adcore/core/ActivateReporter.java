package com.obraren.sceneadsdk.adcore.core;

/** Reports an activation error as a custom activation event. */
public final class ActivateReporter {

    private ActivateReporter() {
    }

    public static void reportActivateError(int code, String message) {
        SceneAdSdk.reportCustomizeEvent(code, message);
    }
}
