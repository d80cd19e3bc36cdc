/*
 * Holds one gallery entry as Gson builds it from the API keys, with a custom adapter for the
 * open_info object, and exposes it to the banner through imgUrl, mainTitle and subTitle. It
 * travels between components as a Parcelable: writeToParcel writes the fields in a fixed order,
 * and the private parcel constructor reads them back in that same order, so both must be edited
 * together. Each nullable nested model is preceded by an int flag, 0 for null and 1 for present.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.sylato.rmt.extensions.formatTimeAgo
import sylato.banner.BannerItem

/**
 * 图库实体类
 */
data class GalleryModel(
    val pk: String?,
    @SerializedName("promotion_img") val promotionImg: String?,
    val title: String?,
    @SerializedName("open_info") @JsonAdapter(OpenInfoJsonAdapter::class) val openInfoModel: OpenInfoModel?,
    val datetime: String?,
    val author: String?,
    val img_height: String?,
    val img_width: String?,
    @SerializedName("stat_click_urls") val statClickUrls: ArrayList<String?>?,
    @SerializedName("stat_show_urls") val statShowUrls: ArrayList<String?>?,
    @SerializedName("video_info") val videoInfoModel: VideoInfoModel?,
    @SerializedName("is_ad") private val adFlag: String?,
    @SerializedName("tag_info") val tagInfo: ArrayList<TagInfoModel>? = null
) : Parcelable, BannerItem {

    /**
     * Reads in exactly the order writeToParcel writes; a leading 0 int for open info, video info
     * or tags means the value was null and nothing else follows for it.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0) null else OpenInfoModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt()==0) null else VideoInfoModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt()==0) null else {
            // Tags are stored as the flag, then the count, then each tag; two tags are read back
            // as 1, 2, tag, tag.
            val tagInfoSize = parcel.readInt()
            val tempTagInfo = ArrayList<TagInfoModel>(tagInfoSize)
            repeat(tagInfoSize) {
                tempTagInfo.add(TagInfoModel.CREATOR.createFromParcel(parcel))
            }
            tempTagInfo
        }
    ) {

    }

    /**
     * The banner properties are non-null Strings, so a missing image or title becomes an empty
     * string.
     */
    override val imgUrl: String get() = promotionImg.orEmpty()

    override val mainTitle: String get() = title.orEmpty()

    /**
     * Author and the relative form of datetime, joined by a single space; a missing author is left
     * out.
     */
    override val subTitle: String get() = "${author.orEmpty()} ${formatTimeAgo(datetime)}".trim()

    /*是否是广告*/
    fun isAd() = adFlag == "Y"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(promotionImg)
        parcel.writeString(title)
        if (openInfoModel==null)  parcel.writeInt(0) else {
            parcel.writeInt(1)
            openInfoModel.writeToParcel(parcel,flags)
        }
        parcel.writeString(datetime)
        parcel.writeString(author)
        parcel.writeString(img_height)
        parcel.writeString(img_width)
        // Click and show URL lists go through writeStringList, which also records a null list, so
        // createStringArrayList returns null rather than an empty list.
        parcel.writeStringList(statClickUrls)
        parcel.writeStringList(statShowUrls)
        if (videoInfoModel==null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            videoInfoModel.writeToParcel(parcel,flags)
        }
        // The raw flag is written rather than the isAd result, so isAd gives the same answer after
        // the round trip.
        parcel.writeString(adFlag)
        if (tagInfo==null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tagInfo.size)
            for (element in tagInfo) {
                element.writeToParcel(parcel,flags)
            }
        }
    }

    /**
     * Rebuilds instances only through the private parcel constructor, keeping the read order in
     * one place.
     */
    companion object CREATOR : Parcelable.Creator<GalleryModel> {
        override fun createFromParcel(parcel: Parcel): GalleryModel {
            return GalleryModel(parcel)
        }

        override fun newArray(size: Int): Array<GalleryModel?> {
            return arrayOfNulls(size)
        }
    }
}
