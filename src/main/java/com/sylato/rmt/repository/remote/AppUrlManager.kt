/*
 * Builds server URLs from the scheme and host read from DebugSettings on every call, so a settings
 * change applies to the next URL built.
 */
package com.sylato.rmt.repository.remote

import android.net.Uri
import com.sylato.rmt.settings.DebugSettings

class AppUrlManager {
    companion object {
        /**
         * 基础URL，通用规则为协议类型+域名
         *@return 例如：https://api.example/
         */
        fun getBaseUrl(): String {
            return "${getSchema()}${DebugSettings.getAppHost()}/"
        }

        fun getDomain(): String {
            return Uri.parse(getBaseUrl()).authority ?: DebugSettings.getAppHost()
        }

        fun getSchema(): String {
            // Type 1 gives https; 0 and any other value give http.
            return when (DebugSettings.getSchemaType()) {
                0 -> "http://"
                1 -> "https://"
                else -> "http://"
            }
        }

        fun getUrl(path: String): String {
            return "${getSchema()}${DebugSettings.getAppHost()}$path"
        }
    }
}
