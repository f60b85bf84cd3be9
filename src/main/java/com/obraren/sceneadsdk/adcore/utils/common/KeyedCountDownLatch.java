package com.obraren.sceneadsdk.adcore.utils.common;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Keyed CountDownLatch
 * <p>
 * Counts down at most once per key.
 */
public class KeyedCountDownLatch {

    private final CountDownLatch latch;
    private final SparseBooleanArray signaledKeys;

    public KeyedCountDownLatch(int count) {
        latch = new CountDownLatch(count);
        signaledKeys = new SparseBooleanArray();
    }

    private boolean isSignaled(int key) {
        return signaledKeys.get(key);
    }

    private void markSignaled(int key) {
        signaledKeys.put(key, true);
    }

    /**
     * Decrement the count if the key has not been used before.
     */
    public synchronized void countDown(int key) {
        if (!isSignaled(key)) {
            markSignaled(key);
            latch.countDown();
        }
    }

    /**
     * Wait for the count to reach zero.
     */
    public boolean await(long timeout, TimeUnit unit) throws java.lang.Exception {
        return latch.await(timeout, unit);
    }
}
