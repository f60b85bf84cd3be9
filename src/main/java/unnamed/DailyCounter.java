/*
 * Counts calls to logCount and reports the running total as custom event 13, but only within 24
 * hours of a first-use timestamp kept in preferences. recordFirstUse stores that timestamp once,
 * and the count is persisted so it survives restarts.
 */
package unnamed;

import com.quavafen.stepaward.business.utils.DebugLog;
import com.quavafen.stepaward.business.utils.PrefsUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;

public class DailyCounter {
    static final String logTag = StringDecoder.decode("");
    private static final String statsKey = StringDecoder.decode("");
    private static final String countKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static int pendingCount = 0;
    private static int count = 0;
    private static boolean enabled = true;

    public static void recordFirstUse() {
        initTimestamp();
    }

    public static void logCount() {
        if (!isWithinDailyLimit()) {
            DebugLog.logInfo(logTag, StringDecoder.decode(""));
            return;
        }
        incrementCount();
        SceneAdSdk.reportCustomizeEvent(13, String.valueOf(count));
        DebugLog.logInfo(logTag, StringDecoder.decode("") + count);
    }

    public static void initTimestamp() {
        // Keeps the earliest stored timestamp, so later calls never move the 24-hour window.
        if (PrefsUtils.getLong2(timestampKey) != 0) {
            return;
        }
        PrefsUtils.putLong2(timestampKey, System.currentTimeMillis());
    }

    private static boolean isWithinDailyLimit() {
        // Once false, enabled stays false for the rest of the process, so later calls return here
        // without rereading the timestamp.
        if (!enabled) {
            return false;
        }
        long firstTime = PrefsUtils.getLong2(timestampKey);
        // With no stored timestamp, counting is still allowed.
        if (firstTime == 0) {
            enabled = true;
        } else {
            long delta = System.currentTimeMillis() - firstTime;
            // With first use at T, a call at T+23h counts and one at T+25h stops counting.
            enabled = delta < 86400000L; // 1 day
        }
        return enabled;
    }

    private static void incrementCount() {
        // A zero count is first loaded from preferences: a stored 4 becomes 5 and is saved back.
        if (count == 0) {
            count = PrefsUtils.getInt2(countKey, 0);
        }
        count++;
        PrefsUtils.putInt2(countKey, count);
        DebugLog.logInfo(logTag, StringDecoder.decode("") + count);
    }
}
