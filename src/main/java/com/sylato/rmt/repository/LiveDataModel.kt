/*
 * Holds one live-stream record whose JSON keys are mapped by Gson through the SerializedName
 * annotations. It derives convenience values from raw fields such as ad banners, refresh seconds,
 * like count and layout type. It also moves between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order. Each
 * nullable nested model is preceded by an int flag, 0 for null and 1 for present, so adding or
 * reordering a constructor parameter needs matching edits in both or every later field is read
 * from the wrong position.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class LiveDataModel(
    val title: String?,
    @SerializedName("live_id") val id: String?,
    val introduction: String?,
    @SerializedName("share_url") val shareUrl: String?,
    @SerializedName("share_title") val shareTitle: String?,
    @SerializedName("share_text") val shareContent: String?,
    @SerializedName("detail_url") val detailUrl: String?,
    @SerializedName("detail_refresh_time") val detailRefreshTime: String?,
    val video: LiveVideoModel?,
    @SerializedName("detail_info") val detailInfo: LiveDetailInfoModel?,
    @SerializedName("sns_info") val anchorInfo: AuthorModel?,
    @SerializedName("emoji_config") val emojiConfig: LiveEmojiConfigModel?,
    @SerializedName("stat_url") val statUrl: String?,
    @SerializedName("adconf") val adConfig: LiveAdConfigModel?,
    @SerializedName("comment") val commentConfig: LiveCommentConfigModel?,
    @SerializedName("shop_goods") val shopApiInfo: LiveShopApiInfoModel?,
    @SerializedName("column_info") val columnInfo: LiveColumnInfoModel?,
    @SerializedName("share_info") val shareInfo: ShareInfoModel?,
    @SerializedName("tab") val tabArray: ArrayList<LiveTabModel?>?,
    @SerializedName("live_type") val liveType: String?,
    val carousel: CarouselModel?,
    @SerializedName("like_url") val likeUrl: String?,
    @SerializedName("likes") val likes: String?
) : Parcelable {

    /**
     * Yields null when adConfig or its topBanner is null; run makes adConfig the receiver so
     * topBanner is read directly off it.
     */
    val topBannerPicUrl: String?
        get() = adConfig?.run { topBanner?.picUrl }

    /**
     * Same null chain as topBannerPicUrl, through bottomBanner instead.
     */
    val bottomBannerPicUrl: String?
        get() = adConfig?.run { bottomBanner?.picUrl }

    //建议刷新频率，单位：秒
    val detailRefreshSecond: Int
        get() = detailRefreshTime?.toIntOrNull() ?: DEFAULT_LIVE_INFO_UPDATE_INTERVAL

    /**
     * likes is read as a decimal numeral; null gives zero. An empty or non-numeric string also
     * gives zero.
     */
    val likeNum: BigDecimal
        get() = likes?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Exact, case-sensitive comparison, so a null liveType or "Carousel" gives false.
     */
    val isLiveCarouselType: Boolean
        get() = liveType == "carousel"

    /**
     * A null video counts as not vertical.
     */
    val isVerticalLive: Boolean
        get() = video?.isVerticalLive ?: false

    companion object {
        /**
         * Seconds used by detailRefreshSecond when detailRefreshTime is null or not an integer:
         * "30" gives 30, while "abc" or "10.5" give 10.
         */
        private const val DEFAULT_LIVE_INFO_UPDATE_INTERVAL = 10
        @JvmField
        val CREATOR: Parcelable.Creator<LiveDataModel> = object : Parcelable.Creator<LiveDataModel> {
            // Reads in exactly the order writeToParcel writes. For each nested model, readInt
            // consumes the presence flag first, and only a nonzero flag lets that model's CREATOR
            // read its own fields.
            override fun createFromParcel(parcel: Parcel): LiveDataModel = LiveDataModel(
                title = parcel.readString(),
                id = parcel.readString(),
                introduction = parcel.readString(),
                shareUrl = parcel.readString(),
                shareTitle = parcel.readString(),
                shareContent = parcel.readString(),
                detailUrl = parcel.readString(),
                detailRefreshTime = parcel.readString(),
                video = if (parcel.readInt() == 0) null else LiveVideoModel.CREATOR.createFromParcel(parcel),
                detailInfo = if (parcel.readInt() == 0) null else LiveDetailInfoModel.CREATOR.createFromParcel(parcel),
                anchorInfo = if (parcel.readInt() == 0) null else AuthorModel.CREATOR.createFromParcel(parcel),
                emojiConfig = if (parcel.readInt() == 0) null else LiveEmojiConfigModel.CREATOR.createFromParcel(parcel),
                statUrl = parcel.readString(),
                adConfig = if (parcel.readInt() == 0) null else LiveAdConfigModel.CREATOR.createFromParcel(parcel),
                commentConfig = if (parcel.readInt() == 0) null else LiveCommentConfigModel.CREATOR.createFromParcel(parcel),
                shopApiInfo = if (parcel.readInt() == 0) null else LiveShopApiInfoModel.CREATOR.createFromParcel(parcel),
                columnInfo = if (parcel.readInt() == 0) null else LiveColumnInfoModel.CREATOR.createFromParcel(parcel),
                shareInfo = if (parcel.readInt() == 0) null else ShareInfoModel.CREATOR.createFromParcel(parcel),
                tabArray = if (parcel.readInt() == 0) null else ArrayList<LiveTabModel?>().apply {
                    // The size follows the list's presence flag, and each element carries its own
                    // null flag. A list [tab, null] is read from 1, 2, 1, tab fields, 0.
                    val tabSize = parcel.readInt()
                    for (i in 0 until tabSize) {
                        add(if (parcel.readInt() == 0) null else LiveTabModel.CREATOR.createFromParcel(parcel))
                    }
                },
                liveType = parcel.readString(),
                carousel = if (parcel.readInt() == 0) null else CarouselModel.CREATOR.createFromParcel(parcel),
                likeUrl = parcel.readString(),
                likes = parcel.readString()
            )

            override fun newArray(size: Int): Array<LiveDataModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * with(parcel) routes each bare write call to parcel and makes this inside the block the
     * parcel handed to nested writeToParcel calls. Smart casts on the val properties allow calls
     * such as video.writeToParcel without null assertions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(id)
        writeString(introduction)
        writeString(shareUrl)
        writeString(shareTitle)
        writeString(shareContent)
        writeString(detailUrl)
        writeString(detailRefreshTime)
        // Writing only the 0 flag tells createFromParcel to skip this model and yield null.
        if (video == null) {
            writeInt(0)
        } else {
            writeInt(1)
            video.writeToParcel(this, flags)
        }
        if (detailInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            detailInfo.writeToParcel(this, flags)
        }
        if (anchorInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            anchorInfo.writeToParcel(this, flags)
        }
        if (emojiConfig == null) {
            writeInt(0)
        } else {
            writeInt(1)
            emojiConfig.writeToParcel(this, flags)
        }
        // statUrl sits between emojiConfig and adConfig both here and in createFromParcel, and the
        // two orders must stay identical.
        writeString(statUrl)
        if (adConfig == null) {
            writeInt(0)
        } else {
            writeInt(1)
            adConfig.writeToParcel(this, flags)
        }
        if (commentConfig == null) {
            writeInt(0)
        } else {
            writeInt(1)
            commentConfig.writeToParcel(this, flags)
        }
        if (shopApiInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            shopApiInfo.writeToParcel(this, flags)
        }
        if (columnInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            columnInfo.writeToParcel(this, flags)
        }
        if (shareInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            shareInfo.writeToParcel(this, flags)
        }
        if (tabArray == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The element count is written only when the list is present, after its flag, matching
            // the read in createFromParcel.
            writeInt(tabArray.size)
            // Null entries are kept as a 0 flag rather than dropped, so the list size and
            // positions survive the round trip.
            tabArray.forEach { item ->
                if (item == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    item.writeToParcel(this, flags)
                }
            }
        }
        writeString(liveType)
        if (carousel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            carousel.writeToParcel(this, flags)
        }
        writeString(likeUrl)
        // likes stays a raw string in the parcel and is converted only when likeNum is read.
        writeString(likes)
    }
}
