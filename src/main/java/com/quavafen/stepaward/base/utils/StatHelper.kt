/*
 * Writes and reads a string in preferences; reportValue ignores its number and writes a fixed tag
 * through track.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PrefsUtils

object StatHelper {
    private val reportedTag = StringDecoder.decode("")
    private val extraTag = StringDecoder.decode("")

    /**
     * Hard-wired to true; no stored state is read.
     */
    fun isEnabled(): Boolean = true

    fun track(value: String) {
        PrefsUtils.putString(
            StringDecoder.decode(""), value
        )
    }

    fun getStoredValue(): String {
        return PrefsUtils.getString(
            StringDecoder.decode("")
        )
    }

    fun reportValue(value: Double) {
        track(reportedTag)
    }
}
