/*
 * Formats millisecond timestamps with SimpleDateFormat and keeps one ThreadLocal per pattern, so
 * each thread reuses its own formatter instead of sharing one. formatDate uses DEFAULT_PATTERN
 * when the pattern is null or empty. It returns an empty string when no formatter can be built or
 * when formatting throws.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtils {

    public static final String DATE_CONSTANT = StringDecoder.decode("");
    public static final String DEFAULT_PATTERN = StringDecoder.decode("");

    /**
     * A plain HashMap that is read and written only inside the synchronized getFormatter.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * @param time    指定的毫秒数
     * @param pattern 格式化字符串
     */
    public static String formatDate(long time, final String pattern) {
        final String _pattern = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        final SimpleDateFormat df = getFormatter(_pattern, Locale.getDefault());
        if (df == null) {
            return "";
        }
        String str = "";
        try {
            str = df.format(time);
        } catch (IllegalArgumentException ignore) {
        }
        return str;
    }

    /**
     * Builds the formatter with the given locale, or with the default locale when that argument is
     * null.
     */
    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> sdfThreadLocal = formatCache.get(pattern);
        if (sdfThreadLocal == null) {
            sdfThreadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat sdf = null;
                    try {
                        sdf = locale == null ? new SimpleDateFormat(pattern, Locale.getDefault())
                                : new SimpleDateFormat(pattern, locale);
                    } catch (Exception ignored) {
                    }
                    return sdf;
                }
            };
            // The ThreadLocal is cached only when the current thread could build a formatter, so
            // an invalid pattern is tried again on every call instead of being stored. This get
            // also fills the current thread's value.
            if (sdfThreadLocal.get() != null)
                formatCache.put(pattern, sdfThreadLocal);
        }
        return sdfThreadLocal.get();
    }

}
