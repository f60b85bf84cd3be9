/*
 * Gives the current process's name by delegating to the blankj utility class of the same simple
 * name, which is why that class is written out in full.
 */
package com.obraren.tool.utils;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        return com.blankj.utilcode.util.ProcessUtils.getCurrentProcessName();
    }
}
