/*
 * Sets up a multi-page article banner in which neighbouring pages peek in from the left and the
 * right by separately sized widths. Pages have rounded corners and use the RecyclerView
 * implementation. Setup order is fixed: apply the multi-page defaults, install the article adapter
 * with the presenter's image loader, indent the title bar, then attach everything to the
 * presenter. Each bind passes the row's Bundle to that presenter.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateMarginsRelative
import androidx.lifecycle.LifecycleOwner

import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemBannerArticleLeftBinding

import sylato.banner.BannerExtensions
import sylato.banner.BannerImplType

class ArticleBannerMultiLeftView(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
) : ViewBindingViewHolder<ItemBannerArticleLeftBinding>(
    ItemBannerArticleLeftBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    private val mBannerContentPresenter = BannerContentPresenter(lifecycleOwner)

    init {
        // getDimensionPixelOffset truncates the resource value to whole pixels.
        fun dimen(resId: Int): Int {
            return parent.context.resources.getDimensionPixelOffset(resId)
        }

        val margin = dimen(R.dimen.item_gallery_daily_focus_margin)
        // The left and right reveal widths come from separate resources, so the two neighbouring
        // pages can show different widths.
        val revealLeft = dimen(R.dimen.item_gallery_daily_focus_left_reveal_width)
        val revealRight = dimen(R.dimen.item_gallery_daily_focus_right_reveal_width)
        val radius = dimen(R.dimen.item_gallery_scale_page_radius)

        binding.banner.apply {
            with(BannerExtensions) {
                // The page margin and the two reveal widths are passed separately, and
                // RECYCLER_VIEW picks the banner's RecyclerView implementation instead of its
                // default.
                applyMultiBannerDefaults(
                    margin,
                    revealLeft,
                    revealRight,
                    bannerImplType = BannerImplType.RECYCLER_VIEW
                )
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
        // The presenter is attached only after the defaults, the adapter and the title bar margin
        // are in place.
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
