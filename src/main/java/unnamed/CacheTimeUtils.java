/*
 * Stores the current time under a preference key and later reports whether more than two days have
 * passed since that stored time.
 */
package unnamed;

import com.obraren.tool.utils.PrefsUtils;

public class CacheTimeUtils {

    public static void saveTime(String key) {
        PrefsUtils.putLong(key, System.currentTimeMillis());
    }

    public static boolean isExpired(String key) {
        long diff = System.currentTimeMillis() - getSavedTime(key);
        boolean expired = false;
        // 48*60*60*1000 is 172,800,000 ms, well within int range; the comparison is strict, so
        // exactly two days is not yet expired.
        if (diff > 48 * 60 * 60 * 1000) {
            //表示大于2天
            expired = true;
        }
        return expired;
    }

    public static long getSavedTime(String key) {
        return PrefsUtils.getLong(key);
    }
}
