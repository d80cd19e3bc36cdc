/*
 * Renders a row of column menu tabs from a ColumnMenusModel taken from the bind Bundle, with an
 * optional banner image above the row. The TabLayout's tab mode, gravity and side margins are read
 * once when the holder is built. A bind in image mode can then override them, and a later bind in
 * any other mode puts them back. Each bind clears and rebuilds the tabs and sizes each one from
 * its title text and icon. A tap on a tab posts a click report Bundle to the LiveEventBus channel
 * named in the bind Bundle.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isInvisible
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemColumnMenuArticleBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.scaleHeightByRatio
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.ColumnMenusModel
import sylato.support.immersive.ScreenUtils
import kotlin.math.max

class ArticleColumnMenuView(parent: ViewGroup) :
    ViewBindingViewHolder<ItemColumnMenuArticleBinding>(
        ItemColumnMenuArticleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    private val menuView = itemView.findViewById<TabLayout>(R.id.normalArticleColumnMenu)
    private val titleBarView = itemView.findViewById<ImageView>(R.id.normalArticleBannerTitleBar)
    /**
     * These defaults are captured from the inflated layout before any bind changes them, and
     * onBind restores them whenever the show type is not image.
     */
    private val layoutTabMode = menuView?.tabMode
    private val layoutTabGravity = menuView?.tabGravity
    private val layoutLeftMargin = (menuView?.layoutParams as ViewGroup.MarginLayoutParams?)?.leftMargin
    private val layoutRightMargin = (menuView?.layoutParams as ViewGroup.MarginLayoutParams?)?.rightMargin

    /**
     * Maps a show type to the tab's custom view layout; any value other than TYPE_IMAGE, including
     * null, gets the logo layout.
     */
    @LayoutRes
    private fun getShowType(showType: String?): Int {
        return when (showType) {
            TYPE_LOGO -> R.layout.item_column_menu_logo_view
            TYPE_IMAGE -> R.layout.item_column_menu_image_view
            else -> R.layout.item_column_menu_logo_view
        }
    }

    /**
     * Returns the pixel width the title takes when drawn with the view's current paint, truncated
     * to an int, so 87.6 becomes 87.
     */
    private fun getTitleWidth(textView: TextView, title: String): Int {
        return textView.paint.measureText(title).toInt()
    }

    override fun onBind(params: Bundle) {
        val menus = params.getParcelable<ColumnMenusModel>("p_article_column_menu")
        // Without a menu model nothing is touched, so tabs from an earlier bind stay on screen.
        if (null != menus) {
            @LayoutRes val layoutId = getShowType(menus.showType)
            menuView?.apply {
                // The holder is reused across items, so old tabs are cleared before the new ones
                // are added below.
                removeAllTabs()
                // Image mode makes the row scrollable and filling, with the standard list side
                // margin on both sides.
                if (TYPE_IMAGE == menus.showType) {
                    tabMode = TabLayout.MODE_SCROLLABLE
                    tabGravity = TabLayout.GRAVITY_FILL
                    (layoutParams as ViewGroup.MarginLayoutParams?)?.let { margin ->
                        val margin16 =
                            context.resources.getDimensionPixelOffset(R.dimen.list_item_margin_horizontal)
                        margin.leftMargin = margin16
                        margin.rightMargin = margin16
                    }
                } else {
                    // Other modes restore the values captured at construction, which undoes any
                    // earlier image-mode bind on this reused view.
                    layoutTabMode?.let { tabMode = it }
                    layoutTabGravity?.let { tabGravity = it }
                    (layoutParams as ViewGroup.MarginLayoutParams?)?.let { margin ->
                        layoutLeftMargin?.let { margin.leftMargin = it }
                        layoutRightMargin?.let { margin.rightMargin = it }
                    }
                }
            }
            menus.titleBar?.let {
                titleBarView?.apply {
                    // The banner height comes from scaleHeightByRatio applied to the title bar
                    // image's width and height, and the image is loaded only when its URL is
                    // non-empty.
                    layoutParams.height = scaleHeightByRatio(it.imgWidth, it.imgHeight, context)
                    if (!it.imgUrl.isNullOrEmpty()) {
                        GlideWith.with(this).load(it.imgUrl).into(this)
                    }
                }
            }
            menuView?.apply {
                // A height of zero or less keeps the layout's own height, and a positive value is
                // converted with dp2px.
                menus.height.toInt().let {
                    if (it > 0) {
                        layoutParams.height = ScreenUtils.dp2px(context, it)
                    }
                }
            }
            menus.list?.forEachIndexed { index, model ->
                val tab = (menuView ?: return@forEachIndexed).newTab().setCustomView(layoutId)
                // The tab view's own padding is cleared, so only the custom view and the minimum
                // width set below shape the tab.
                tab.view.setPadding(0, 0, 0, 0)
                tab.customView?.setOnClickListener {
                    (params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener).also { key ->
                        val reportEvent = ReportEvent.ClickOfNewsItem
                        val reportData = Bundle().apply {
                            putParcelable("p_article_open_info", model.openInfoModel)
                            putString("p_article_item_type", model.openInfoModel?.type)
                            putInt("i_item_position", adapterPosition)
                        }
                        LiveEventBus.get<Any>(key).post(
                            Bundle().apply {
                                putString(ReportEvent::class.simpleName, reportEvent.name)
                                putAll(reportData)
                                logInfo(msg = "ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${reportEvent.name}")
                                logInfo(msg = "ViewEventExtension -> to receiverUi identity $key ")
                            }
                        )
                    }
                }
                val iconView: ImageView? =
                    tab.customView?.findViewById(R.id.normalArticleColumnMenuIcon)
                val titleView: TextView? =
                    tab.customView?.findViewById(R.id.normalArticleColumnMenuTitle)
                val lineView: View? =
                    tab.customView?.findViewById(R.id.normalArticleColumnMenuDivider)
                // On the first tab the divider is hidden but keeps its space, so dividers show
                // only between tabs.
                lineView?.isInvisible = index == 0
                // maxWidth ends up as the wider of the title text and the icon, and it only
                // changes the tab in image mode.
                var maxWidth = 0
                model.title?.let {
                    titleView?.text = it
                    maxWidth = getTitleWidth(titleView ?: return@let, it)
                }
                iconView?.let { iconView ->
                    if (!model.iconHeight.isNullOrEmpty() && !model.iconWidth.isNullOrEmpty()) {
                        //将单位转换
                        val iconWidth =
                            ScreenUtils.dp2px(iconView.context, model.iconWidth.toInt())
                        val iconHeight =
                            ScreenUtils.dp2px(iconView.context, model.iconHeight.toInt())

                        lineView?.layoutParams?.height = iconHeight
                        with(iconView) {
                            layoutParams.height = iconHeight
                            layoutParams.width = iconWidth
                        }

                        maxWidth = max(iconWidth, maxWidth)
                        if (TYPE_IMAGE == menus.showType) {
                            val margin =
                                iconView.context.resources.getDimensionPixelOffset(R.dimen.item_column_menu_view_margin)
                            // For example, an icon of 120 px, a title of 90 px and a margin of 8
                            // px give a minimum tab width of 136 px.
                            tab.view.minimumWidth = maxWidth + (margin * 2)
                        }
                    }
                    // The icon URL is loaded even when no size was given, in which case the
                    // layout's icon size is kept.
                    GlideWith.with(iconView).load(model.icon).centerCrop().into(iconView)
                }
                menuView?.addTab(tab)
            }
        }
    }

    companion object {

        /**
         * These are the show type values compared with ColumnMenusModel.showType; getShowType
         * treats any other value like TYPE_LOGO.
         */
        const val TYPE_LOGO = "1"
        const val TYPE_IMAGE = "2"

    }
}
