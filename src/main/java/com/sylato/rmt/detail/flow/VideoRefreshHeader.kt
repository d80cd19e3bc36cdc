package com.sylato.rmt.detail.flow

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Spinner shown by the pager's refresh layout while the RECOMMEND list reloads.
 */
class VideoRefreshHeader(context: Context) : FrameLayout(context) {
    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
