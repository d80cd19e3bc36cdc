/*
 * Draws dividers in the settings list only before items of the Common view type. The anonymous
 * factory registers that single type and loads its divider drawable. getDrawDivider looks at the
 * item after the given position and defers to the base class only when that item is Common.
 */
package com.sylato.rmt.settings

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R
import com.sylato.rmt.ui.MultiStyleItemDecoration

/**
 * 具体业务实现...
 */
class SettingsItemDecoration(context: Context) : MultiStyleItemDecoration(object : MultiStyleItemDecoration.Factory {
    override fun itemViewTypes(): List<Int> {
        return listOf(
            ItemType.Common.type,
        )
    }

    override fun createDivider(itemViewType: Int): Drawable {
        // The !! throws if the drawable cannot be loaded.
        return ContextCompat.getDrawable(context, R.drawable.news_list_divider)!!
    }

}) {

    override fun getDrawDivider(position: Int, recyclerView: RecyclerView): Drawable? {
        // With no adapter this is -1, so no divider is drawn.
        val nextType = recyclerView.adapter?.getItemViewType(position + 1) ?: -1 // 在分割线的视角，向后看一步，
        var result: Drawable? = null
        if (-1 == nextType) {
            // nothing to do
        } else {
            result = when (nextType) {
                ItemType.Common.type -> super.getDrawDivider(position, recyclerView)
                else -> null
            }
        }
        return result
    }
}
