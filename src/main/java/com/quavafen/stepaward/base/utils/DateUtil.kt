/*
 * Formats millisecond timestamps with a pattern and compares two timestamps by their formatted
 * text.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    fun getTime(millis: Long, pattern: String): String {
        // Any formatting failure, such as an invalid pattern, gives an empty string instead of
        // throwing.
        return try {
            val sdf = SimpleDateFormat(pattern, Locale.US)
            sdf.format(Date(millis))
        } catch (e: Exception) {
            ""
        }
    }

    fun isSameDay(time1: Long, time2: Long): Boolean {
        return try {
            val ymd1 = getTime(time1, StringDecoder.decode(""))
            val ymd2 = getTime(time2, StringDecoder.decode(""))
            // An empty result on either side counts as different, so two failed formats never
            // match.
            ymd1.isNotEmpty() && ymd2.isNotEmpty() && ymd1 == ymd2
        } catch (e: Exception) {
            false
        }
    }
}
