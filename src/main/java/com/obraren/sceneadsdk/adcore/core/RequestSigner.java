package com.obraren.sceneadsdk.adcore.core;

/** Signs the body of a report the tool server receives. */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static String signRequestBody(String body) {
        return SceneAdSdk.signRequestBody(body);
    }
}
