/*
 * Sends URLs that a web view overrides to handleUrlOpen. That function opens type "new" in
 * BrowserActivity and type "out" through an ACTION_VIEW intent.
 */
package com.sylato.rmt.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sylato.rmt.webkit.AppBaseWebView
import com.sylato.rmt.webkit.BrowserActivity

fun AppBaseWebView.addUrlInterceptor(): AppBaseWebView {
    this.addOverrideInterceptor { type, _, url ->
        if (url == null) {
            // A null URL is left to the web view. Every other URL counts as handled, whatever its
            // type.
            return@addOverrideInterceptor false
        }
        handleUrlOpen(hostContext, url, type)
        true
    }
    return this
}

/**
 * just handle 2 types ->"new"、"out" - open new webView or open scheme link
 */
fun handleUrlOpen(context: Context, url: String, type: String?): Boolean {
    return when (type) {
        "new" -> {
            context.startActivity(BrowserActivity.newIntent(context, url))
            true
        }
        "out" -> {
            Intent().run {
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
                try {
                    context.startActivity(this)
                } catch (e: ActivityNotFoundException) {
                    // no installed app handles this scheme
                }
            }
            // "out" returns true whether or not an activity was started.
            true
        }
        else -> false
    }
}
