/*
 * Connects a web view's fullscreen video to its host activity. init stores the activity, the
 * fullscreen container and an optional list, then registers for lifecycle events and back presses.
 * attachWebView then adds a WebVideoChromeClient and a WebVideoClient to one web view. Landscape
 * and portrait reports from the chrome client toggle immersive mode, set the requested
 * orientation, save or restore the list position and switch the back callback. Back while
 * fullscreen hides the video, which comes back as a portrait report, and onDestroy unregisters the
 * clients and drops the stored references.
 */
package com.sylato.rmt.webkit

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sylato.rmt.detail.ImmersiveModeHelper
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.extensions.logVerbose

/**
 * 视频全屏播放处理
 */
class VideoWebViewDelegate : LifecycleObserver {

    /**
     * Set by init and cleared in onDestroy; every use goes through a safe call, so calls after
     * onDestroy skip the activity work.
     */
    private var mActivity: ComponentActivity? = null
    private var mFullScreenVideoLayout: FrameLayout? = null
    private var mRecyclerView: RecyclerView? = null

    private var mWebView: AppBaseWebView? = null
    private var mWebVideoChromeClient: WebVideoChromeClient? = null
    private var mWebVideoClient: WebViewClient? = null

    /**
     * Adapter position and pixel top of the first laid-out list child, saved on landscape and
     * reapplied on portrait; both start at 0, so a restore with nothing saved scrolls to the top.
     */
    private var mListLastPosition = 0
    private var mListLastOffset = 0

    /**
     * Holds what the previous immersive-mode toggle returned and passes it to the next toggle;
     * starts at -1.
     */
    private var mUiOptions = -1

    /**
     * Optional outer hook, called after the activity orientation is set, and only with the
     * portrait or landscape constant.
     */
    var orientationChangeListener: ((orientationType: Int) -> Unit)? = null

    // Enabled only while the page's video is fullscreen, so back otherwise reaches the other
    // callbacks (a top video's fullscreen) and then the activity, which finishes.
    private val mFullscreenBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    /**
     * The back callback is enabled only for landscape, so portrait or any unsupported value turns
     * it off before the switch runs.
     */
    private val mOnOrientationChangeListener: (Int) -> Unit = { orientationType: Int ->
        mFullscreenBackCallback.isEnabled = orientationType == SCREEN_ORIENTATION_LANDSCAPE
        when (orientationType) {
            SCREEN_ORIENTATION_PORTRAIT -> {
                logVerbose(
                    javaClass.simpleName,
                    "OnOrientationChange:SCREEN_ORIENTATION_PORTRAIT"
                )
                mActivity?.window?.let {
                    mUiOptions = ImmersiveModeHelper.toggleImmersiveMode(it, mUiOptions)
                }
                mActivity?.requestedOrientation = orientationType
                // Runs after the orientation request; only a LinearLayoutManager gets its position
                // back.
                restoreNewsDetailListPosition()

                orientationChangeListener?.invoke(orientationType)
            }
            SCREEN_ORIENTATION_LANDSCAPE -> {
                logVerbose(
                    javaClass.simpleName,
                    "OnOrientationChange:SCREEN_ORIENTATION_LANDSCAPE"
                )
                // Saved before the orientation request so the offsets come from the layout still
                // on screen.
                storeNewsDetailListPosition()
                // 全屏播放时切换沉浸模式
                mActivity?.window?.let {
                    mUiOptions = ImmersiveModeHelper.toggleImmersiveMode(it, mUiOptions)
                }
                mActivity?.requestedOrientation = orientationType

                orientationChangeListener?.invoke(orientationType)
            }
            else -> {
                logVerbose(
                    javaClass.simpleName,
                    "UnSupport screen orientation value" + orientationType
                )
            }
        }

    }

    /**
     * Hiding goes through the chrome client, whose portrait report then disables the back callback
     * again.
     */
    private fun onBackPressed(): Boolean {
        var consume = false
        if (isVideoFullscreen()) {
            mWebVideoChromeClient?.onHideCustomView()
            consume = true
        }
        return consume
    }


    private fun restoreNewsDetailListPosition() {
        val layoutManager = mRecyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(mListLastPosition, mListLastOffset)
        }
    }

    /**
     * Example: if item 5 is the first child and sits 40 px above the list top, this stores
     * position 5 and offset -40, and a restore calls scrollToPositionWithOffset(5, -40). With no
     * list or no children the earlier values stay.
     */
    private fun storeNewsDetailListPosition() {
        val layoutManager = mRecyclerView?.layoutManager ?: return
        val view = layoutManager.getChildAt(0) ?: return
        mListLastOffset = view.top
        mListLastPosition = layoutManager.getPosition(view)
    }


    @JvmOverloads
    fun init(
        activity: ComponentActivity,
        fullScreenVideoLayout: FrameLayout,
        recyclerView: RecyclerView? = null
    ) {
        mActivity = activity
        mFullScreenVideoLayout = fullScreenVideoLayout
        mRecyclerView = recyclerView
        activity.lifecycle.addObserver(this)

        // Tied to the activity, so the callback goes away when it is destroyed.
        activity.onBackPressedDispatcher.addCallback(activity, mFullscreenBackCallback)

        // Built once here and only added to the web view in attachWebView.
        mWebVideoClient = WebVideoClient(activity, recyclerView)
    }

    fun attachWebView(webView: AppBaseWebView) {
        val videoLayout = mFullScreenVideoLayout
        // A missing container means init has not run, so the call logs and attaches nothing.
        if (videoLayout == null) {
            logError(
                VideoWebViewDelegate::class.java.simpleName,
                "FullScreenVideoLayout can not be null, please init first!!"
            )
            return
        }
        // Only the first web view is wired; later calls return without replacing it.
        if (mWebView != null) return

        mWebView = webView
        val chromeClient = WebVideoChromeClient(webView, videoLayout)
        chromeClient.onOrientationChangeListener = mOnOrientationChangeListener
        webView.addWrappedWebChromeClient(chromeClient)
        mWebVideoChromeClient = chromeClient
        mWebVideoClient?.let { webView.addWrappedWebViewClient(it) }
    }

    fun isVideoFullscreen(): Boolean = mWebVideoChromeClient?.isVideoFullscreen ?: false

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Each client is removed from the web view before the references are dropped, and the
        // chrome client also drops its stored video callback.
        mWebVideoChromeClient?.let { client ->
            mWebView?.let { webView ->
                webView.webChromeClient?.removeClient(client)
            }
            client.destory()
        }

        mWebVideoClient?.let { client ->
            mWebView?.let { webView ->
                webView.webViewClient?.removeClient(client)
            }
        }

        mWebView = null
        mFullScreenVideoLayout = null
        mActivity = null
        mRecyclerView = null
    }

}
