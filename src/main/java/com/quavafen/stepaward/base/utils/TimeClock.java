/*
 * Singleton clock that returns wall-clock time, or, once an offset is set, that offset plus
 * elapsed time since boot, which does not follow changes to the device clock.
 */
package com.quavafen.stepaward.base.utils;

import android.os.SystemClock;

/**
 * 时间校准工具类
 */
public class TimeClock {
    private boolean hasOffset;
    private long timeOffset;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static TimeClock instance;

    private TimeClock() {
    }

    public static TimeClock getInstance() {
        if (instance == null) {
            synchronized (TimeClock.class) {
                if (instance == null) {
                    instance = new TimeClock();
                }
            }
        }

        return instance;
    }

    public synchronized long getTimeMillis(){
        if (!hasOffset){
            return System.currentTimeMillis();
        }

        return timeOffset + SystemClock.elapsedRealtime();
    }
}
