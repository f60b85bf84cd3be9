/*
 * Keeps one timestamp in app-private SharedPreferences and reports whether that timestamp falls on
 * the current calendar day. recordToday overwrites the stored value with the present time, and
 * isSetToday reads it back and compares year and day-of-year in the default time zone. Both
 * methods return early, with no write or with false, when SceneAdSdk has no application.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

/**
 * 每日标识存储工具，使用特点：
 * <p>
 * 1. 调用 record 后，isSetToday 一直返回true
 * 2. 第二天调用 isSetToday 将返回false
 * 3. 如果10天前调用了 record，后面一直都没有调用，第11天调用 isSetToday 将返回false
 */
public class DailyFlagUtils {

    private static final String prefsName = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");

    /**
     * 记录当前调用的时间
     */
    public static void recordToday() {
        if (SceneAdSdk.getApplication() == null) {
            return;
        }
        // The value is stored as epoch milliseconds, so isSetToday can rebuild a Calendar from it.
        long timestamp = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.Editor editor = SceneAdSdk.getApplication()
                .getSharedPreferences(prefsName, Activity.MODE_PRIVATE)
                .edit();
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // isSetToday call right after this already sees the new value.
        editor.putLong(timestampKey, timestamp).apply();
    }

    /**
     * 判断今天是否调用过 record
     */
    public static boolean isSetToday() {
        if (SceneAdSdk.getApplication() == null) {
            return false;
        }
        SharedPreferences preferences = SceneAdSdk.getApplication()
                .getSharedPreferences(prefsName, Activity.MODE_PRIVATE);

        long compareTimestamp = preferences.getLong(timestampKey, 0);
        // 0 is the default for a missing key, so it means record was never called.
        if (compareTimestamp == 0) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(compareTimestamp);
        Calendar now = Calendar.getInstance();
        // The year and the day-of-year must both match. For example, day 100 of one year and day
        // 100 of the next year differ in YEAR, so the result is false.
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }
}
