/*
 * Bare RecyclerView holder around a supplied view, with no bind logic.
 */
package com.sylato.rmt.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
