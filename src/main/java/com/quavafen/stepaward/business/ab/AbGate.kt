/*
 * Logs the current AB group and, when it differs from a fixed decoded value, fires onEnabled and
 * then calls countDown with 5, the success and finish callbacks, and the given scope.
 */
package com.quavafen.stepaward.business.ab

import com.quavafen.stepaward.base.utils.ktx.countDown
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import unnamed.AppProvider
import unnamed.Callback
import unnamed.ParamCallback

object AbGate {

    private val abFlagKey = StringDecoder.decode("")
    @JvmField
    val abKeySecondary = StringDecoder.decode("")
    @JvmField
    val abKeyPrimary = StringDecoder.decode("")

    @JvmStatic
    fun runIfAbEnabled(
        onEnabled: Callback<Unit>,
        onSuccess: ParamCallback<Int, Unit>,
        onFinish: Callback<Unit>,
        scope: CoroutineScope
    ) {
        DebugLog.infoWithTag(abFlagKey, AppProvider.getAbGroup())
        // When the group matches, nothing runs and no callback is invoked.
        if (StringDecoder.decode("") != AppProvider.getAbGroup()) {
            onEnabled.invoke()
            countDown(
                5, onSuccess, onFinish, scope
            )
        }
    }
}
