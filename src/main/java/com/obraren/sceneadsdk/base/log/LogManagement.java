/*
 * Singleton set of enabled category values behind synchronized methods. initEnableLog replaces the
 * whole set, and isDisEnable reports true for any value not in it, so every category is off until
 * initEnableLog runs.
 */
package com.obraren.sceneadsdk.base.log;

import java.util.HashSet;
import java.util.Set;

/** Which log categories are on. */
public final class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<Integer> enabled = new HashSet<>();

    private LogManagement() {
    }

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public synchronized void initEnableLog(LogConfigE[] configs) {
        enabled.clear();
        // A null array leaves the set empty, which switches all categories off.
        if (configs != null) {
            for (LogConfigE config : configs) {
                enabled.add(config.getValue());
            }
        }
    }

    public synchronized boolean isDisEnable(int value) {
        return !enabled.contains(value);
    }
}
