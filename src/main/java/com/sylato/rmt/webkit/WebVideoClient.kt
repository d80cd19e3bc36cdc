/*
 * Tracks where videos sit in a loaded page and, when a hosting RecyclerView stops scrolling, tells
 * the page which videos should not auto play. onPageFinished stores the AppBaseWebView and the
 * rectangles returned by getVideoInfoJs. The scroll listener added in init sums vertical scroll
 * into mScrolledOffsetY, and once the list is idle it runs playVideoByStrategy with the list
 * height. Without a RecyclerView no listener is added, so the strategy never runs.
 */
package com.sylato.rmt.webkit

import android.graphics.Rect
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView

import com.sylato.rmt.extensions.logVerbose

/**
 * WebVideoClient
 *
 * @property mActivity [ComponentActivity]
 * @property mRecyclerView [RecyclerView] 注意！仅在WebView容器是[RecyclerView]时才需要传参
 */
class WebVideoClient @JvmOverloads constructor(private val mActivity: ComponentActivity,
                     private val mRecyclerView: RecyclerView? = null) : WebViewClient() {

    /**
     * 记录recyview滚动后offset [RecyclerView.onScrolled] dy
     * [RecyclerView.onScrolled]分别记录每次滑动后的offset,累加起来就记录了总的偏移量
     */
    private var mScrolledOffsetY = 0

    /**
     * Replaced only by a non-empty result, so an empty JS answer keeps the previous page's
     * rectangles.
     */
    private var mVideoInfo = mutableListOf<Rect>()
    private var mWebView: AppBaseWebView? = null

    init {
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 如果滚动停止了，就根据策略来判断视屏是否应该自动播放
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVideoByStrategy(recyclerView.height)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is signed, so scrolling back up lowers the running total.
                mScrolledOffsetY += dy
                logVerbose("WebVideoClient", "onScrolled#OffsetY: $mScrolledOffsetY")
            }
        })
    }

    /**
     * webview/recyclerview滚动后可视的高度[visualHeight]，判断视频出现位置以决定是否是否有新的视屏该自动播放了
     *
     * @param visualHeight webview/recyclerview滚动后可视的高度
     */
    private fun playVideoByStrategy(visualHeight: Int) {
        mVideoInfo.forEachIndexed { index, rect ->
            val shouldPlay =
                (visualHeight >= rect.top && visualHeight >= mScrolledOffsetY) ||
                    mScrolledOffsetY < rect.top
            // Only videos judged not playable get a call, and it always passes false. Example:
            // height 800, offset 1000 and top 500 fail both tests, so that index gets the call.
            // Offset 0 and top 300 pass the second test, so that video is skipped.
            mWebView?.takeIf { !shouldPlay }?.callVideoAutoPlayJs(false, index)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view !is AppBaseWebView) return
        mWebView = view
        view.getVideoInfoJs { info ->
            if (info.isNotEmpty()) {
                mVideoInfo.clear()
                mVideoInfo.addAll(info)
            }
        }
    }
}
