package com.obraren.sceneadsdk.adcore.ad.listener;

/** An ad listener for loading only: override onAdLoaded and onAdFailed. */
public class AdLoadListener extends SimpleAdListener {
}
