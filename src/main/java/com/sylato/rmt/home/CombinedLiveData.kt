package com.sylato.rmt.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Merges two sources into one value: once both have delivered, every new value of either one
 * recombines the latest pair through [combine].
 */
class CombinedLiveData<A, B, R>(
    first: LiveData<A>,
    second: LiveData<B>,
    private val combine: (A, B) -> R,
) : MediatorLiveData<R>() {

    private var firstValue: A? = null
    private var secondValue: B? = null
    private var hasFirst = false
    private var hasSecond = false

    init {
        addSource(first) { firstValue = it; hasFirst = true; update() }
        addSource(second) { secondValue = it; hasSecond = true; update() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun update() {
        if (hasFirst && hasSecond) value = combine(firstValue as A, secondValue as B)
    }
}
