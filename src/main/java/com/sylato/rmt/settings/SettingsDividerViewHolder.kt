/*
 * Holds an empty full-width Space whose height is the bold divider dimension unless a pixel height
 * is passed in.
 */
package com.sylato.rmt.settings

import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R

class SettingsDividerViewHolder(
    parent: ViewGroup,
    height: Int = parent.resources.getDimensionPixelOffset(R.dimen.bold_divider_height)
) : RecyclerView.ViewHolder(
    Space(parent.context).apply {
        /**
         * Only the height varies, so a MineDivider row is taller or shorter than a plain Divider
         * row.
         */
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
)
