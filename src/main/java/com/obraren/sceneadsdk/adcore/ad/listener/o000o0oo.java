package com.obraren.sceneadsdk.adcore.ad.listener;

/** The load listener the ad pre-cache gives a worker; override onAdLoaded and onAdFailed. */
public class o000o0oo extends AdLoadListener {
}
