/*
 * Names two tab actions and packs a tab id and an item key into a Bundle under fixed key strings.
 * getItemKey and tabKey read back only the item key, from the same key string that createBundle
 * writes.
 */
package com.sylato.rmt.main

import android.os.Bundle

enum class BottomTabAction {
    DoSelected,
    ChangeStatusBarColor;

    companion object {
        private val className: String = BottomTabAction::class.java.name

        fun createBundle(
            tabId:String?=null,
            itemKey:String?=null
        ): Bundle = Bundle().also {
            // Null arguments are stored as null entries, so getItemKey on such a bundle returns
            // null.
            it.putString("s_bottom_tab_id_key",tabId )
            it.putString("s_bottom_tab_item_key", itemKey)
        }

        fun Bundle.getItemKey():String?{
            return getString("s_bottom_tab_item_key")
        }

        fun getClassName(): String = BottomTabAction.className

        const val MAIN_TAB_EVENT_RECEIVER_ID = "main_tab_event_receiver_id"

        fun tabKey(bundle: Bundle): String? = bundle.getItemKey()
    }

}
