/*
 * An empty Space view gives a list row with no visible content.
 */
package com.sylato.rmt.ui.viewholder

import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView

class NothingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(Space(parent.context))
