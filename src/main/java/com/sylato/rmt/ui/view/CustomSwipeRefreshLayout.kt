/*
 * Sets the refresh spinner's colour scheme to a single colour resource at construction and adds no
 * other behaviour.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylato.rmt.R

class CustomSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {
        setColorSchemeResources(R.color.swipe_refresh_arrow_color)
    }
}
