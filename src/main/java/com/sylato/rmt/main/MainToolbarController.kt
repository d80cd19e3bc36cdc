/*
 * Configures the main toolbar binding from one ToolbarConfig. A title variant shows a coloured
 * text title; a search variant shows a logo and a tappable search bar whose text follows the view
 * model's hot-word flow. Both variants share the optional action icon and click handler at the end
 * of setUp, and every colour and image picks a dark or light resource from isDark. setUp can be
 * called again to switch variants, and release cancels the hot-word collector when the view goes
 * away.
 */
package com.sylato.rmt.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ViewMainToolbarBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainToolbarController(
    private val viewModel: MainItemViewModel, val binding: ViewMainToolbarBinding
) {

    /**
     * Last config passed to setUp; null before the first call.
     */
    var currentConfig: ToolbarConfig? = null
        private set

    /**
     * Collector started by the last search-variant setUp, kept so the next search setUp or release
     * can cancel it.
     */
    private var hotWordJob: Job? = null

    companion object {
        /**
         * Tints this drawable in place and returns the same instance for chaining.
         */
        fun Drawable.tintIcon(context: Context, isDark: Boolean): Drawable {
            setTint(
                ContextCompat.getColor(
                    context, if (isDark) {
                        R.color.toolbar_icon_tint_color_dark
                    } else {
                        R.color.toolbar_icon_tint_color
                    }
                )
            )
            return this
        }
    }

    fun setUp(config: ToolbarConfig): Unit = with(binding) {
        currentConfig = config

        // TitleConfig and SearchConfig are the only possible subclasses, since ToolbarConfig's
        // constructor is private.
        when (config) {
            is ToolbarConfig.TitleConfig -> {
                mainTabTitleIcon.visibility = View.GONE
                mainTabTitleTv.apply {
                    visibility = View.VISIBLE
                    text = config.title
                    setTextColor(
                        ContextCompat.getColor(
                            mainTabTitleTv.context,
                            if (config.isDark) {
                                R.color.app_main_title_color_dark
                            } else {
                                R.color.app_main_title_color
                            }
                        )
                    )
                }
                mainTabSearchBarGroup.visibility = View.GONE
            }

            is ToolbarConfig.SearchConfig -> {
                mainTabTitleIcon.visibility = View.VISIBLE
                mainTabTitleIcon.setImageResource(
                    if (config.isDark) {
                        R.mipmap.ic_main_title_drak
                    } else {
                        R.mipmap.ic_main_title_light
                    }
                )
                mainTabTitleTv.visibility = View.GONE
                mainTabSearchBarGroup.apply {
                    visibility = View.VISIBLE
                    // A null onSearchClick passes a null listener, replacing one set by an earlier
                    // setUp.
                    setOnClickListener(
                        config.onSearchClick?.let { onSearchClick ->
                            View.OnClickListener { view -> onSearchClick(view) }
                        }
                    )
                    // Tints the search group's current background drawable in place.
                    background.setTint(
                        ContextCompat.getColor(
                            mainTabSearchBarGroup.context, if (config.isDark) {
                                R.color.main_tab_search_bar_bg_color_dark
                            } else {
                                R.color.main_tab_search_bar_bg_color
                            }
                        )
                    )
                }
                mainTabSearchBarIconIv.apply {
                    this.setImageResource(R.drawable.ic_main_tab_search)
                    // tintIcon changes the drawable itself, so its return value is not needed.
                    drawable?.let {
                        it.tintIcon(context, config.isDark)
                    }
                }
                mainTabSearchBarTxtTv.setTextColor(
                    ContextCompat.getColor(
                        mainTabSearchBarTxtTv.context,
                        if (config.isDark) {
                            R.color.app_hint_text_color_dark
                        } else {
                            R.color.app_hint_text_color
                        }
                    )
                )
                // The collector runs in viewModelScope, so it keeps updating the text after this
                // call until that scope ends or a later setUp replaces it.
                hotWordJob?.cancel()
                hotWordJob = viewModel.viewModelScope.launch {
                    // collectLatest drops an update still running when a newer hot word arrives.
                    viewModel.getHotWord().collectLatest {
                        mainTabSearchBarTxtTv.text = it
                    }
                }
                // Without a hint no fetch is requested, but the collector above still runs.
                config.hint?.let {
                    viewModel.fetchHotWord(it)
                }
            }
        }

        // Shared by both variants: a null icon hides the action button, and a null onClick clears
        // its listener.
        mainTabActionIcon.apply {
            config.icon?.let {
                visibility = View.VISIBLE
                setImageDrawable(it)
            } ?: kotlin.run {
                visibility = View.GONE
            }

            setOnClickListener(
                config.onClick?.let { cb ->
                    View.OnClickListener { view -> cb(view) }
                }
            )

        }

    }

    /** Stops the hot-word collector of the last setUp, when the toolbar's view goes away. */
    fun release() {
        hotWordJob?.cancel()
    }

    /**
     * The private constructor limits variants to the two nested classes; isDark, icon and onClick
     * are read by setUp for either.
     */
    abstract class ToolbarConfig private constructor(
        val isDark: Boolean, val icon: Drawable?, val onClick: (View.() -> Unit)?
    ) {
        class TitleConfig(
            isDark: Boolean,
            val title: String?,
            icon: Drawable?,
            onClick: (View.() -> Unit)?
        ) : ToolbarConfig(isDark, icon, onClick)

        class SearchConfig(
            isDark: Boolean,
            val onSearchClick: (View.() -> Unit)?,
            val hint: String?,
            icon: Drawable?,
            onClick: (View.() -> Unit)?
        ) : ToolbarConfig(isDark, icon, onClick)


    }

}
