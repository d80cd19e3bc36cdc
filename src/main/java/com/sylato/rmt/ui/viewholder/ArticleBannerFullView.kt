/*
 * Sets up a full-width article banner row. At construction it applies the banner library's default
 * settings and installs the article adapter with the presenter's image loader. It then hands the
 * banner, the row view and the title bar to the presenter and zeroes the banner's top margin. Each
 * bind passes the row's Bundle straight to the presenter.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.sylato.rmt.databinding.ItemBannerArticleBinding

import sylato.banner.BannerExtensions

class ArticleBannerFullView(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
) : ViewBindingViewHolder<ItemBannerArticleBinding>(
    ItemBannerArticleBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    /**
     * Each holder gets its own presenter, bound to the lifecycleOwner the row was created with.
     */
    private val mBannerContentPresenter = BannerContentPresenter(lifecycleOwner)

    init {
        val bannerView = binding.banner
        with(BannerExtensions) {
            bannerView.applyDefaults()
        }
        with(BannerContentPresenter) {
            bannerView.withArticleAdapter(
                bannerImageLoader = mBannerContentPresenter.bannerImageLoader()
            )
        }
        mBannerContentPresenter.attachBanner(
            bannerView,
            itemView,
            binding.titleBar
        )
        (binding.banner.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            // This is the last layout change in init, so any top margin the layout or earlier
            // setup gave the banner ends up as zero.
            topMargin = 0
        }
    }

    override fun onBind(params: Bundle) {
        mBannerContentPresenter.setData(params)
    }
}
