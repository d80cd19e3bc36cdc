/*
 * Gives list rows of view types 100 and 101 a divider drawable for each type, with type 100
 * getting the bold one.
 */
package com.sylato.rmt.mine.activity

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.ui.MultiStyleItemDecoration

class PersonalActItemDecoration(context: Context) : MultiStyleItemDecoration(
    object : MultiStyleItemDecoration.Factory {
        override fun itemViewTypes(): ArrayList<Int> {
            return arrayListOf(100, 101
            )
        }

        /**
         * Type 100 gets the bold divider and any other type gets the list divider; the non-null
         * assertion throws if the drawable cannot be loaded.
         */
        override fun createDivider(type: Int): Drawable {
            return ContextCompat.getDrawable(
                context,
                if (type == 100)
                /*intro*/ R.drawable.bold_divider else R.drawable.news_list_divider
            )!!
        }

    }
)
