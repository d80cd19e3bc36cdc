/*
 * Holds one news feed item as parsed from JSON through Gson field names, lets it travel between
 * Android components as a Parcelable, and turns it and related channel models into Bundles for
 * list items. writeToParcel and CREATOR.createFromParcel share one field order, and they mark each
 * nullable nested object or list with a 1/0 flag before its data. The companion functions fill
 * Bundles under fixed string keys. Each one sets "i_item_ui_type_key" from a helper that maps an
 * item_type tag or a style string to a UI type.
 */
package com.sylato.rmt.repository

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.sylato.rmt.detail.flow.DetailBundleBuilder
import com.sylato.rmt.extensions.articleTypeFromTag
import com.sylato.rmt.extensions.bannerTypeFromStyle
import com.sylato.rmt.extensions.focusNewsTypeFromStyle
import com.sylato.rmt.extensions.quickNewsTypeFromStyle

/**
 * All fields are nullable, so any key missing from the JSON ends up as null. Fields without a
 * default (descTxt, videoInfoModel, adFlag, authorInfo, statClickUrls, statShowUrls) must still be
 * passed explicitly. createFromParcel does this by giving every argument in order.
 */
data class NewsDataModel(
    val pk: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val content: String? = null,
    val datetime: String? = null,
    val author: String? = null,
    val profile: String? = null,
    @SerializedName("desc_txt") val descTxt: String?,
    @SerializedName("thumbnail_pics") val pics: ArrayList<ThumbnailPicModel>? = null,
    @SerializedName("item_type") val itemType: String? = null,
    @SerializedName("video_info") val videoInfoModel: VideoInfoModel?,
    @SerializedName("open_info")
    @JsonAdapter(OpenInfoJsonAdapter::class) val openInfoModel: OpenInfoModel? = null,
    @SerializedName("tag_info") val tagInfo: ArrayList<TagInfoModel>? = null,
    @SerializedName("is_ad") private val adFlag: String?,
    val rank: String? = null,
    @SerializedName("author_info") val authorInfo: SubscriptionItemModel?,
    @SerializedName("stat_click_urls") val statClickUrls: ArrayList<String>?,
    @SerializedName("stat_show_urls") val statShowUrls: ArrayList<String>?,

    ) : Parcelable {
    /**
     * Only the exact string "Y" counts as an ad; null, "N" or "y" all give false. The value is
     * computed from adFlag each time it is read, so it is correct again after unparcelling.
     */
    val isAd: Boolean
        get() = adFlag == "Y"//广告


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order in createFromParcel exactly, because
     * Parcel values are read back by position. Adding, removing or reordering one field here
     * without the same change there shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(pk)
            writeString(title)
            writeString(summary)
            writeString(content)
            writeString(datetime)
            writeString(author)
            writeString(profile)
            writeString(descTxt)
            // run returns the Unit from forEach, which is not null, so the elvis only fires when
            // pics is null. Example: a null list writes just 0, while a two-item list writes 1, 2,
            // then both items.
            pics?.run {
                writeInt(1)
                writeInt(size)
                forEach { it.writeToParcel(out, flags) }
            } ?: writeInt(0)
            writeString(itemType)
            // The 1/0 flag lets the reader decide whether to call VideoInfoModel.CREATOR or pass
            // null. Without it, the reader would try to read an object that was never written.
            if (videoInfoModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                videoInfoModel.writeToParcel(out, flags)
            }
            if (openInfoModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                openInfoModel.writeToParcel(out, flags)
            }
            // Same layout as pics: a presence flag, then the size, then each TagInfoModel in turn.
            tagInfo?.run {
                writeInt(1)
                writeInt(size)
                forEach { it.writeToParcel(out, flags) }
            } ?: writeInt(0)

            // The raw flag is parcelled rather than isAd, so the "Y" rule above still holds on the
            // receiving side.
            writeString(adFlag)
            writeString(rank)
            if (authorInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                authorInfo.writeToParcel(out, flags)
            }
            // writeStringList takes null itself, so no flag is needed. createStringArrayList on
            // the reading side gives null back for a null list.
            writeStringList(statClickUrls)
            writeStringList(statShowUrls)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsDataModel> {
            override fun createFromParcel(parcel: Parcel): NewsDataModel {
                // Arguments are positional and follow the constructor's parameter order, which is
                // also the write order above. Each readInt() == 0 check consumes the presence flag
                // before any size or object data is read.
                return NewsDataModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<ThumbnailPicModel>(size)
                            .apply {
                                // The size read just after the flag is used both as the list's
                                // starting capacity and as the number of items read. Each item
                                // reads its own fields from the same parcel in turn.
                                repeat(size) {
                                    add(ThumbnailPicModel.CREATOR.createFromParcel(parcel))
                                }
                            }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else VideoInfoModel.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<TagInfoModel>(size)
                            .apply {
                                // Mirrors the pics block: a flag, then the size, then that many
                                // TagInfoModel records.
                                repeat(size) {
                                    add(TagInfoModel.CREATOR.createFromParcel(parcel))
                                }
                            }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else SubscriptionItemModel.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                )
            }

            // Required by Parcelable.Creator; it only allocates an array of nulls of the given
            // length.
            override fun newArray(size: Int): Array<NewsDataModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These are item_type tag values. Within this class, ARTICLE_TYPE_GALLERY,
         * ARTICLE_TYPE_FOCUS_NEWS and ARTICLE_TYPE_COLUMN_MENU are written directly as
         * "p_article_item_type" by the channel builders below.
         */
        const val ARTICLE_TYPE_ONE_IMAGE = "1"
        const val ARTICLE_TYPE_ONE_BIG_IMAGE = "1_b"
        const val ARTICLE_TYPE_ONE_BIG_IMAGE_BOTTOM_TEXT = "1_b2"
        const val ARTICLE_TYPE_THREE_IMAGE = "3_b"
        const val ARTICLE_TYPE_THREE_IMAGE_BOTTOM_TEXT = "3_b2" //三图（底部文字）
        const val ARTICLE_TYPE_VIDEO = "1_v"
        const val ARTICLE_TYPE_VIDEO_BOTTOM_TEXT = "1_v2" //文字在视频底部
        const val ARTICLE_TYPE_TOPIC = "1_f"
        const val ARTICLE_TYPE_BANNER = "1_h"
        const val ARTICLE_TYPE_FOCUS_NEWS = "focus_news"
        const val ARTICLE_TYPE_VIDEO_ALBUM = "1_c" //专辑专用UI
        const val ARTICLE_TYPE_TXT = "txt" //文字
        const val ARTICLE_TYPE_GALLERY = "gallery"
        const val ARTICLE_TYPE_DISCUSSION = "discussion"
        const val ARTICLE_TYPE_EMPTY = "empty"
        const val ARTICLE_TYPE_COLUMN_MENU = "column_menu" //专栏标签页

        const val AD_TYPE_ONE_ONE_IMAGE = "1_ad"
        const val AD_TYPE_ONE_BIG_IMAGE = "1_b_ad"

        const val BLOCK_HEADER = "block_header" //roll block的header

        const val DISCUSSION_TYPE_ONE_IMAGE = "dis_1"
        const val DISCUSSION_TYPE_MULTI_IMAGE = "dis"
        const val DISCUSSION_TYPE_INTRO_INFO = "intro_info"


        /**
         * 从来源model数据转化为Bundle数据
         */
        fun modelToArticleBundle(model: NewsDataModel): Bundle {
            // When articleTypeFromTag returns null for the item's type, nothing is put and an
            // empty Bundle is returned, not even the pk. Callers get a Bundle without
            // "i_item_ui_type_key" in that case.
            return Bundle()
                .apply {
                    articleTypeFromTag(model.itemType)?.also {
                        putInt("i_item_ui_type_key", it)
                        putString("p_article_pk", model.pk)
                        putString("p_article_title", model.title)
                        //广告item不需要时间
                        if (!model.isAd) {
                            // For ad items the datetime key is left out entirely, so reading it
                            // from the Bundle gives null.
                            putString("p_article_datetime", model.datetime)
                        }
                        val authorName = model.authorInfo?.title
                        // The author field wins whenever it is non-null, even when it is an empty
                        // string. The author_info title is used only when author is null.
                        putString(
                            "p_article_author",
                            model.author ?: authorName
                        )
                        putParcelable(
                            "p_author_avatar_pic_key",
                            model.authorInfo?.logo
                        )
                        putString("p_article_summary", model.summary)
                        putString("p_article_profile", model.profile)
                        putParcelableArrayList(
                            "pal_article_thumbnail_pics_model",
                            model.pics
                        )
                        putString("p_article_item_type", model.itemType)
                        putParcelableArrayList(
                            "pal_article_tag_info_model",
                            model.tagInfo
                        )
                        putParcelable(
                            "p_article_open_info",
                            model.openInfoModel
                        )
                        putParcelable("p_news_video_info_key", model.videoInfoModel)
                        putString("s_news_video_album_desc_text_key", model.descTxt)

                        putStringArrayList(
                            "pal_stat_click_urls",
                            model.statClickUrls
                        )
                        putStringArrayList(
                            "pal_stat_show_urls",
                            model.statShowUrls
                        )
                    }
                }
        }

        /**
         * Builds one quick-news row. Its item type is taken from the open info's type, not from an
         * item_type tag, and the receiver id is copied into every row.
         */
        private fun buildQuickNewsItem(model: GalleryModel, receiverId: String?): Bundle {
            return Bundle().apply {
                putString("s_item_event_receiver_id_key", receiverId)
                putString("p_article_pk", model.pk)
                putString("p_article_title", model.title)
                putParcelable("p_article_open_info", model.openInfoModel)
                putString("p_article_item_type", model.openInfoModel?.type)
                putStringArrayList(
                    "pal_stat_click_urls",
                    model.statClickUrls
                )
                putStringArrayList(
                    "pal_stat_show_urls",
                    model.statShowUrls
                )
            }
        }

        /**
         * 大图通道
         */
        fun modelToCarouselBundle(carousel: CarouselModel, receiverId: String?) = Bundle().apply {
            // The carousel's showType style is stored under the title key and also decides the
            // banner UI type through bannerTypeFromStyle.
            putString("p_article_title", carousel.showType)
            putString("s_item_event_receiver_id_key", receiverId)
            putString("p_article_item_type", ARTICLE_TYPE_GALLERY)
            putParcelable("p_article_gallery", carousel)
            putInt(
                "i_item_ui_type_key",
                bannerTypeFromStyle(carousel.showType)
            )
        }

        /**
         * 专栏通道
         */
        fun modelToColumnMenuBundle(columnMenu: ColumnMenusModel) = Bundle().apply {
            // The UI type is looked up for the fixed column_menu tag. If that lookup gives null,
            // the returned Bundle stays empty.
            articleTypeFromTag(ARTICLE_TYPE_COLUMN_MENU)?.also { uiType ->
                putString(
                    "p_article_item_type", ARTICLE_TYPE_COLUMN_MENU
                )
                putParcelable("p_article_column_menu", columnMenu)
                putInt(
                    "i_item_ui_type_key", uiType
                )
            }
        }

        /**
         * 滚动通道
         */
        fun modelToFocusNewsBundle(carousel: CarouselModel, receiverId: String?) = Bundle().apply {
            putString("p_article_title", carousel.showType)
            putString("p_article_item_type", ARTICLE_TYPE_FOCUS_NEWS)
            putParcelable("p_article_title_bar_obj_key", carousel.titleBar)
            putParcelable("p_article_gallery", carousel)
            // A missing interval is stored as -1 so that the key is always present. The quick-news
            // builder below leaves the key out instead.
            putLong(
                "l_gallery_interval_key",
                carousel.longInterval ?: -1
            )
            putInt(
                "i_item_ui_type_key", focusNewsTypeFromStyle(carousel.showType)
            )


            //一些讯息
            val pushDatas = ArrayList<Bundle>()
            // 仅包含流视频条目，位置为其在该列表中的序号
            val clipItems = ArrayList<Bundle>()
            // Every carousel entry adds one Bundle to pushDatas, while only flow-video entries add
            // to clipItems. Example: for [video, article, video], pushDatas has 3 entries and
            // clipItems has 2, with positions 0 and 1.
            carousel.list?.forEach { news ->
                pushDatas.add(
                    Bundle().apply {
                        putString("s_item_event_receiver_id_key", receiverId)
                        putString("p_article_pk", news.pk)
                        putString("p_article_title", news.title)
                        putString("p_article_datetime", news.datetime)
                        putString("p_article_author", news.author)
                        putParcelable("p_article_open_info", news.openInfoModel)
                        putParcelable("p_news_video_info_key", news.videoInfoModel)
                        putParcelableArrayList(
                            "pal_article_thumbnail_pics_model",
                            arrayListOf(
                                ThumbnailPicModel(
                                    null,
                                    news.imgUrl,
                                    news.img_width,
                                    news.img_height,
                                    null
                                )
                            )
                        )
                        putStringArrayList(
                            "pal_stat_click_urls",
                            news.statClickUrls
                        )
                        putStringArrayList(
                            "pal_stat_show_urls",
                            news.statShowUrls
                        )
                    }
                )

                news.openInfoModel?.takeIf { it.isFlowVideo() }?.also { self ->
                    clipItems.add(
                        Bundle().apply {
                            // clipItems.size is read before the new Bundle is added, so it equals
                            // the entry's index within clipItems, not within carousel.list.
                            putInt("i_item_position_in_list_key", clipItems.size)
                            // with brings DetailBundleBuilder into scope so that its
                            // fillFromOpenInfo can run on this clip Bundle with the flow-video
                            // open info.
                            with(DetailBundleBuilder) { fillFromOpenInfo(self) }
                        }
                    )
                }
            }

            // Both lists are always put. When carousel.list is null, they are put as empty lists.
            putParcelableArrayList("pa_article_gallery_list_key", pushDatas)
            putParcelableArrayList("pa_article_video_detail_list_key", clipItems)
        }

        /**
         * 快讯通道
         */
        fun modelToQuickNewsBundle(carousel: CarouselModel, receiverId: String) = Bundle().apply {
            // When carousel.list is null, the gallery list key is not put at all. ArrayList(it)
            // copies the mapped List, because putParcelableArrayList takes an ArrayList.
            carousel.list
                ?.map { buildQuickNewsItem(it, receiverId) }
                ?.also {
                    putParcelableArrayList(
                        "pa_article_gallery_list_key",
                        ArrayList(it)
                    )
                }
            // The UI type is always set here, because quickNewsTypeFromStyle returns an Int rather
            // than a nullable value.
            val newsType = quickNewsTypeFromStyle(carousel.showType)
            putInt(
                "i_item_ui_type_key", newsType
            )
            // The interval is put only when it is non-null and is converted with toLong(). With no
            // interval, the key is absent rather than -1 as in the focus-news builder.
            carousel.longInterval?.also {
                putLong("l_gallery_interval_key", it.toLong())
            }
        }
    }
}
