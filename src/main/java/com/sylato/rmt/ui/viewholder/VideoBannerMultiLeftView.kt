/*
 * Shows a horizontal, snapping gallery of banner cards with an optional image title bar above it,
 * all in one RecyclerView row. The constructor sets up the horizontal LinearLayoutManager, a
 * gallery snap helper, a spacing decoration and a VideoBannerFocusAdapter. onBind passes the
 * Bundle list to that adapter through its Notifier, then sizes and loads the title bar image. The
 * same two widths feed the snap helper's reveal, the decoration and the title bar's start margin.
 */
package com.sylato.rmt.ui.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemBannerFocusNewsLeftBinding
import com.sylato.rmt.extensions.scaleHeightByRatio
import com.sylato.rmt.repository.TitleBarModel
import sylato.banner.widget.HorizontalGallerySnapHelper
import sylato.banner.widget.HorizontalRvItemDecoration

class VideoBannerMultiLeftView(
    parent: ViewGroup,
    context: Context = parent.context
) :
    ViewBindingViewHolder<ItemBannerFocusNewsLeftBinding>(binding = ItemBannerFocusNewsLeftBinding.inflate(
        LayoutInflater.from(context), parent, false
    )) {


    private val adapter = VideoBannerFocusAdapter()
    /**
     * onBind replaces data through this Notifier rather than calling the adapter directly.
     */
    private val notifier = VideoBannerFocusAdapter.Notifier(adapter)
    private val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val snapHelper = HorizontalGallerySnapHelper()

    init {
        // marginLeft is passed to setLeftRevealWidth as the reveal width and, with marginRight, to
        // the item decoration.
        val marginLeft = context.resources.getDimensionPixelOffset(R.dimen.item_gallery_video_focus_left_reveal_width)
        val marginRight = context.resources.getDimensionPixelOffset(R.dimen.item_gallery_video_focus_margin)
        binding.recycleView.apply {
            layoutManager = linearLayoutManager
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        // Failures while attaching the snap helper are ignored
        runCatching {
            // Clears any fling listener on the RecyclerView so the snap helper can be attached in
            // its place.
            binding.recycleView.onFlingListener = null
            snapHelper.attachToRecyclerView(binding.recycleView)
            snapHelper.setLeftRevealWidth(marginLeft)
        }
        binding.recycleView.addItemDecoration(HorizontalRvItemDecoration(marginLeft, marginRight))
        binding.recycleView.adapter = adapter

        val titleLP = binding.titleBar.layoutParams
        if (titleLP is ViewGroup.MarginLayoutParams) {
            // The top, end and bottom margins are read and written back unchanged, so only the
            // start margin changes. It becomes marginLeft + marginRight; for example, a reveal of
            // 20px and a margin of 10px give a start margin of 30px.
            val paddingTop = titleLP.topMargin
            val paddingEnd = titleLP.marginEnd
            val paddingBottom = titleLP.bottomMargin
            titleLP.marginStart = marginLeft + marginRight
                titleLP.topMargin = paddingTop
                titleLP.marginEnd = paddingEnd
                titleLP.bottomMargin = paddingBottom
        }
    }

    override fun onBind(params: Bundle) {
        // Stores this row's adapter position on the adapter before its data is replaced.
        adapter.parentPosition = adapterPosition
        val recycleView = binding.recycleView
        val articleGalleryList = params.getParcelableArrayList<Bundle>("pa_article_gallery_list_key")
        // A missing list leaves the previous items in place. An empty list is still passed to
        // replaceData.
        articleGalleryList?.apply {
            notifier.replaceData(this)
        }
        val titleBar = binding.titleBar
        val titleBarModel = params.getParcelable<TitleBarModel>("p_article_title_bar_obj_key")
        // Without a title bar model the whole title bar is hidden, and no image is requested.
        if (titleBarModel == null) {
            titleBar.visibility = View.GONE
        } else {
            titleBar.visibility = View.VISIBLE
            run {
                val layoutParams = titleBar.layoutParams
                val bannerWidth = titleBarModel.imgWidth
                val bannerHeight = titleBarModel.imgHeight
                // Only the height is changed, and it is derived from the image width and height by
                // scaleHeightByRatio.
                layoutParams.height = scaleHeightByRatio(bannerWidth, bannerHeight, titleBar.context)
            }
            // A null or empty URL skips loading, so the title bar keeps whatever image an earlier
            // bind gave it.
            if (!titleBarModel.imgUrl.isNullOrEmpty()) {
                val options = RequestOptions().transform(CenterCrop())
                GlideWith.with(titleBar)
                    .load(titleBarModel.imgUrl!!)
                    .apply(options)
                    .into(titleBar)
            }
        }
    }
}
