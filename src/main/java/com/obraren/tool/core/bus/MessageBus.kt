package com.obraren.tool.core.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/** A keyed bus of text messages, each reaching the key's observers while their owner is active; the app only observes it. */
object MessageBus {

    private val channels = ConcurrentHashMap<String, MutableLiveData<String?>>()

    private fun channel(key: String): MutableLiveData<String?> = channels.getOrPut(key) { MutableLiveData() }

    @JvmStatic
    fun observe(key: String, owner: LifecycleOwner, callback: (String?) -> Unit) {
        channel(key).observe(owner) { callback(it) }
    }
}
