/*
 * Gives fixed launch settings: build-type flags and the main flavor name, from BuildConfig or
 * string literals.
 */
package com.sylato.rmt.launcher

import com.sylato.rmt.BuildConfig

object LaunchConfig {
    //当前构建类型为release
    val isPreviewBuild: Boolean
        get() = "preview" == "release"

    fun isDebug() = BuildConfig.DEBUG

    val mainFlavorName: String
        get() = "rmt_main"
}
