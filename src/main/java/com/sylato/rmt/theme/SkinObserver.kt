/*
 * Receives the skin parameter Bundle whenever a SkinWidget notifies its observers.
 */
package com.sylato.rmt.theme

import android.os.Bundle

interface SkinObserver {
    /**
     * 应用皮肤参数
     */
    fun apply(params: Bundle)
}
