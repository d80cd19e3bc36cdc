/*
 * Shows an image context menu for a WebView and carries out the chosen save action. attach makes
 * this the view's menu listener and clears every reference when the lifecycle owner is destroyed.
 * onCreateContextMenu records the hit test as ContextMenuParams for the populator to build the
 * menu. onMenuItemClick hands those params back, and the populator calls saveBash64Image or
 * startDownload.
 */
package com.sylato.rmt.webkit

import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.sylato.rmt.image.ImageSaver

class WebViewContextMenuHelper : View.OnCreateContextMenuListener,
                                 MenuItem.OnMenuItemClickListener {
    private var mWebView: WebView? = null
    private var mLifecycleScope: LifecycleCoroutineScope? = null
    private val mContextMenuPopulator: ContextMenuPopulator = WebViewContextMenuPopulator()
    /**
     * Set on each menu creation and read by the later item click; it is null before the first menu
     * and after detach.
     */
    private var mContextMenuParams: ContextMenuParams? = null

    fun attach(webView: WebView, lifecycleOwner: LifecycleOwner) {
        mWebView = webView
        webView.setOnCreateContextMenuListener(this)
        mLifecycleScope = lifecycleOwner.lifecycleScope
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                detach()
            }
        })
    }

    fun detach() {
        mWebView = null
        mLifecycleScope = null
        mContextMenuParams = null
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        val webView = mWebView ?: return
        val context = webView.context
        // A missing extra becomes an empty string, so the params always carry text.
        val extra = webView.hitTestResult.extra ?: ""
        ContextMenuParams(webView.hitTestResult.type, extra).also {
            mContextMenuParams = it
            mContextMenuPopulator.buildContextMenu(menu, context, it)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Without stored params nothing is handled, and returning false leaves the click
        // unconsumed.
        val contextMenuParams = mContextMenuParams ?: return false
        val itemId = item.itemId
        return mContextMenuPopulator.onItemSelected(
            this,
            contextMenuParams,
            itemId)
    }

    fun saveBash64Image(data: String): Boolean {
        try {
            // Prefers the host context of an AppBaseWebView over the view's own context; without
            // an Activity the save returns false.
            val activity = ((mWebView as? AppBaseWebView)?.hostContext ?: mWebView?.context) as? Activity
            if(activity == null) return false
            val bytes = Base64.decode(data, 0)
            val bitmap = if (bytes != null) {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                return false
            }
            // Bytes that don't decode to an image give a null bitmap, which throws here and ends
            // in the catch returning false, as bad Base64 does.
            ImageSaver(activity.applicationContext).saveImage(activity, bitmap!!)
            return true
        } catch (_: Exception) {
            return false
        }
    }

    fun startDownload(url: String): Boolean {
        val activity = ((mWebView as? AppBaseWebView)?.hostContext ?: mWebView?.context) as? Activity
        if(activity == null) return false
        ImageSaver(activity.applicationContext).saveImageFromUrl(activity, url)
        // Returns true once an Activity was found and the save was requested.
        return true
    }
}
