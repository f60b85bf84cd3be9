/*
 * Throws VersionAccessError with the stored message when run, for example when AdVersionCheck
 * posts it to the UI thread.
 */
package com.obraren.sceneadsdk.debug.check;

/**
 * 投掷指定错误的包装类。
 */
public final class ThrowRunnable implements Runnable {

    public final String message;

    public ThrowRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        throw new VersionAccessError(message);
    }
}
