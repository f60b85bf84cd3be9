package com.obraren.sceneadsdk.adcore.core;

import unnamed.FlagController;

/** The SDK's feature flags as the app set them, and the switch that puts them in force. */
public final class FlagManager {

    private static final FlagManager INSTANCE = new FlagManager();

    private int flags;

    private FlagManager() {
    }

    public static FlagManager getInstance() {
        return INSTANCE;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setEnabled(boolean enabled) {
        FlagController.setEnabled(enabled);
    }
}
