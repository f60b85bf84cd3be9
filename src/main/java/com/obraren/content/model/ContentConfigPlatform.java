/*
 * Pairs each constant with its platform string, such as ks_video for KS_VIDEO, which getPlatform
 * returns.
 */
package com.obraren.content.model;

/** The content platforms a ContentConfig names. */
public enum ContentConfigPlatform {

    KS_SHOP("ks_shop"),
    KS_VIDEO("ks_video");

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
