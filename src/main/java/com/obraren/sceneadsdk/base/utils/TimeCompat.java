/*
 * Keeps one shared offset between the server clock and the device clock, and adds it to every read
 * of the time.
 */
package com.obraren.sceneadsdk.base.utils;

import java.util.Calendar;

/** The clock the SDK signs with: the device clock, corrected by the last server time it saw. */
public final class TimeCompat {

    /**
     * Volatile, so an update made on one thread is seen by readers on other threads.
     */
    private static volatile long offset;

    private TimeCompat() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    public static void updateCurrentTime(long serverTime) {
        // A value of zero or less is ignored and the old offset stays. Example: server 10000 and
        // device 9000 give an offset of 1000, so currentTimeMillis returns device time plus 1000.
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    /**
     * Compares year and day of year in the default time zone. The times are taken as given,
     * without the offset.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
