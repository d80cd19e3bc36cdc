/*
 * Provides BigImageView's progress indicator: getView builds a CycleLoadingView centered in a
 * square slot whose side comes from the global loading size dimension, while the start, progress
 * and finish callbacks do nothing.
 */
package com.sylato.rmt.ui.view

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.github.piasy.biv.indicator.ProgressIndicator
import com.github.piasy.biv.view.BigImageView
import com.sylato.rmt.R
import com.sylato.rmt.utils.CycleLoadingView

class AppLoadingIndicator : ProgressIndicator {
    override fun onStart() {
    }

    override fun onProgress(progress: Int) {
    }

    override fun onFinish() {
    }

    override fun getView(parent: BigImageView): View? {
        val loadingView = CycleLoadingView(parent.context)
        val size = loadingView.resources.getDimensionPixelOffset(R.dimen.global_loading_size)
        loadingView.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
        loadingView.visibility = View.VISIBLE
        return loadingView
    }
}
