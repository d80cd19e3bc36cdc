/*
 * Builds a MultiStyleItemDecoration whose listed types are getArticleItemTypes() and whose
 * divider, for every type, is the news_list_divider drawable loaded from the given context.
 */
package com.sylato.rmt.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.extensions.getArticleItemTypes

/**
 * The news-list divider below every article row.
 */
open class NewsListItemDecoration(context: Context) : MultiStyleItemDecoration(object : MultiStyleItemDecoration.Factory {
    override fun itemViewTypes(): List<Int> = getArticleItemTypes()

    override fun createDivider(type: Int): Drawable =
        ContextCompat.getDrawable(context, R.drawable.news_list_divider)!!
})
