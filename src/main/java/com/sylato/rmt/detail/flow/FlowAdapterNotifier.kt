/*
 * Applies BaseAdapterNotifier to a RecyclerView adapter and adds no members of its own.
 */
package com.sylato.rmt.detail.flow

import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.BaseAdapterNotifier

class FlowAdapterNotifier(adapter: RecyclerView.Adapter<*>) : BaseAdapterNotifier(adapter)
