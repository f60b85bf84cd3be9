/*
 * Reads the bid type from AdConfigManager on each call, so a configuration change takes effect at
 * once. Each value 2 to 5 selects one mode, and any value above 1 counts as enabled.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;

/** The cache mode of the ad configuration (the bid type of its source configuration). */
public final class CacheModeChecker {

    private CacheModeChecker() {
    }

    private static int mode() {
        return AdConfigManager.getInstance().getBidType();
    }

    public static boolean isEnabled() {
        // Values 0 and 1 disable caching; 6 counts as enabled but matches none of the four modes.
        return mode() > 1;
    }

    public static boolean isPrimaryMode() {
        return mode() == 2;
    }

    public static boolean isSecondaryMode() {
        return mode() == 3;
    }

    public static boolean isTertiaryMode() {
        return mode() == 4;
    }

    public static boolean isAlternativeMode() {
        return mode() == 5;
    }
}
