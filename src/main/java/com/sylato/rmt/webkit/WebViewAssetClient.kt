/*
 * Serves the app's bundled assets to the WebView under /android_asset/ on the domain from
 * AppUrlManager, over http as well as https.
 */
package com.sylato.rmt.webkit

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebViewAssetLoader

import com.sylato.rmt.repository.remote.AppUrlManager

class WebViewAssetClient(context: Context) : WebViewClient() {
    private val mAssetLoader =
        WebViewAssetLoader.Builder()
            .setHttpAllowed(true)
            .setDomain(AppUrlManager.getDomain())
            .addPathHandler("/android_asset/", WebViewAssetLoader.AssetsPathHandler(context))
            .build()

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // Requests outside that domain and path give null, so the WebView fetches them normally.
        return mAssetLoader.shouldInterceptRequest(Uri.parse(url))
    }
}
