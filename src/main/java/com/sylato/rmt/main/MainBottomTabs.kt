/*
 * Holds the static helpers for the bottom tab bar. They map tab keys to drawable resources and
 * build TabConfig objects from the item bundles. They also select a tab by item key and post
 * tab-selection events on LiveEventBus. buildBottomTabItems and createBottomTabItem read the same
 * bundle keys that BottomFragmentManager uses for fragment tags. selectTabByItemKey matches on the
 * last tag segment of each TabConfig id.
 */
package com.sylato.rmt.main

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logV
import com.sylato.rmt.main.BottomTabController.TabConfig
import com.sylato.rmt.main.MainViewModel.Companion.extractLastTagSegment

class MainBottomTabs {

    companion object{
        /**
         * Both icon lookups know the same six keys. Any other key, or null, gives null, so the
         * caller must handle a missing icon.
         */
        fun getSelectedIconRes(tabKey: String?): Int? {
            return when (tabKey) {
                "home" -> R.drawable.ic_bottom_tab_home_selected
                "community" -> R.drawable.ic_bottom_tab_interest_selected
                "taian" -> R.drawable.ic_bottom_tab_taian_selected
                "newspaper" -> R.drawable.ic_bottom_tab_newspaper_selected
                "personal" -> R.drawable.ic_bottom_tab_mine_selected
                "livehome" -> R.drawable.ic_bottom_tab_live_selected
                    else -> null
            }
        }
        fun getUnselectedIconRes(tabKey: String?): Int? {
            return when (tabKey) {
                "home" -> R.drawable.ic_bottom_tab_home
                "community" -> R.drawable.ic_bottom_tab_interest
                "taian" -> R.drawable.ic_bottom_tab_taian
                "newspaper" -> R.drawable.ic_bottom_tab_newspaper
                "personal" -> R.drawable.ic_bottom_tab_mine
                "livehome" -> R.drawable.ic_bottom_tab_live
                else -> null
            }
        }
        /**
         * The event goes to the bus channel MAIN_TAB_EVENT_RECEIVER_ID. The action name is stored
         * under BottomTabAction's simple class name, and the extras from createBundle are merged
         * in beside it.
         */
        fun sendTabSelectEvent(itemKey: String) {
            val identity: String = BottomTabAction.MAIN_TAB_EVENT_RECEIVER_ID
            val action = BottomTabAction.DoSelected
            val extras = BottomTabAction.createBundle(itemKey = itemKey)
            val observable = LiveEventBus.get<Any>(identity)
            val event = Bundle()
            event.putString(BottomTabAction::class.simpleName, action.name)
            if (extras != null) {
                event.putAll(extras)
            }
            logV(msg = "ViewEventExtension -> postEvent key: ${BottomTabAction::class.simpleName} - value: ${action.name}")
            logV(msg = "ViewEventExtension -> to receiverUi identity $identity ")
            // deliver the event bundle to the receiver
            observable.post(event)
        }

        /**
         * Tabs whose tag is not a TabConfig, or has a null id, map to null, so they never match
         * the non-null itemKey. The first matching tab is selected. If no tab matches, nothing
         * changes.
         */
        fun TabLayout.selectTabByItemKey(itemKey: String) {
            (0 until tabCount)
                .map { getTabAt(it) }
                .find { tab ->
                    tab?.let {
                        (tab.tag as? TabConfig)
                            ?.id
                            ?.extractLastTagSegment()
                    } == itemKey
                }
                ?.let { needSelectTab ->
                    selectTab(needSelectTab)
                }
        }
        /**
         * Only indices 0 to 4 are kept, so the bar has at most five tabs. Given seven bundles,
         * five TabConfigs are returned with indices 0 to 4, and the remaining bundles are skipped.
         */
        fun buildBottomTabItems(mainAllItemData: ArrayList<Bundle>, resources: Resources): ArrayList<TabConfig> {
            return ArrayList<TabConfig>().apply {
                mainAllItemData.forEachIndexed { index, itemBundle ->
                    if (index <= 4) {
                        add(createBottomTabItem(itemBundle, index, resources))
                    }
                }
            }
        }
        private fun createBottomTabItem(itemBundle: Bundle, index: Int, resources: Resources): TabConfig {
            // A bundle with no tag key gets the id "unknown".
            val id = itemBundle.getString("s_main_item_fragment_tag_key") ?: "unknown"
            val flag = itemBundle.getString("s_main_bottom_item_flag_key")
            val title = itemBundle.getString("s_main_bottom_title_key")

            // Bundle.getInt gives 0 when the key is absent, so a missing colour becomes 0.
            val itemSelectedColor = itemBundle.getInt("i_main_bottom_selected_color_key")
            val itemSelectedIcon = itemBundle.getParcelable<Bitmap>("p_main_bottom_selected_icon_bitmap_key")
                ?.let { BitmapDrawable(resources, it) }
                ?.also { drawable ->
                    if (!itemBundle.getBoolean("b_is_diy_icon_key")) {
                        DrawableCompat.setTint(drawable, itemBundle.getInt("i_main_bottom_selected_color_key"))
                    }
                }

            val itemUnselectedColor = itemBundle.getInt("i_main_bottom_title_color_key")
            // A missing bitmap leaves the icon null. Tinting only happens when a drawable was
            // created.
            val itemUnselectedIcon = itemBundle.getParcelable<Bitmap>("p_main_bottom_unselected_icon_bitmap_key")
                ?.let { BitmapDrawable(resources, it) }
                ?.also { drawable ->
                    if (!itemBundle.getBoolean("b_is_diy_icon_key")) {
                        DrawableCompat.setTint(drawable, itemBundle.getInt("i_main_bottom_title_color_key"))
                    }
                }
            val showType = itemBundle.getString("s_main_bottom_show_type_key")

            return TabConfig.Builder(id, title, flag, itemSelectedIcon, itemSelectedColor, itemUnselectedIcon, itemUnselectedColor, index = index, showType = showType).build()
        }
    }

}
