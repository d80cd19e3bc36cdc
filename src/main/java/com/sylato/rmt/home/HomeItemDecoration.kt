/*
 * Picks home list dividers by view type: type 5, which HomeAdapter maps to TraderListViewHolder,
 * gets the bold divider, and any other type gets the news list divider.
 */
package com.sylato.rmt.home

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.ui.MultiStyleItemDecoration

class HomeItemDecoration(context: Context) : MultiStyleItemDecoration(object : MultiStyleItemDecoration.Factory {
    override fun itemViewTypes() = listOf(5)

    override fun createDivider(type: Int): Drawable {
        val divider = ContextCompat.getDrawable(context,
            when(type) {
                5 -> R.drawable.bold_divider
                else -> R.drawable.news_list_divider
            })
        // Throws if the drawable cannot be loaded.
        return divider!!
    }
})
