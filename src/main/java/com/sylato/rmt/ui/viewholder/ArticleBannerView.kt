/*
 * Sets up a single-page article banner, inset by a horizontal margin and with rounded corners.
 * Init applies the normal banner defaults with that margin and installs the article adapter with
 * the presenter's image loader. It indents the title bar by the same margin and attaches banner,
 * row and title bar to the presenter. Each bind forwards the row's Bundle to the presenter.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateMarginsRelative
import androidx.lifecycle.LifecycleOwner

import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemBannerArticleBinding

import sylato.banner.BannerExtensions

class ArticleBannerView(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
) : ViewBindingViewHolder<ItemBannerArticleBinding>(
    ItemBannerArticleBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    private val mBannerContentPresenter = BannerContentPresenter(lifecycleOwner)

    init {
        fun dimen(resId: Int): Int {
            return parent.context.resources.getDimensionPixelOffset(resId)
        }

        val margin = dimen(R.dimen.item_gallery_image_margin_horizontal)
        val radius = dimen(R.dimen.item_gallery_scale_page_radius)
        binding.banner.apply {
            with(BannerExtensions) {
                // Only the horizontal margin is passed; the normal defaults take no reveal widths.
                applyNormalBannerDefaults(margin)
            }
        }
        with(BannerContentPresenter) {
            binding.banner.withArticleAdapter(
                bannerImageLoader = mBannerContentPresenter.bannerImageLoader(),
                viewRadius = radius
            )
        }
        (binding.titleBar.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.updateMarginsRelative(start = margin)
        // Attached only after the defaults, the adapter and the title bar margin are set.
        mBannerContentPresenter.attachBanner(
            binding.banner,
            itemView,
            binding.titleBar
        )
    }

    override fun onBind(params: Bundle) {
        mBannerContentPresenter.setData(params)
    }
}
