/*
 * Hosts the interest-page banner carousel as a list item. init configures the banner through
 * BannerExtensions for a reveal layout with side peeks and a visible indicator. It then installs
 * an InterestBannerAdapter that delegates image loading to BannerContentPresenter, aligns the
 * title bar with the banner margin and attaches both views to the presenter. onBind only forwards
 * the params Bundle to that presenter, which is tied to the given LifecycleOwner.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative
import androidx.lifecycle.LifecycleOwner
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemBannerArticleBinding
import com.sylato.rmt.ui.viewholder.BannerContentPresenter
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import sylato.banner.BannerExtensions

class InterestBannerViewHolder(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner
) : ViewBindingViewHolder<ItemBannerArticleBinding>(
    binding = ItemBannerArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    /**
     * Declared above init, so it already exists when init reads its image loader and calls
     * attachBanner.
     */
    private val bannerPresenter = BannerContentPresenter(lifecycleOwner)

    override fun onBind(params: Bundle) {
        bannerPresenter.setData(params)
    }

    init {
        val bannerMargin = parent.context.resources.getDimensionPixelOffset(R.dimen.interest_banner_margin)
        val revealWidth = parent.context.resources.getDimensionPixelOffset(R.dimen.interest_banner_reveal_width)
        val bannerRadius = parent.context.resources.getDimensionPixelOffset(R.dimen.interest_banner_radius)
        val banner = binding.banner
        with(BannerExtensions) {
            // The same reveal width on both sides makes neighbouring pages peek equally; the
            // config block turns the indicator on.
            banner.setUpToMarginsRevealBanner(
                margin = bannerMargin,
                revealLeftWidth = revealWidth,
                revealRightWidth = revealWidth,
                config = { setIndicatorVisible(true) }
            )
        }
        banner.setAdapter(
            InterestBannerAdapter(
                imageLoader = bannerPresenter.bannerImageLoader(),
                leadingMargin = if (banner.bannerConfig.isIndicatorVisible) {
                    banner.bannerConfig.indicatorMarginBottom
                } else {
                    0
                },
                itemSpacing = bannerRadius,
                bannerRatio = "143:60"
            )
        )
        val itemView = itemView
        (binding.titleBar.layoutParams as? ViewGroup.MarginLayoutParams)?.updateMarginsRelative(start = bannerMargin)
        // The title bar's start margin is set beforehand so it lines up with the banner's side
        // margin.
        bannerPresenter.attachBanner(banner, itemView, binding.titleBar)
    }
}
