/*
 * Holds static helpers: a digit-only check on strings, and a size formatter that steps up in units
 * of 1024 and adds a text suffix for the level reached.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;

/**
 * Number formatting utility class.
 */
public class NumberFormatUtils {

    /**
     * Check whether every character of the string is a digit.
     */
    public static boolean isNumeric(String str) {
        // A null string is rejected, but an empty string passes because the loop never runs.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Format a size in steps of 1024 to a string with the given scale.
     */
    public static String formatSize(double size, int scale) {
        double kilo = size / 1024.0;
        if (kilo < 1.0) {
            // Values below 1024 are not rounded; the raw double is used, for example 512 gives
            // "512.0" plus the suffix.
            return size + StringDecoder.decode("");
        } else {
            double mega = kilo / 1024.0;
            if (mega < 1.0) {
                // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. For example, 1536 gives kilo 1.5
                // and, at scale 2, "1.50".
                return new BigDecimal(Double.toString(kilo)).setScale(scale, 4).toPlainString() + StringDecoder.decode("");
            } else {
                double giga = mega / 1024.0;
                if (giga < 1.0) {
                    return new BigDecimal(Double.toString(mega)).setScale(scale, 4).toPlainString() + StringDecoder.decode("");
                } else {
                    double tera = giga / 1024.0;
                    // The largest level has no upper bound, and it builds the BigDecimal from the
                    // exact double value rather than from Double.toString.
                    return tera < 1.0 ? new BigDecimal(Double.toString(giga)).setScale(scale, 4).toPlainString() + StringDecoder.decode("") : new BigDecimal(tera).setScale(scale, 4).toPlainString() + StringDecoder.decode("");
                }
            }
        }
    }
}
