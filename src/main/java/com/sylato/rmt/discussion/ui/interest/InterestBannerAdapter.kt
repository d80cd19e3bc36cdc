/*
 * Binds banner images for the interest carousel. Each page reuses the library's
 * DefaultBannerViewHolder, has its title texts hidden and its image forced to the bannerRatio
 * aspect. The image view and URL are then handed to the caller-supplied imageLoader. The margin
 * and spacing constructor values affect only holder creation.
 */
package com.sylato.rmt.discussion.ui.interest

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import sylato.banner.BannerItem
import sylato.banner.adapter.DataListAdapter
import sylato.banner.adapter.DefaultBannerViewHolder

class InterestBannerAdapter(
    val imageLoader: (image: ImageView, url: String?) -> Unit,
    private val leadingMargin: Int,
    private val itemSpacing: Int,
    val bannerRatio: String
) : DataListAdapter<BannerItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultBannerViewHolder {
        return DefaultBannerViewHolder(parent, itemSpacing, leadingMargin)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs first, so the hiding and ratio changes below override anything it
        // set.
        super.onBindViewHolder(holder, position)

        if (holder !is DefaultBannerViewHolder) return

        val content = getItem(position)
        val titleMainView = holder.binding.zcbBannerTitleMainTv
        // Both titles are hidden on every bind because a recycled holder may carry visibility from
        // elsewhere.
        titleMainView.isGone = true

        val titleSubView = holder.binding.zcbBannerTitleSubTv
        titleSubView.isGone = true

        val ratioView = holder.binding.zcbBannerImg
        // Cloning copies the container's current constraints, so applying the set changes only the
        // image's ratio. For example, "143:60" makes height equal width times 60/143.
        val constraintSet = ConstraintSet()
        constraintSet.clone(holder.binding.zcbBannerContainer)
        constraintSet.setDimensionRatio(ratioView.id, bannerRatio)
        constraintSet.applyTo(holder.binding.zcbBannerContainer)

        imageLoader(ratioView, content.imgUrl)
    }
}
