/*
 * Shows a page's fullscreen video in a separate container and reports the orientation change.
 * onShowCustomView moves the video in, hides the web view and reports landscape, while
 * onHideCustomView reverses this and reports portrait. isVideoFullscreen gates both, so each
 * landscape report gets at most one portrait report.
 */
package com.sylato.rmt.webkit

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * 视频全屏播放处理
 */
class WebVideoChromeClient(
                           private var mWebView: WebView,
                           private var mWebVideoView: FrameLayout
) : WebChromeClient() {

    private var mCallback: CustomViewCallback? = null
    var isVideoFullscreen = false
        private set
    var onOrientationChangeListener: (orientationType: Int) -> Unit = {}

    private fun requestScreenLandscape() {
        // Checked after addView, so the child count is at least one; a second show while
        // fullscreen adds the view without another report.
        if (!isVideoFullscreen && mWebVideoView.childCount > 0) {
            isVideoFullscreen = true
            onOrientationChangeListener.invoke(SCREEN_ORIENTATION_LANDSCAPE)
        }
    }

    private fun requestScreenPortrait() {
        onOrientationChangeListener.invoke(SCREEN_ORIENTATION_PORTRAIT)
    }

    fun destory() {
        mCallback = null
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        mCallback = callback
        mWebVideoView.addView(view)
        requestScreenLandscape()
        //disable vertical scroll while WebView is fullscreen
        (mWebView as? AppBaseWebView)?.setScrollYEnable(false)
        mWebView.visibility = View.INVISIBLE
        mWebVideoView.visibility = View.VISIBLE
        super.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        // The flag is cleared only at the end, so the portrait listener still sees
        // isVideoFullscreen as true.
        if (!isVideoFullscreen) return
        if (mCallback != null) {
            mCallback?.onCustomViewHidden()
            mCallback = null
        }
        mWebView.visibility = View.VISIBLE
        mWebVideoView.removeAllViews()
        mWebVideoView.visibility = View.GONE
        requestScreenPortrait()
        //Delay to restore Vertical scroll
        mWebView.postDelayed({
            (mWebView as? AppBaseWebView)?.setScrollYEnable(true)
        }, 500)

        isVideoFullscreen = false

        super.onHideCustomView()
    }

}
