/*
 * Picks the divider drawable that a RecyclerView on the news detail screen draws after each item,
 * based on item view types. The Factory given to MultiStyleItemDecoration maps types 101, 102, 114
 * and 116 to the bold divider and all other types to the list divider. It also reports those four
 * types plus getArticleItemTypes() through itemViewTypes. getDrawDivider forces a bold divider for
 * certain pairs of neighbouring types and otherwise defers to the base class.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R
import com.sylato.rmt.extensions.getArticleItemTypes
import com.sylato.rmt.ui.MultiStyleItemDecoration

class NewsDetailItemDecoration(context: Context) :
    MultiStyleItemDecoration(
        object : MultiStyleItemDecoration.Factory {
            override fun createDivider(type: Int): Drawable {
                return ContextCompat.getDrawable(
                    context,
                    when (type) {
                        // 这几种条目类型使用加粗分割线
                        101,
                        102,
                        114,
                        116 -> {
                            R.drawable.bold_divider
                        }

                        else -> {
                            R.drawable.news_list_divider
                        }
                    }
                )!!
            }

            override fun itemViewTypes(): List<Int> {
                return listOf(102, 101, 114, 116) +
                    getArticleItemTypes()
            }
        }
    ) {

    override fun getDrawDivider(position: Int, parent: RecyclerView): Drawable? {
        var currentDrawDivider: Drawable? = null
        val adapter = parent.adapter
        adapter?.also {
            // The two types are compared only when the next item's type differs from
            // RecyclerView.NO_POSITION.
            val nextViewType = it.getItemViewType(position + 1)
            if (nextViewType != RecyclerView.NO_POSITION) {
                val currentViewType = it.getItemViewType(position)
                // A bold divider is used after a type 100 item unless a 114 or 116 item follows,
                // and also after the last item in a run of article types. For example, 100
                // followed by 101 gives a bold divider, while 100 followed by 114 falls through to
                // the base class.
                if ((currentViewType == 100 && (nextViewType != 114 && nextViewType != 116)) ||
                    (
                        getArticleItemTypes().contains(
                            currentViewType
                        ) && !getArticleItemTypes().contains(nextViewType)
                        )
                ) {
                    currentDrawDivider = ContextCompat.getDrawable(
                        parent.context,
                        R.drawable.bold_divider
                    )
                }
            }
        }

        // When neither rule matched, the base class chooses the divider.
        return currentDrawDivider ?: super.getDrawDivider(position, parent)
    }
}
