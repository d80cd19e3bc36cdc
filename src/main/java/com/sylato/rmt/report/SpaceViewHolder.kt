/*
 * Holder for the InsertTop row: an empty Space as wide as the list and as tall as
 * special_report_title_height, reserving that much blank space.
 */
package com.sylato.rmt.report

import android.content.Context
import android.view.ViewGroup
import android.widget.Space

import androidx.recyclerview.widget.RecyclerView

import com.sylato.rmt.R

internal class SpaceViewHolder(
    parent: ViewGroup,
    context: Context = parent.context
) : RecyclerView.ViewHolder(
    Space(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelOffset(R.dimen.special_report_title_height)
        )
    }
)
