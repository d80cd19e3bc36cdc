/*
 * Turns a list of BannerItem entries into banner pages. onCreateViewHolder builds a ViewHolder
 * that carries the adapter's image loader, radius, title margin and ratio. onBindViewHolder lets
 * the base adapter bind first, then calls the holder's onBind with the item at that position. Each
 * holder adds its tag strip to the banner container and sets the image's aspect ratio once, at
 * construction. After that, every bind only swaps the title, image and tags and toggles their
 * visibility.
 */
package com.sylato.rmt.ui.viewholder

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.view.updateMarginsRelative

import com.sylato.rmt.R
import com.sylato.rmt.repository.GalleryModel

import sylato.banner.adapter.DataListAdapter
import sylato.banner.adapter.DefaultBannerViewHolder
import sylato.banner.BannerItem

/**
 * imageLoader is called on every bind with the image view and the item's URL, which may be null;
 * the other three values pass unchanged into each ViewHolder.
 */
class ArticleBannerAdapter(
    private val imageLoader: (ImageView, String?) -> Unit,
    private val titleMarginBottom: Int,
    private val viewRadius: Int,
    private val bannerRatio: String
) :
    DataListAdapter<BannerItem, ArticleBannerAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after the base class bind, so the values onBind sets replace any the base class set
        // on the same views.
        holder.onBind(getItem(position))
    }

    class ViewHolder(
        parent: ViewGroup,
        viewRadius: Int,
        titleMarginBottom: Int,
        bannerRatio: String,
        private val imageLoader: (ImageView, String?) -> Unit
    ) :
        DefaultBannerViewHolder(
            parent = parent,
            viewRadius = viewRadius,
            titleMarginBottom = titleMarginBottom
        ) {

        /**
         * The tag strip is built once per holder, with a fixed height from resources and a wrapped
         * width. It is pinned to the container's bottom and end edges, inset by the two margins
         * read below.
         */
        private val mTagsLayout = ArticleTagsLayout(parent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                context.resources.getDimensionPixelOffset(
                    R.dimen.item_gallery_tag_height
                )
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                val marginBottom =
                    resources
                        .getDimensionPixelOffset(R.dimen.item_gallery_tag_margin_bottom)
                val marginEnd =
                    resources
                        .getDimensionPixelOffset(R.dimen.item_gallery_tag_margin_end)
                updateMarginsRelative(end = marginEnd, bottom = marginBottom)
            }
        }.also {
            // Property initializers run before the init block, so the strip is already a child
            // when init clones the container's constraints, and applyTo keeps its constraints.
            // Index 0 makes it the container's first child.
            binding.zcbBannerContainer.addView(it, 0)
        }

        init {
            binding.zcbBannerTitleMainTv.apply {
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels; a scaled
                // unit would convert the value a second time.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    parent.resources.getDimension(R.dimen.item_gallery_title_size)
                )
            }
            binding.zcbBannerImg.apply {
                val item = this
                // clone copies the constraints of every current child. Only the image's dimension
                // ratio changes, for example "16:9", and applyTo writes the set back to the
                // container.
                ConstraintSet().apply {
                    clone(binding.zcbBannerContainer)
                    // 设置布局比例
                    setDimensionRatio(item.id, bannerRatio)
                    applyTo(binding.zcbBannerContainer)
                }
            }
        }

        fun onBind(iBannerEntity: BannerItem) {
            binding.zcbBannerTitleMainTv.apply {
                text = iBannerEntity.mainTitle
                // An empty main title hides the title view. A null title is shown by TextView as
                // empty text, so it is hidden too.
                isVisible = text.isNotEmpty()
            }
            binding.zcbBannerTitleSubTv.apply {
                // The subtitle is hidden on every bind, whatever the item holds.
                isVisible = false
            }
            imageLoader(binding.zcbBannerImg, iBannerEntity.imgUrl)
            (iBannerEntity as? GalleryModel)?.tagInfo?.takeIf { it.isNotEmpty() }?.also {
                mTagsLayout.apply {
                    adapter = ImageTagsAdapter(it)
                    isVisible = true
                }
            } ?: kotlin.run {
                mTagsLayout.isVisible = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent = parent,
            viewRadius = viewRadius,
            titleMarginBottom = titleMarginBottom,
            bannerRatio = bannerRatio,
            imageLoader = imageLoader
        )
    }

}
