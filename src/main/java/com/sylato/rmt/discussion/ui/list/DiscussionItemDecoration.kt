/*
 * Gives MultiStyleItemDecoration a factory. The factory reports the view types listed in
 * needAddItemTypes and returns the bold divider drawable for each of them.
 */
package com.sylato.rmt.discussion.ui.list

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sylato.rmt.discussion.R
import com.sylato.rmt.ui.MultiStyleItemDecoration

class DiscussionItemDecoration(
        context: Context,
        private val needAddItemTypes: List<Int>
) : MultiStyleItemDecoration(object : MultiStyleItemDecoration.Factory {

    override fun itemViewTypes(): List<Int> = needAddItemTypes

    override fun createDivider(type: Int): Drawable {
        // The !! throws if the drawable cannot be loaded.
        return ContextCompat.getDrawable(context, R.drawable.bold_divider)!!
    }
})
