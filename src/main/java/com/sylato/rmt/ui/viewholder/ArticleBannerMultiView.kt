/*
 * Sets up a multi-page article banner in which neighbouring pages peek in by the same width on
 * both sides. Pages have rounded corners. Init applies the multi-page defaults, installs the
 * article adapter with the presenter's image loader, and indents the title bar by the page margin.
 * It then attaches banner, row and title bar to the presenter, and each bind forwards the row's
 * Bundle to it.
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

class ArticleBannerMultiView(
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

        val margin = dimen(R.dimen.item_gallery_scale_page_margin)
        val reveal = dimen(R.dimen.item_gallery_scale_reveal_width)
        val radius = dimen(R.dimen.item_gallery_scale_page_radius)
        binding.banner.apply {
            with(BannerExtensions) {
                // The same reveal value is passed for both the left and right widths.
                // bannerImplType is left at the library's default.
                applyMultiBannerDefaults(margin, reveal, reveal)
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
        // Attached last, after the defaults, the adapter and the title bar margin are set.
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
