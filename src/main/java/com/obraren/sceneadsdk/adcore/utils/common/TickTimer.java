/*
 * Starts a five-second countdown as soon as it is created and calls the callback's onProgress(0)
 * on each tick, about every half second. Nothing happens when the countdown finishes.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.TickCallback;

public class TickTimer {

    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(5);

    private CountDownTimer timer;

    /**
     * The constructor is private, so create is the only way to get an instance, and each instance
     * starts its own timer at once.
     */
    private TickTimer(final TickCallback callback) {
        timer = new CountDownTimer(timeoutMillis, 500) {
            @Override
            public void onTick(long l) {
                callback.onProgress(0);
            }

            @Override
            public void onFinish() {

            }
        };

        timer.start();
    }

    public static TickTimer create(TickCallback callback) {
        return new TickTimer(callback);
    }

}
