/*
 * Packs a widget position and an item-list position into a Bundle under fixed keys.
 */
package com.sylato.rmt.home.widget

import android.os.Bundle

object WidgetArgsFactory {

    fun createArgs(widgetPosition: Int, itemListPosition: Int) = Bundle().apply {
        putInt("i_widget_position_key", widgetPosition)
        putInt("i_item_list_position_key", itemListPosition)
    }
}
