/*
 * Adds the user's text size setting to web URLs as a query parameter.
 */
package com.sylato.rmt.webkit

import android.net.Uri
import android.webkit.URLUtil

import com.sylato.rmt.settings.store.SettingsManager

class WebViewTextSizeDelegate {

    /**
     * 在query中添加字体大小参数
     */
    fun handleUrl(url: String): String {
        return if (URLUtil.isValidUrl(url)) {
            // URLUtil rejects are returned untouched; a URL that already has text_size keeps it
            // and gets a second one appended.
            Uri.parse(url)
                .buildUpon()
                .appendQueryParameter(S_TEXT_SIZE_KEY, SettingsManager.textSize.toString())
                .build()
                .toString()
        } else url
    }

    companion object {
        const val S_TEXT_SIZE_KEY = "text_size"
    }
}
