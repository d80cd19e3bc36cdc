/*
 * Shows a topic banner: a title over an image loaded from a URL, with a blurring view bound to
 * that image whose blur deepens as the list scrolls. onBind binds the blurring view and restores
 * the last radius, onScrolled turns scroll offset into radius, overlay and fading, and onDestroy
 * unbinds the blurring view after use.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemTopicBannerBinding
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.ui.help.ImageShadeTransformation
import com.sylato.rmt.ui.view.BlurringView

class BannerViewHolder(parent: ViewGroup, val gradientOffset: Int? = null) :
    ViewBindingViewHolder<ItemTopicBannerBinding>(
        ItemTopicBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {

    /**
     * Last radius set by onScrolled. It is kept so a rebind shows the same blur and so unchanged
     * radii are skipped.
     */
    private var mCurrentBlurRadius = 0

    companion object {
        private const val MAX_BLUR_RADIUS: Double = 25.0
    }

    private fun setBlurringViewBlurRadius(radius: Float) {
        // Radii from 1 to 25 show the blur. A radius of 0, or anything outside that range, hides
        // the blurring view, so an unscrolled banner shows the plain image.
        if (radius in 1.0..MAX_BLUR_RADIUS) {
            binding.imageBlurringView.visibility = View.VISIBLE
            binding.imageBlurringView.setBlurRadius(radius)
        } else {
            binding.imageBlurringView.visibility = View.INVISIBLE
        }
    }

    override fun onBind(params: Bundle) {
        binding.title.text = params.getString("topic_banner_title_key")
        binding.imageBlurringView.bindBlurredView(binding.image)
        setBlurringViewBlurRadius(mCurrentBlurRadius.toFloat())
        params.getString("topic_banner_url_key")?.also { url ->
            val context = itemView.context
            // Glide applies these in order: the dim shade first, then a centre crop.
            val multiTransformation = MultiTransformation(
                ImageShadeTransformation(
                    context.resources,
                    R.drawable.article_image_dim
                ), CenterCrop()
            )
            GlideWith.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions().transform(multiTransformation))
                .into(binding.image)
        }
    }

    fun onDestroy() {
        binding.imageBlurringView.unbindBlurredView()
    }

    /**
     * 处理滑动，添加模糊特性
     */
    fun onScrolled(offsetY: Int) {
        // This is the distance over which the blur climbs from 0 to 25. gradientOffset overrides
        // the image's measured height.
        val criticalComputedDistance = gradientOffset ?: binding.image.measuredHeight
        if (offsetY > criticalComputedDistance) {
            return
        }
        val percent = offsetY / criticalComputedDistance.toFloat()
        // For example, with distance 400 and offsetY 100, percent is 0.25 and the radius is 25 ×
        // 0.25 = 6.25, truncated to 6. Icon and title alpha become 0.75.
        val blurRadius = (MAX_BLUR_RADIUS * percent).toInt()
        // Scrolls that truncate to the same integer radius do no work.
        if (mCurrentBlurRadius == blurRadius) return
        logDebug(msg = "blurRadius=$blurRadius")
        mCurrentBlurRadius = blurRadius
        setBlurringViewBlurRadius(blurRadius.toFloat())
        binding.imageBlurringView.setOverlayColor(BlurringView.DEFAULT_OVERLAY_COLOR, percent)
        binding.icon.alpha = 1 - percent
        binding.title.alpha = 1 - percent
    }

}
