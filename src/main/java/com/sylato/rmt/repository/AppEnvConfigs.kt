/*
 * Maps the current build type to an integer flag and uses that flag as an index into HostConfig's
 * per-environment arrays. Each lookup throws RuntimeException, rather than returning null, when
 * the flag is out of range or the build type is not recognized.
 */
package com.sylato.rmt.repository

import com.sylato.rmt.BuildConfig
import com.sylato.rmt.HostConfig

object AppEnvConfigs {
    const val BUILD_TYPE_DEBUG = 0
    const val BUILD_TYPE_PREVIEW = 1
    const val BUILD_TYPE_RELEASE = 2

    fun getAppIdByFlag(flag: Int): String {
        return HostConfig.APP_IDS.getOrNull(flag)
            ?: throw RuntimeException("No match app id by flag: $flag")
    }

    fun getHostByFlag(flag: Int): String {
        return HostConfig.APP_HOSTS.getOrNull(flag)
            ?: throw RuntimeException("No match app host by flag: $flag")
    }

    fun getFlagByBuildType(): Int {
        // For example, a preview build gives 1, and passing 1 to the other methods reads index 1
        // of each HostConfig array.
        return when (BuildConfig.BUILD_TYPE) {
            "debug" -> BUILD_TYPE_DEBUG
            "preview" -> BUILD_TYPE_PREVIEW
            "release" -> BUILD_TYPE_RELEASE
            else -> throw RuntimeException("Un supported build type: ${BuildConfig.BUILD_TYPE}")
        }
    }

    fun isForceHttps(flag: Int): Boolean {
        return HostConfig.IS_FORCE_HTTPS.getOrNull(flag)
            ?: throw RuntimeException("No match isForceHttps by flag: $flag")
    }
}
