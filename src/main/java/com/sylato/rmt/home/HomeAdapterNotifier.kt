/*
 * Updates subscription state inside the home list Bundles and refreshes the affected row. It scans
 * for the first entry whose "i_item_data_type" maps to the given HomeItemType. In that entry it
 * sets the state flag on the column whose item pk matches. It then builds widget args from the row
 * and column indices and notifies the adapter at the position those args carry.
 */
package com.sylato.rmt.home

import android.os.Bundle
import com.sylato.rmt.BaseAdapterNotifier
import com.sylato.rmt.home.widget.WidgetArgsFactory
import com.sylato.rmt.repository.SubscriptionItemModel

class HomeAdapterNotifier(private val mAdapter: HomeAdapter) : BaseAdapterNotifier(mAdapter) {

    fun updateSubscriptionState(
        itemPk: String,
        isSubscribe: Boolean,
        itemDataType: HomeItemType
    ): Unit? {
        var widgetArgs: Bundle? = null
        // Only the first entry of the matching type is handled: the loop breaks after it even when
        // no column matched, leaving columnIndex at -1.
        for ((index, data) in list.withIndex()) {
            val elementObj = HomeItemType.fromValue(data.getInt("i_item_data_type"))
            val isSameElementType = elementObj == itemDataType
            if (isSameElementType.not()) continue
            var columnIndex = -1
            val columns = data.getParcelableArrayList<Bundle>("pa_mss_columns_array_key")
            if (columns != null) {
                for ((position, column) in columns.withIndex()) {
                    val itemObj = column.getParcelable<SubscriptionItemModel>("p_api_item_obj_key")
                    val isSame = itemObj != null && itemObj.pk == itemPk
                    if (isSame.not()) continue
                    // Writing into the column Bundle changes the data the holder binds, so the
                    // following notifyItemChanged shows the new state.
                    column.putInt(
                        "i_mss_item_state_flag_key",
                        (if (isSubscribe) SubscribeState.BeSubscribed else SubscribeState.AwaitingSubscribe).mStateValue
                    )
                    columnIndex = position
                    break
                }
            }
            widgetArgs = WidgetArgsFactory.createArgs(index, columnIndex)
            break
        }
        // Returns null when no entry matched, so nothing is refreshed; otherwise it notifies the
        // position createArgs stored under "i_widget_position_key".
        return widgetArgs?.let { args ->
            val widgetPositionObj = args.getInt("i_widget_position_key")
            mAdapter.notifyItemChanged(widgetPositionObj)
        }
    }
}
