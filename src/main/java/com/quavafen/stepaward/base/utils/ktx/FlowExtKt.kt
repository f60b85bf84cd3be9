/*
 * Declares static accessors over a FlowExtKt instance for two longs, an int, a flag, a tag setter
 * and three callbacks.
 */
package com.quavafen.stepaward.base.utils.ktx

import unnamed.Callback

// Placeholder accessors; every one of them throws a NullPointerException.
class FlowExtKt {
    companion object {
        @JvmStatic
        fun getLongValue(target: FlowExtKt): Long = throw NullPointerException()

        @JvmStatic
        fun getPrimaryCallback(target: FlowExtKt): Callback<*> = throw NullPointerException()

        @JvmStatic
        fun getIntValue(target: FlowExtKt): Int = throw NullPointerException()

        @JvmStatic
        fun getFlag(target: FlowExtKt): Boolean = throw NullPointerException()

        @JvmStatic
        fun setTag(target: FlowExtKt, tag: String): Unit = throw NullPointerException()

        @JvmStatic
        fun getSecondaryCallback(target: FlowExtKt): Callback<*> = throw NullPointerException()

        @JvmStatic
        fun getExtraCallback(target: FlowExtKt): Callback<*> = throw NullPointerException()

        @JvmStatic
        fun getSecondaryLongValue(target: FlowExtKt): Long = throw NullPointerException()
    }
}
