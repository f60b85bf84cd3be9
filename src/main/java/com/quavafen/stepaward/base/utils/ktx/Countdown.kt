package com.quavafen.stepaward.base.utils.ktx

import com.quavafen.stepaward.base.utils.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.Callback
import unnamed.ParamCallback

/** Counts down [total] seconds on [scope]: [onTick] each second left, then [onFinish]. */
fun countDown(total: Int, onTick: ParamCallback<Int, Unit>, onFinish: Callback<Unit>, scope: CoroutineScope): Job =
    Timer.startTimer(total, scope, { onTick.invoke(it) }, { onFinish.invoke() })
