/*
 * Smooth scroller that brings a RecyclerView item to the top edge of the list at a fixed pace per
 * pixel.
 */
package com.sylato.rmt.ui.adapter

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 定制的RecyclerView平滑滚动帮助类
 * 滚动结束时目标item对齐到列表顶部
 */
class LinearTopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel, so at 480 dpi this gives about 0.0042.
        return (2f / displayMetrics.densityDpi)
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
