/*
 * Sends launch-step messages to DebugLog with the step as tag; logValue appends the value with no
 * separator, so "id=" and "7" log as "id=7".
 */
package unnamed;

import com.obraren.tool.utils.DebugLog;

/** The launch sequence's log. */
public final class LaunchLog {

    private LaunchLog() {
    }

    public static void log(String step, String msg) {
        DebugLog.debugWithTag(step, msg);
    }

    public static void logValue(String step, String msg, String value) {
        DebugLog.debugWithTag(step, msg + value);
    }
}
