package com.obraren.sceneadsdk.adcore.core;

import unnamed.FlagController;

/** The SDK's feature flags: the switch that puts them in force; no part of the SDK here reads the flags set. */
public final class FlagManager {

    private static final FlagManager INSTANCE = new FlagManager();

    private FlagManager() {
    }

    public static FlagManager getInstance() {
        return INSTANCE;
    }

    public void setFlags(int flags) {
    }

    public void setEnabled(boolean enabled) {
        FlagController.setEnabled(enabled);
    }
}
