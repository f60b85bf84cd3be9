package com.obraren.sceneadsdk.adcore.ad.listener;

/** The ad listener the app's Kotlin screens extend; override the events you want. */
public class AdListener extends SimpleAdListener {
}
