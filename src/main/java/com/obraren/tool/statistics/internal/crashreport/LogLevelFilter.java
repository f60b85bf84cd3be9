/*
 * Sets a threshold from a decoded level name and answers whether a Log priority reaches it;
 * ReportLog asks it before each write.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

class LogLevelFilter {
    private final int baseLevel = 100;
    private final boolean forceLogging = false;
    private final boolean autoLevel = true;

    LogLevelFilter() {
        this.parseLevel();
    }

    /**
     * Field initializers run before the constructor body, so parseLevel's assignment is not
     * overwritten. If no name matches, 100 stays, which is above Log.ASSERT's 7, so nothing
     * passes.
     */
    private int level = baseLevel;

    /**
     * parse the log level from a string
     *
     */
    synchronized private void parseLevel() {
        String loggableVal = StringDecoder.decode("");

        if (loggableVal != null) {
            if (loggableVal.equals(StringDecoder.decode(""))) {
                level = Log.ASSERT;
            } else if (loggableVal.equals(StringDecoder.decode(""))) {
                level = Log.ERROR;
            } else if (loggableVal.equals(StringDecoder.decode(""))) {
                level = Log.WARN;
            } else if (loggableVal.equals(StringDecoder.decode(""))) {
                level = Log.INFO;
            } else if (loggableVal.equals(StringDecoder.decode(""))) {
                level = Log.DEBUG;
            } else if (loggableVal.equals(StringDecoder.decode(""))) {
                level = Log.VERBOSE;
            }
        }
    }

    /**
     * For example, with WARN (5) set, ERROR (6) passes and DEBUG (3) does not.
     */
    final boolean isLoggable(int level) {
        return level >= this.level;
    }
}
