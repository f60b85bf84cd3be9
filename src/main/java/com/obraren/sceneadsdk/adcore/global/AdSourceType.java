package com.obraren.sceneadsdk.adcore.global;

/** The form of an ad. */
public enum AdSourceType {
    FEED, REWARD_VIDEO, SPLASH, INTERACTION, BANNER, FULL_VIDEO, OTHER
}
