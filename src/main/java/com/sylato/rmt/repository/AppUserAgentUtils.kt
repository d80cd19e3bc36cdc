/*
 * Builds the User-Agent string from the WebView default, or else the http.agent system property,
 * escaped to printable ASCII and followed by a fixed app suffix.
 */
package com.sylato.rmt.repository

import android.webkit.WebSettings
import com.sylato.rmt.RmtApplication

class AppUserAgentUtils {
    companion object {
        fun getUserAgent(): String {
            var userAgent: String? = null
            try {
                userAgent = WebSettings.getDefaultUserAgent(RmtApplication.getInstance())
            } catch (e: java.lang.Exception) {
                try {
                    userAgent = System.getProperty("http.agent")
                } catch (e2: java.lang.Exception) {
                }
            }
            val sb = StringBuilder()
            if (userAgent != null) {
                var i = 0
                val length = userAgent.length
                while (i < length) {
                    val c = userAgent[i]
                    if (c > '\u001f' && c < '\u007f') {
                        sb.append(c)
                    } else {
                        sb.append(String.format("\\u%04x", *arrayOf<Any>(Integer.valueOf(c.code))))
                    }
                    i++
                }
            }
            // If both lookups failed, the result is just this suffix.
            sb.append("/ZKRMT/1.0")
            return sb.toString()
        }
    }
}
