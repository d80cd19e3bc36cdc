/*
 * Builds the bottom TabLayout from a list of TabConfig and keeps each tab's icon, text colour and
 * font in step with its selection. setUp must run first: it clears old tabs, inflates a custom
 * view per config, registers the selection listener and records each config-to-tab pair in tabMap,
 * which the id lookups depend on. The listener sends select and unselect events to updateTabState,
 * which reads the config back from the tab's tag. release undoes setUp and also empties the config
 * list passed in, so a later setUp builds no tabs unless configs are added again.
 */
package com.sylato.rmt.main

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.collection.ArrayMap
import com.google.android.material.tabs.TabLayout
import com.sylato.rmt.databinding.TabItemOfBottomLayoutBinding
import com.sylato.rmt.extensions.createColorStateList
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.utils.SYLATOFontManager

class BottomTabController(
    private val mTabLayout: TabLayout,
    private val mTabConfigs: ArrayList<TabConfig>
) {

    /**
     * Keyed by TabConfig, which has no equals override, so getTabFor needs the very instance
     * passed in through the constructor list.
     */
    private val tabMap = ArrayMap<TabConfig, TabLayout.Tab>()

    /**
     * Reselect does nothing, so tapping the current tab keeps its look.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            updateTabState(tab, true)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            updateTabState(tab, false)
        }
    }

    private fun updateTabState(tab: TabLayout.Tab?, isSelected: Boolean) {
        // Tabs without a TabConfig tag are skipped; bindTabView sets the tag on every tab it
        // builds.
        if (tab == null) return
        val tabConfig = tab.tag as? TabConfig ?: return
        tab.icon = if (isSelected) tabConfig.selectedIcon else tabConfig.unselectedIcon
        // Sets the text colour list on the whole TabLayout, using this tab's config colours.
        tab.parent?.setTabTextColors(
            createColorStateList(
                tabConfig.unselectedColor,
                tabConfig.selectedColor
            )
        )
        // Only tabs with a custom view get the colour and font change; the font manager's typeface
        // is assigned after setBoldTypeface.
        tab.customView?.let { view ->
            TabItemOfBottomLayoutBinding.bind(view)?.apply {
                bottomTabTitle.setBoldTypeface(isSelected)
                // tab.icon was switched above, so the custom image matches the new state.
                bottomTabIcon.setImageDrawable(tab.icon)
                bottomTabTitle.setTextColor(if (isSelected) tabConfig.selectedColor else tabConfig.unselectedColor)
                bottomTabTitle.typeface = if (isSelected) {
                    SYLATOFontManager.getInstance(bottomTabTitle.context).getBoldPlusFont()
                } else {
                    SYLATOFontManager.getInstance(bottomTabTitle.context).getNormalFont()
                }
            }
        }
    }

    private fun bindTabView(tab: TabLayout.Tab, index: Int, config: TabConfig) {
        // Inflated without attaching, since the TabLayout hosts it through tab.customView.
        val itemView = TabItemOfBottomLayoutBinding.inflate(
            LayoutInflater.from(mTabLayout.context),
            mTabLayout,
            false
        ).apply {
            bottomTabIcon.setImageDrawable(config.unselectedIcon)
            bottomTabTitle.setTextColor(config.unselectedColor)
            bottomTabTitle.text = config.title
        }
        tab.customView = itemView.root
        tab.text = config.title
        tab.icon = config.unselectedIcon
        // The tag links the tab back to its config for updateTabState and the listener.
        tab.tag = config
        logVerbose(
            msg = "onConfigBottomTab index: $index ${config.title}",
            tag = "BottomTab"
        )
    }

    fun setUp() {
        mTabLayout.removeAllTabs()
        tabMap.clear()
        // No indicator, so selection shows only through icon, colour and font.
        mTabLayout.setSelectedTabIndicator(null)
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        mTabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // Registered before tabs are added, so the selectTab calls below fire it and give the
        // selected tab its selected look.
        mTabLayout.addOnTabSelectedListener(tabListener)
        mTabConfigs.forEachIndexed { index, config ->
            mTabLayout.newTab().apply {
                bindTabView(this, index, config)
                mTabLayout.addTab(this)
                tabMap[config] = this
                // Later selections replace earlier ones: for configs [A, B(default), C], A is
                // selected at index 0, then B is selected and A unselected, so the last default
                // wins.
                if (config.isDefaultSelectedItem || index == 0) {
                    mTabLayout.selectTab(this)
                }
            }
        }
    }

    fun release() {
        mTabLayout.removeOnTabSelectedListener(tabListener)
        mTabLayout.removeAllTabs()
        mTabConfigs.clear()
        tabMap.clear()
    }

    /**
     * Returns null when no config has the id or setUp has not mapped it; with duplicate ids the
     * first match wins.
     */
    fun findTabById(id: String): TabLayout.Tab? {
        return findConfigById(id)?.let { getTabFor(it) }
    }

    fun getTabFor(tabConfig: TabConfig): TabLayout.Tab? {
        return tabMap[tabConfig]
    }

    fun findConfigById(id: String): TabConfig? {
        return tabConfigs().firstOrNull { id == it.id }
    }

    private fun tabConfigs() = mTabConfigs

    // itemKey, builtInIntent and index are accepted but not stored.
    class TabConfig private constructor(
        val id: String,
        val title: String?,
        itemKey: String?,
        val selectedIcon: Drawable?,
        @ColorInt val selectedColor: Int,
        val unselectedIcon: Drawable?,
        @ColorInt val unselectedColor: Int,
        val isDefaultSelectedItem: Boolean,
        builtInIntent: Intent?,
        index: Int,
        val showType: String?
    ) {
        /**
         * A data class with private fields and no setters, so values come through constructor
         * arguments or copy; build passes each one straight to TabConfig.
         */
        data class Builder(
            private val id: String = "unknown",
            private var title: String? = null,
            private val itemKey: String? = null,
            private var selectedIcon: Drawable? = null,
            @ColorInt private var selectedColor: Int = 0,
            private var unselectedIcon: Drawable? = null,
            @ColorInt private var unselectedColor: Int = 0,
            private var isDefaultSelectedItem: Boolean = false,
            private var builtInIntent: Intent? = null,
            private var index: Int = 0,
            private var showType: String? = null
        ) {
            fun build(): TabConfig {
                return TabConfig(
                    id,
                    title,
                    itemKey,
                    selectedIcon,
                    selectedColor,
                    unselectedIcon,
                    unselectedColor,
                    isDefaultSelectedItem,
                    builtInIntent,
                    index,
                    showType
                )
            }
        }

    }
}
