/*
 * Keeps one status integer for the whole process. It reads 0 until updateStatus first writes it,
 * and volatile makes each write visible to other threads.
 */
package com.obraren.sceneadsdk.adcore.core;

/** The ad status the activation result gave the device. */
public final class AdStatusManager {

    private static final AdStatusManager INSTANCE = new AdStatusManager();

    private volatile int status;

    private AdStatusManager() {
    }

    public static AdStatusManager getInstance() {
        return INSTANCE;
    }

    public void updateStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
