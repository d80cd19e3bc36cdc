/*
 * RecyclerView adapter for the special-report list, whose rows are Bundles held in a
 * NewsListNotifier. Each row's i_item_ui_type_key sets its view type. onCreateViewHolder tries the
 * shared factory first and only then maps report-only types to their holders. Binding goes only to
 * ViewBindingViewHolder rows, and banner-multi rows also get a background color. The last attached
 * BannerViewHolder is kept for callers, and a width given to setBannerExtra only affects banner
 * holders created afterwards.
 */
package com.sylato.rmt.report

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.sylato.rmt.extensions.createViewHolder
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.adapter.NewsListNotifier
import com.sylato.rmt.ui.view.GroupTitleViewHolder
import com.sylato.rmt.ui.view.ReportMoreViewHolder
import com.sylato.rmt.ui.viewholder.ArticleBannerMultiView
import com.sylato.rmt.ui.viewholder.BannerViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

internal class SpecialReportAdapter(
    private var mLifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val notifier = NewsListNotifier(this)

    override fun getItemCount() = notifier.list.size

    override fun getItemViewType(position: Int): Int {
        val item = notifier.getItem(position)
        // A null row or missing key gives -1, the value SpecialReportItemDecoration treats as no
        // next row.
        return item?.getInt("i_item_ui_type_key", -1) ?: -1
    }

    private var bannerViewHolder: BannerViewHolder? = null

    fun getBannerViewHolder(): BannerViewHolder? {
        return bannerViewHolder
    }

    fun setBannerExtra(width: Int?) {
        bannerExtra = width
    }

    private var bannerExtra: Int? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        logInfo(msg = "AppUniversalAdapter onBindViewHolder position $position")
        when (holder) {
            is ViewBindingViewHolder<*> -> {
                val itemData = notifier.getItem(position)
                holder.bindNullable(itemData)
                (holder as? ArticleBannerMultiView)?.binding?.let {
                    it.bgView?.let { bgView ->
                        itemData?.let {
                            // -1 marks no color, leaving bgView as it is.
                            val color = it.getInt("i_banner_bg_color_key", -1)
                            if (color != -1) {
                                bgView.visibility = View.VISIBLE
                                bgView.setBackgroundColor(color)
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        logInfo(msg = "AppUniversalAdapter onCreateViewHolder viewType $viewType")

        // 先尝试通用的 ViewHolder 构建
        createViewHolder(parent, viewType, mLifecycleOwner)?.let { return it }

        // report 专有类型：Banner、MoreBtn、GroupTitle、InvisibleItem、InsertTop
        return when (ReportItemType.fromItemType(viewType)) {
            ReportItemType.MoreBtnItem -> ReportMoreViewHolder(parent)
            ReportItemType.GroupTitleItem -> GroupTitleViewHolder(parent)
            // bannerExtra is read at creation time, so setBannerExtra must run before the banner
            // row is first created.
            ReportItemType.Banner -> BannerViewHolder(parent, bannerExtra)
            ReportItemType.InvisibleItem -> NothingViewHolder(parent)
            ReportItemType.InsertTop -> SpaceViewHolder(parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is BannerViewHolder -> {
                // Only attach is tracked; the field keeps the holder after detach until another
                // banner attaches.
                bannerViewHolder = holder
            }
        }
    }

}
