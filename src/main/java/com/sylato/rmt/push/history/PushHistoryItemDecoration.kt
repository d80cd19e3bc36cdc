/*
 * Sets up a MultiStyleItemDecoration whose factory lists the single view type 401 and returns the
 * news_list_divider drawable, loaded from the given context, as its divider.
 */
package com.sylato.rmt.push.history

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.ui.MultiStyleItemDecoration

class PushHistoryItemDecoration(context: Context) : MultiStyleItemDecoration(object :
    MultiStyleItemDecoration.Factory {
    override fun itemViewTypes(): List<Int> {
        return listOf(
            401
        )
    }

    override fun createDivider(viewType: Int): Drawable {
        return ContextCompat.getDrawable(
            context,
            R.drawable.news_list_divider
        )!!
    }
})
