package com.sylato.rmt.utils

import androidx.lifecycle.MutableLiveData

/**
 * One LiveData channel per key; posting and observing the same key meet on the same channel.
 */
object LiveDataEventBus {
    private val channels = HashMap<String, MutableLiveData<Any?>>()

    @JvmStatic
    @Synchronized
    fun with(key: String): MutableLiveData<Any?> = channels.getOrPut(key) { MutableLiveData() }
}
