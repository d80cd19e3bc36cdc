/*
 * Gives MultiStyleItemDecoration a divider for view type 0, the type SubscriptionAdapter binds to
 * SubscriptionViewHolder, using the news_list_divider drawable; the !! throws if that drawable
 * cannot be loaded.
 */
package com.sylato.rmt.subscription

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.ui.MultiStyleItemDecoration

class SubscriptionItemDecoration(context: Context) :
    MultiStyleItemDecoration(
        object : MultiStyleItemDecoration.Factory {
            override fun itemViewTypes(): List<Int> {
                return listOf(0)
            }

            override fun createDivider(type: Int): Drawable {
                return ContextCompat.getDrawable(context, R.drawable.news_list_divider)!!
            }
        }
    )
