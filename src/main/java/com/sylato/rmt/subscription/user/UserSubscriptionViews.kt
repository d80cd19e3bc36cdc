/*
 * Kotlin extensions for top tab layouts and for the shared loading/empty/error tip layout.
 * setupTabCustomView stores the inflated tab binding in the tab's tag, and updateTabTextStyle
 * later reads it back to restyle the title's font, color and pixel size. Each show*Tip helper
 * first resets every part with hideLoadingTip, then reveals what it needs and records a LoadState
 * in the container's tag, which isEmptyTip checks. The remaining helpers adjust the container's
 * top margin or constraint, or toggle tab clickability.
 */
package com.sylato.rmt.subscription.user

import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.databinding.TabItemOfTopLayoutBinding
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.common.AppBaseTextView
import com.sylato.rmt.utils.SYLATOFontManager
import sylato.support.immersive.ScreenUtils

/**
 * Public entry to applyTypeface. Sizes are in pixels, and the first color resource is used when
 * selected, the second when not.
 */
fun <T : AppBaseTextView> T.styleTabText(
    selected: Boolean,
    selSize: Float,
    unSelSize: Float,
    includeFontPaddingColorRes: Int,
    excludeFontPaddingColorRes: Int,
): T {
    return applyTypeface(
        selected,
        selSize,
        unSelSize,
        includeFontPaddingColorRes,
        excludeFontPaddingColorRes
    )
}

/**
 * The binding goes into the tag so updateTabTextStyle can find it. initBinding runs before the
 * view is attached as customView.
 */
fun TabLayout.Tab.setupTabCustomView(
    parentLayout: ViewGroup,
    initBinding: ((TabItemOfTopLayoutBinding) -> Unit)?,
) {
    val binding = TabItemOfTopLayoutBinding
        .inflate(LayoutInflater.from(parentLayout.context), parentLayout, false)
    this.tag = binding
    initBinding?.invoke(binding)
    customView = binding.root
}

/**
 * The empty listener replaces any retry listener from an earlier error tip, so stale retries stop
 * firing while the container still consumes clicks.
 */
fun LayoutLoadingTip2Binding.hideLoadingTip() {
    this.loadingContainer.visibility = View.GONE
    // disable click
    this.loadingContainer.setOnClickListener { }
    loadingContainer.tag = LoadState.Complete
    this.cycleLoadingView.stop()
    this.cycleLoadingView.visibility = View.GONE
    this.endGroup.visibility = View.GONE
    this.errorIcon.visibility = View.GONE
}

fun LayoutLoadingTip2Binding.isEmptyTip() = loadingContainer.tag == LoadState.Empty

/**
 * Does nothing unless the tab exists and its tag holds the binding from setupTabCustomView.
 * selected defaults to true only for position 0. The size arguments are dimension resource ids,
 * and null keeps the title's current size. Colors default from darkMode.
 */
fun TabLayout.Tab?.updateTabTextStyle(
    position: Int,
    selected: Boolean = position == 0,
    selTextSize: Int? = null,
    unSelTextSize: Int? = null,
    darkMode: Boolean = false,
    selectedTextColor: Int = if (darkMode) R.color.top_tab_title_selected_color_dark else R.color.top_tab_title_selected_color,
    unSelectedTextColor: Int = if (darkMode) R.color.top_tab_title_color_dark else R.color.top_tab_title_color,
) {
    val tabTag = this?.tag ?: return
    if (tabTag !is TabItemOfTopLayoutBinding) return
    val customView = this?.customView ?: return
    // Styling runs 300 ms later, and the fallback sizes are read from the title at that moment.
    customView.postDelayed({
        tabTag.topTabTitle.styleTabText(
            selected = selected,
            selTextSize?.let { tabTag.topTabTitle.resources.getDimension(selTextSize) }
                ?: tabTag.topTabTitle.textSize,
            unSelTextSize?.let { tabTag.topTabTitle.resources.getDimension(unSelTextSize) }
                ?: tabTag.topTabTitle.textSize,
            selectedTextColor,
            unSelectedTextColor,
        )
    }, 300)
}

/**
 * Selected text gets the bold-plus font and the first color; otherwise it gets the normal font and
 * the second color. COMPLEX_UNIT_PX applies the pixel values from getDimension without further
 * scaling.
 */
private fun <T : AppBaseTextView> T.applyTypeface(
    selected: Boolean,
    selFontSize: Float,
    unSelFontSize: Float,
    includeFontPaddingColorRes: Int,
    excludeFontPaddingColorRes: Int,
): T {
    this.typeface = if (selected) {
        SYLATOFontManager.getInstance(context).boldPlusFont
    } else {
        SYLATOFontManager.getInstance(context).normalFont
    }
    this.setTextColor(ResourcesCompat.getColor(resources, if (selected) includeFontPaddingColorRes else excludeFontPaddingColorRes,
        null))

    this.setTextSize(COMPLEX_UNIT_PX, if (selected) selFontSize else unSelFontSize)
    return this
}

/**
 * Applies only when the container's params support margins; otherwise the layout is left
 * unchanged.
 */
fun LayoutLoadingTip2Binding.setTopMargin(topMarginRes: Int = R.dimen.top_title_height) {
    val params = loadingContainer.layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.topMargin =
            loadingContainer.resources.getDimensionPixelSize(topMarginRes)
        loadingContainer.layoutParams = params
    }
}

/**
 * topToTop is cleared so it does not compete with the new topToBottom constraint. This does
 * nothing for params that are not ConstraintLayout params.
 */
fun LayoutLoadingTip2Binding.setTopToBottom(@IdRes topToBottom: Int) {
    val params = loadingContainer.layoutParams
    if (params is ConstraintLayout.LayoutParams) {
        params.topToBottom = topToBottom
        params.topToTop = ConstraintLayout.LayoutParams.UNSET
        loadingContainer.layoutParams = params
    }
}

/**
 * Tabs with no view are skipped.
 */
fun TabLayout.setTabsClickable(clickable: Boolean) {
    for (i in 0 until tabCount) {
        val tab = getTabAt(i)
        val view = tab?.view ?: continue
        view.isClickable = clickable
    }
}

/**
 * A non-null str replaces the string resource text. The default icon follows darkMode.
 */
fun LayoutLoadingTip2Binding.showEmptyTip(
    @StringRes strRes: Int = R.string.news_empty_tips,
    str: String? = null,
    darkMode: Boolean = false,
    @DrawableRes res: Int = if (darkMode) R.drawable.ic_dark_list_empty else R.drawable.ic_news_list_empty,
) {
    hideLoadingTip()
    this.loadingContainer.visibility = View.VISIBLE
    this.loadingContainer.tag = LoadState.Empty
    this.endGroup.visibility = View.VISIBLE
    this.errorIcon.setImageResource(res)
    this.tipText.text = str ?: tipText.context.getString(strRes)
    this.tipText.setTextColor(
        ContextCompat.getColor(
            tipText.context,
            if (darkMode) R.color.loading_text_color_dark else R.color.loading_tip_text_color
        )
    )
}

/**
 * A non-null str is inserted into the loading_error_format_text template rather than shown alone.
 */
fun LayoutLoadingTip2Binding.showErrorTip(
    @StringRes strRes: Int = R.string.loading_error_text,
    str: String? = null,
    darkMode: Boolean = false,
    @DrawableRes res: Int = if (darkMode) R.drawable.ic_dark_load_error else R.drawable.ic_load_error,
    retryClick: () -> Unit = {},
) {
    hideLoadingTip()
    this.loadingContainer.visibility = View.VISIBLE
    this.loadingContainer.tag = LoadState.Error
    this.endGroup.visibility = View.VISIBLE
    this.errorIcon.setImageResource(res)
    this.tipText.text =
        str?.let { tipText.context.getString(R.string.loading_error_format_text, it) }
            ?: tipText.context.getString(strRes)
    this.tipText.setTextColor(
        ContextCompat.getColor(
            tipText.context,
            if (darkMode) R.color.loading_text_color_dark else R.color.loading_tip_text_color
        )
    )

    // Any click on the container retries, replacing the empty listener set by hideLoadingTip.
    this.loadingContainer.setOnClickListener { retryClick.invoke() }
}

/**
 * Resets first so a previous empty or error tip's icon and text group are hidden before the
 * spinner starts.
 */
fun LayoutLoadingTip2Binding.showLoadingTip() {
    hideLoadingTip()
    this.loadingContainer.visibility = View.VISIBLE
    this.loadingContainer.tag = LoadState.Initializing
    this.cycleLoadingView.visibility = View.VISIBLE
    cycleLoadingView.start()
}

/**
 * With a carousel, the top margin is set to 202/360 of the screen width, so the tip sits below it.
 * For example, 1080 px wide gives 1080*202/360 = 606 px. Without a carousel the margin is not
 * changed, and the message depends on login state.
 */
fun LayoutLoadingTip2Binding.showUserSubEmptyTip(hasCarousel: Boolean) {
    val params = loadingContainer.layoutParams
    if (hasCarousel && params is ViewGroup.MarginLayoutParams) {
        val screenWidth = ScreenUtils.getScreenWidth(RmtApplication.instance)
        val topMargin = screenWidth * 202 / 360f
        logInfo(msg = "showUserSubBlockEmptyTip topMargin:$topMargin")
        params.topMargin = topMargin.toInt()
        loadingContainer.layoutParams = params
    }
    showEmptyTip(
        if (AuthorizedUtils.isLoggedIn())
            R.string.user_sub_empty_tip_text else R.string.user_sub_empty_tip_text2,
        res = R.drawable.ic_empty_block_flag
    )
}
