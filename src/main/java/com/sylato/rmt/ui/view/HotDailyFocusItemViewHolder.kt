/*
 * Binds one card of a horizontal row: a banner image with a shade over it and a title. The banner
 * size is fixed once from the screen width when the holder is created, and it is applied to the
 * image, the shade and the title width. setItemValue then loads the image at exactly that size and
 * registers a click that posts the article's open info to an event channel. It also sets the
 * card's outer margins according to its position in the row.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.GlideOptions
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.repository.GalleryModel
import com.sylato.rmt.utils.glide.transformation.BottomCenterCropTransformation
import com.sylato.rmt.utils.LiveDataEventBus
import com.sylato.rmt.utils.SYLATOFontManager
import sylato.support.immersive.ScreenUtils

class HotDailyFocusItemViewHolder(private val mContext: Context, private val mRootView: View) :
    RecyclerView.ViewHolder(mRootView) {
    private val mBannerImageView: ImageView = mRootView.findViewById(R.id.normalArticleBannerImage)!!
    private val mShadeView: View = mRootView.findViewById(R.id.normalArticleBannerImageShade)!!
    private val mDailyTitleView: BaseTextView = mRootView.findViewById(R.id.normalArticleBannerTitle)!!
    private val mDailySubTitleView: TextView =
        mRootView.findViewById(R.id.normalArticleBannerSubTitle)!!
    /**
     * For example, a 1000px wide screen gives a 794px width, and dividing by the height ratio
     * gives a 333px height.
     */
    private var mBannerScaleWidth = (ScreenUtils.getScreenWidth(mContext) * ROOT_VIEW_WIDTH_SCALE).toInt()
    private var mBannerScaleHeight = (mBannerScaleWidth / ROOT_VIEW_HEIGHT_SCALE).toInt()
    private var mHotDailyCardModel: GalleryModel? = null

    init {
        mBannerImageView.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).also {
                it.height = mBannerScaleHeight
                it.width = mBannerScaleWidth
            }
        }
        mShadeView.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).also {
                it.height = mBannerScaleHeight
                it.width = mBannerScaleWidth
            }
        }
        mDailyTitleView.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).also {
                it.width = mBannerScaleWidth
            }
            typeface = SYLATOFontManager.getInstance(mContext).boldFont
        }
    }

    /**
     * Takes the height before the width, while Glide's override takes the width first, so the
     * argument order here must be kept. The image is requested at that exact size with the custom
     * transformation applied.
     */
    private fun loadImage(imageView: ImageView, imgUrl: String?, overHeight: Int, overWidth: Int) {
        val options =
            GlideOptions().transform(BottomCenterCropTransformation())
        GlideWith.with(imageView)
            .load(imgUrl)
            .override(overWidth, overHeight)
            .apply(options)
            .into(imageView)
    }

    fun setItemValue(
        context: Context,
        hotDailyCardModel: GalleryModel?,
        onClickKey: String?,
        isStart: Boolean,
        isEnd: Boolean
    ) {
        // A null model changes nothing, so the holder keeps showing whatever it was last bound to.
        hotDailyCardModel?.let {
            mHotDailyCardModel = it
            // The model's pk becomes the root tag and is replaced on each rebind.
            mRootView.tag = it.pk
            val bannerImageUrl = it.promotionImg
            loadImage(mBannerImageView, bannerImageUrl, mBannerScaleHeight, mBannerScaleWidth)

            mRootView.setOnClickListener { view ->
                val openInfoModel = it.openInfoModel
                openInfoModel?.also {
                    val bundle = Bundle().apply {
                        putParcelable("p_article_open_info", openInfoModel)
                        putString("p_article_item_type", openInfoModel.type)
                    }
                    // The bundle carries the open info and its type under fixed keys, so listeners
                    // on the same channel must read those same names.
                    LiveDataEventBus.with(onClickKey!!).postValue(bundle)
                }
            }
            val dailyCardMarginLeftFirst = mContext.resources
                .getDimensionPixelOffset(R.dimen.daily_focus_img_margin_left_first)
            val dailyCardMarginLeft = mContext.resources
                .getDimensionPixelOffset(R.dimen.daily_focus_img_margin_left)
            val dailyCardMarginLeftLast = mContext.resources
                .getDimensionPixelOffset(R.dimen.daily_focus_img_margin_left_last)
            val dailyCardMarginRight = mContext.resources
                .getDimensionPixelOffset(R.dimen.daily_focus_img_margin_right)
            (mRootView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The first card uses its own left margin and the last card a separate right
                // margin, so the row's outer edges can differ from the gaps between cards. A card
                // that is both first and last gets both.
                leftMargin = if (isStart) dailyCardMarginLeftFirst else dailyCardMarginLeft;
                rightMargin = if (isEnd) dailyCardMarginLeftLast else dailyCardMarginRight;
            }
        }
    }

    companion object {
        /* 每日关注大图缩放的长宽比*/
        private const val ROOT_VIEW_WIDTH_SCALE = 0.79444444f
        private const val ROOT_VIEW_HEIGHT_SCALE = 2.3833334f
    }
}
