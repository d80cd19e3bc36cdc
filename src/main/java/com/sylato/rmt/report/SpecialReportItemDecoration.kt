/*
 * Restricts the base news-list dividers to gaps between two article rows: for each position it
 * checks the current and next view types against getArticleItemTypes and only then defers to
 * NewsListItemDecoration. No adapter, a next type of NO_POSITION (-1), or a non-article row on
 * either side gives no divider.
 */
package com.sylato.rmt.report

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.sylato.rmt.extensions.getArticleItemTypes
import com.sylato.rmt.ui.NewsListItemDecoration

internal class SpecialReportItemDecoration(context: Context) : NewsListItemDecoration(context) {

    override fun getDrawDivider(
        position: Int,
        parent: RecyclerView
    ): Drawable? {
        parent.adapter?.let {
            val nextType = it.getItemViewType(position + 1)
            if (nextType == RecyclerView.NO_POSITION) {
                return null
            }
            val currentType = it.getItemViewType(position)
            if (!getArticleItemTypes().contains(currentType)) {
                return null
            }
            if (!getArticleItemTypes().contains(nextType)) {
                return null
            }
            return super.getDrawDivider(position, parent)
        } ?: let {
            return null
        }
    }
}
