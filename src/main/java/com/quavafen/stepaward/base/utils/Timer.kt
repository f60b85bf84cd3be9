package com.quavafen.stepaward.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A countdown in seconds on a coroutine scope: each second left, then the end. */
object Timer {

    fun startTimer(total: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job =
        scope.launch {
            for (left in total downTo 1) {
                onTick(left)
                delay(1000)
            }
            onFinish()
        }
}
