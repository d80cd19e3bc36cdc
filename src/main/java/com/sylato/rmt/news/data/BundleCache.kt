/*
 * Keeps lists of Bundles in one shared map by string key until the Closeable returned by
 * putBundles is closed.
 */
package com.sylato.rmt.news.data

import android.os.Bundle
import android.util.ArrayMap
import java.io.Closeable

class BundleCache private constructor() {

    companion object {
        private val instanceHolder = lazy { BundleCache() }

        fun getInstance(): BundleCache = instanceHolder.value
    }

    private val bundles = ArrayMap<String, ArrayList<Bundle>>()

    fun getBundles(key: String): ArrayList<Bundle>? {
        return bundles[key]
    }

    /**
     * Replaces any list already under the key; closing removes the key, whatever list it then
     * holds.
     */
    fun putBundles(key: String, list: ArrayList<Bundle>): Closeable {
        this.bundles[key] = list
        return Closeable {
            this.bundles.remove(key)
        }
    }

}
