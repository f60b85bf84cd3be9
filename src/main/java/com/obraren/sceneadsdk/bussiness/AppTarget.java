package com.obraren.sceneadsdk.bussiness;

/** An app that the config names, and how long to wait before it is acted on again. */
class AppTarget {

    String packageName;

    long cooldownMillis;

    @Override
    public String toString() {
        return packageName + "/" + cooldownMillis;
    }
}
