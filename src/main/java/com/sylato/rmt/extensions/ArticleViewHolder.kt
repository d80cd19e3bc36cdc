/*
 * Maps feed item tags to integer view types, and view types to view holders. getArticleItemType
 * reads the tag and title from a Bundle, and articleTypeFromTag turns them into a type; for
 * gallery and focus_news it passes the title to a style function. createViewHolder asks the
 * article factory first and falls back to the banner factory, returning null if neither knows the
 * type. Both directions share the same numbers, so a new tag needs a mapping here and a case in
 * one of the two factories.
 */
package com.sylato.rmt.extensions

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.sylato.rmt.ui.viewholder.ArticleBannerFullView
import com.sylato.rmt.ui.viewholder.ArticleBannerMultiLeftView
import com.sylato.rmt.ui.viewholder.ArticleBannerMultiView
import com.sylato.rmt.ui.viewholder.ArticleBannerPicViewHolder
import com.sylato.rmt.ui.viewholder.ArticleBannerView
import com.sylato.rmt.ui.viewholder.ArticleBigPicBottomTextViewHolder
import com.sylato.rmt.ui.viewholder.ArticleBigPicView
import com.sylato.rmt.ui.viewholder.ArticleColumnMenuView
import com.sylato.rmt.ui.viewholder.ArticleEmptyView
import com.sylato.rmt.ui.viewholder.ArticleOnePicView
import com.sylato.rmt.ui.viewholder.ArticleTextView
import com.sylato.rmt.ui.viewholder.ArticleThreePicBottomTextViewHolder
import com.sylato.rmt.ui.viewholder.ArticleThreePicView
import com.sylato.rmt.ui.viewholder.BlockHeaderViewHolder
import com.sylato.rmt.ui.viewholder.NewsTopicItemViewHolder
import com.sylato.rmt.ui.viewholder.NewsVideoAlbumItemViewHolder
import com.sylato.rmt.ui.viewholder.QuickNewsMarqueeViewHolder
import com.sylato.rmt.ui.viewholder.QuickNewsViewHolder
import com.sylato.rmt.ui.viewholder.VideoBannerMultiLeftView
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

/**
 * Some types share a holder class: 12 and 14 both build ArticleBigPicView, and 26 and 15 both
 * build ArticleBigPicBottomTextViewHolder. Banner and header types are not listed here, so they
 * return null and createViewHolder falls through to the banner factory.
 */
fun createArticleViewHolder(parent: ViewGroup, viewType: Int): ViewBindingViewHolder<out ViewBinding>? {
    when (viewType) {
        10 -> return ArticleTextView(parent)
        11 -> return ArticleOnePicView(parent)
        12 -> return ArticleBigPicView(parent)
        26 -> return ArticleBigPicBottomTextViewHolder(parent)
        13 -> return ArticleThreePicView(parent)
        27 -> return ArticleThreePicBottomTextViewHolder(parent)
        14 -> return ArticleBigPicView(parent)
        15 -> return ArticleBigPicBottomTextViewHolder(parent)
        16 -> return NewsTopicItemViewHolder(parent)
        17 -> return NewsVideoAlbumItemViewHolder(parent)
        19 -> return ArticleBannerPicViewHolder(parent)
        else -> return null
    }
}

/**
 * Types 20–23 and 30–33 build the same four banner classes; the 3x range is what focus_news styles
 * 1–4 produce. Only the banner and quick news holders take the LifecycleOwner. Unknown types, such
 * as -1 from getArticleItemType, return null.
 */
fun createBannerViewHolder(parent: ViewGroup, viewType: Int, lifecycleOwner: LifecycleOwner): ViewBindingViewHolder<out ViewBinding>? {
    when (viewType) {
        0 -> return ArticleEmptyView(parent)
        18 -> return BlockHeaderViewHolder(parent)
        // banner
        20 -> return ArticleBannerFullView(parent, lifecycleOwner)
        21 -> return ArticleBannerView(parent, lifecycleOwner)
        22 -> return ArticleBannerMultiView(parent, lifecycleOwner)
        23 -> return ArticleBannerMultiLeftView(parent, lifecycleOwner)
        // focus news banner
        30 -> return ArticleBannerFullView(parent, lifecycleOwner)
        31 -> return ArticleBannerView(parent, lifecycleOwner)
        32 -> return ArticleBannerMultiView(parent, lifecycleOwner)
        33 -> return ArticleBannerMultiLeftView(parent, lifecycleOwner)
        24 -> return ArticleColumnMenuView(parent)
        25 -> return VideoBannerMultiLeftView(parent)

        // quick news & marquee
        34 -> return QuickNewsViewHolder(parent, lifecycleOwner)
        35 -> return QuickNewsMarqueeViewHolder(parent, lifecycleOwner)

        else -> return null
    }
}

/**
 * The two factories cover separate type sets, so each type is built by one factory at most; null
 * means neither knows it.
 */
fun createViewHolder(parent: ViewGroup, viewType: Int, lifecycleOwner: LifecycleOwner): RecyclerView.ViewHolder? {
    return createArticleViewHolder(parent, viewType)
            ?: createBannerViewHolder(parent, viewType, lifecycleOwner)
}

/**
 * The JvmName keeps this getter from clashing with the function getArticleItemTypes(), which has
 * the same JVM signature. Each read builds a new list.
 */
@get:JvmName("articleItemTypesProperty")
val articleItemTypes: ArrayList<Int>
    get() = getArticleItemTypes()

/**
 * The style is treated as a tag with a null title, so "gallery" gives bannerTypeFromStyle(null),
 * which is 21.
 */
fun articleTypeFromStyle(style: String?): Int? = articleTypeFromTag(style)

/**
 * Omits types the mappers can produce (0, 18, 24, 25, 30–35). It also lists 14 and 15, which
 * articleTypeFromTag never returns.
 */
fun getArticleItemTypes(): ArrayList<Int> {
    return arrayListOf(
            // text
            10,
            // one pic
            11,
            // big pic
            12,
            // big pic bottom text
            26,
            // three pic
            13,
            // three pic bottom text
            27,
            // big pic
            14,
            // big pic bottom text
            15,
            // news topic
            16,
            // video album
            17,
            // banner pic
            19,
            // news banner
            20,
            22,
            23,
            21
    )
}

/**
 * A missing or unknown tag gives -1, which neither factory builds. Example: tag "gallery" with
 * title "3" gives bannerTypeFromStyle("3"), which is 22.
 */
fun getArticleItemType(data: Bundle): Int {
    return articleTypeFromTag(
            data.getString("p_article_item_type"),
            data.getString("p_article_title")
    ) ?: -1
}

/**
 * The title is read only for the gallery and focus_news tags. A null or unknown tag gives null.
 * Example: "1_b_ad" gives 26, the same as "1_b2".
 */
fun articleTypeFromTag(tag: String?, title: String? = null): Int? {
    return when (tag) {
        "empty" -> 0
        "txt" -> 10
        "1", "1_ad" -> 11

        // three pic
        "3_b" -> 13
        "1_b2", "1_v2", "1_b_ad" -> 26
        "3_b2" -> 27
        // news topic
        "1_f" -> 16
        // video album
        "1_c" -> 17
        "1_h" -> 19
        "1_b", "1_v" -> 12
        // banner
        "gallery" ->
            bannerTypeFromStyle(title)
        "column_menu" -> 24
        "block_header" -> 18
        "focus_news" ->
            focusNewsTypeFromStyle(title)

        else -> null
    }
}

/**
 * A null or unlisted style falls back to 21, the same type as style "2".
 */
fun bannerTypeFromStyle(style: String?): Int {
    return when (style) {
        "1" -> 20
        "2" -> 21
        "3" -> 22
        "4" -> 23
        else -> 21
    }
}

/**
 * An unlisted style gives 21, which is a plain banner type and not the focus type 31.
 */
fun focusNewsTypeFromStyle(style: String?): Int {
    return when (style) {
        "1" -> 30
        "2" -> 31
        "3" -> 32
        "4" -> 33
        // video banner type
        "5" -> 25
        else -> 21
    }
}

/**
 * Null or any style other than "2" gives 34.
 */
fun quickNewsTypeFromStyle(style: String?): Int {
    return when (style) {
        "1" -> 34
        "2" -> 35
        else -> 34
    }
}

// Receiver forms of createViewHolder and getArticleItemType, as other callers write them.
@JvmName("createViewHolderIn")
fun ViewGroup.createViewHolder(viewType: Int, lifecycleOwner: LifecycleOwner): RecyclerView.ViewHolder? =
    createViewHolder(this, viewType, lifecycleOwner)

@JvmName("getArticleItemTypeOf")
fun Bundle.getArticleItemType(): Int = getArticleItemType(this)
