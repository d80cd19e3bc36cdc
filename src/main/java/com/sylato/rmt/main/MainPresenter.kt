package com.sylato.rmt.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Sets up the main toolbar of a bottom-tab fragment from its arguments (the app style): the search
 * bar when the tab has a search button, otherwise the tab title. The search bar opens SearchActivity.
 */
class MainPresenter(private val fragment: Fragment) {

    private var controller: MainToolbarController? = null

    fun attachController(controller: MainToolbarController) {
        this.controller = controller
        controller.setUp(buildConfig())
    }

    fun addController(controller: MainToolbarController) = attachController(controller)

    fun attachToolbar(controller: MainToolbarController) = attachController(controller)

    fun getToolbarConfig(): MainToolbarController.ToolbarConfig? = controller?.currentConfig

    fun getInsetView(): View? = controller?.binding?.insetTopView

    fun release() {
        controller?.binding?.mainTabSearchBarGroup?.setOnClickListener(null)
        controller = null
    }

    fun releaseController() {
        controller?.release()
    }

    private fun buildConfig(): MainToolbarController.ToolbarConfig {
        val args = fragment.arguments
        val isDark = "light" == args?.getString("s_tab_text_style_key")
        val search = args?.getParcelable<Bundle>("p_search_visible_flag_key")
            ?: return MainToolbarController.ToolbarConfig.TitleConfig(isDark, args?.getString("s_main_title_key"), null, null)
        return MainToolbarController.ToolbarConfig.SearchConfig(
            isDark,
            { context.startActivity(SearchActivity.createIntent(context, currentSearchArgs() ?: search)) },
            search.getString("arg_s_search_hot_keyword_url"),
            null,
            null
        )
    }

    /** The search arguments of the channel in view, which carry its search type. */
    private fun currentSearchArgs(): Bundle? {
        val itemFragment = fragment as? MainItemFragment ?: return null
        val position = itemFragment.binding?.childViewPager2?.currentItem ?: return null
        return itemFragment.pagerAdapter?.notifier?.getItem(position)
            ?.getParcelableArrayList<Bundle>("pal_main_item_child_entities_key")
            ?.firstNotNullOfOrNull { it.getParcelable<Bundle>("p_search_params_key") }
    }
}
