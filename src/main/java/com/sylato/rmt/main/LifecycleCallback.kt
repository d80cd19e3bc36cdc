/*
 * Optional load and release hooks; both default to doing nothing.
 */
package com.sylato.rmt.main

interface LifecycleCallback {

    fun onLoad() {}

    fun onRelease() {}

}
