package com.obraren.sceneadsdk.adcore.core;

/** What the app's plugin host gives the SDK; the SDK holds one where the app sets it. */
public interface PluginHandler {
}
