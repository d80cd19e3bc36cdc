/*
 * Holds an article's detail data, with JSON keys mapped to properties through Gson's
 * SerializedName, so it can be passed between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order. Each nullable nested
 * model and the recommend list are preceded by an int flag (0 for null, 1 for present), so the
 * reader knows whether to read the nested object. The four count strings are kept in raw form, and
 * Int getters parse them when they are read.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 文章详情
 *
 * @param likeTotal 点赞总数原始字符串
 * @param collectTotal 收藏总数原始字符串
 * @param commentTotal 评论总数原始字符串
 * @param shareTotal 转发总数原始字符串
 */
@Suppress("SpellCheckingInspection")
data class NewsDetailModel(
    val pk: String?,
    val title: String?,
    val author: String?,
    @SerializedName("author_uid")
    val authorUid: String?,
    val datetime: String?,
    @SerializedName("video_info")
    val videoInfo: VideoInfoModel?,
    @SerializedName("subscription")
    val recommendSubscription: NewsDetailSubscriptionModel?,
    @SerializedName("like_api")
    val likeApiUrl: String?,
    @SerializedName("unlike_api")
    val unlikeApi: String?,
    @SerializedName("unfav_api")
    val unFavApi: String?,
    @SerializedName("fav_api")
    val favApi: String?,
    @SerializedName("comment_api")
    val commentApiUrl: String?,
    @SerializedName("read_stat_url")
    val readStatUrl: String?,
    @SerializedName("share_info")
    val shareInfo: ShareInfoModel?,
    @SerializedName("report_url")
    val reportUrl: String?,
    @SerializedName("remove_api")
    val removeApi: String?,
    @SerializedName("voice_api")
    val voiceApi: String?,
    @SerializedName("audio_info")
    val audioInfo: AudioInfoModel?,
    @SerializedName("recommend")
    val recommendList: List<NewsDataModel>?,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("ad_info")
    val adInfoModel: NewsDataModel?,
    @SerializedName("fill_type")
    val fillType: String? = null,
    @SerializedName("like_total")
    val likeTotal: String? = null,
    @SerializedName("collect_total")
    val collectTotal: String? = null,
    @SerializedName("comment_total")
    val commentTotal: String? = null,
    @SerializedName("transpond_total")
    val shareTotal: String? = null,
    @SerializedName("author_info")
    val authorInfo: SubscriptionItemModel?
) : Parcelable {

    // Reads values in exactly the order writeToParcel writes them, and the arguments follow the
    // constructor order. Adding, removing or reordering a field in one place without the other
    // shifts every later read and corrupts the object.
    companion object CREATOR : Parcelable.Creator<NewsDetailModel> {
        override fun createFromParcel(parcel: Parcel) = NewsDetailModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else VideoInfoModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else NewsDetailSubscriptionModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ShareInfoModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AudioInfoModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else {
                // The list is read as flag, size, then that many items. For example, two
                // recommended items are stored as 1, 2, item, item, while a null list is stored as
                // a single 0 with nothing after it.
                val size = parcel.readInt()
                ArrayList<NewsDataModel>(size).also { list ->
                    repeat(size) { list.add(NewsDataModel.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else NewsDataModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else SubscriptionItemModel.CREATOR.createFromParcel(parcel)
        )

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<NewsDetailModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    // The write order must match the read order in createFromParcel, field by field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pk)
        dest.writeString(title)
        dest.writeString(author)
        dest.writeString(authorUid)
        dest.writeString(datetime)
        // A null object writes only the 0 flag, so the reader's `readInt() == 0` check skips the
        // nested read; without the flag, the reader could not tell an absent object from the start
        // of the next field.
        dest.writeInt(if (videoInfo == null) 0 else 1)
        if (videoInfo != null) videoInfo.writeToParcel(dest, flags)
        dest.writeInt(if (recommendSubscription == null) 0 else 1)
        if (recommendSubscription != null) recommendSubscription.writeToParcel(dest, flags)
        dest.writeString(likeApiUrl)
        dest.writeString(unlikeApi)
        dest.writeString(unFavApi)
        dest.writeString(favApi)
        dest.writeString(commentApiUrl)
        dest.writeString(readStatUrl)
        dest.writeInt(if (shareInfo == null) 0 else 1)
        if (shareInfo != null) shareInfo.writeToParcel(dest, flags)
        dest.writeString(reportUrl)
        dest.writeString(removeApi)
        dest.writeString(voiceApi)
        dest.writeInt(if (audioInfo == null) 0 else 1)
        if (audioInfo != null) audioInfo.writeToParcel(dest, flags)
        // An empty list still writes flag 1 and size 0, so it is restored as an empty list and not
        // as null.
        dest.writeInt(if (recommendList == null) 0 else 1)
        if (recommendList != null) {
            dest.writeInt(recommendList.size)
            recommendList.forEach { it.writeToParcel(dest, flags) }
        }
        // Unlike the other lists, tags need no manual flag because writeStringList records null
        // itself and createStringArrayList restores it.
        dest.writeStringList(tags)
        dest.writeInt(if (adInfoModel == null) 0 else 1)
        if (adInfoModel != null) adInfoModel.writeToParcel(dest, flags)
        dest.writeString(fillType)
        dest.writeString(likeTotal)
        dest.writeString(collectTotal)
        dest.writeString(commentTotal)
        dest.writeString(shareTotal)
        // authorInfo is last in both write and read order, so new fields appended here must also
        // be appended at the end of createFromParcel.
        dest.writeInt(if (authorInfo == null) 0 else 1)
        if (authorInfo != null) authorInfo.writeToParcel(dest, flags)
    }

    // 计数字段为空或非数字时按 0 处理
    val likeCount: Int
        get() = likeTotal?.toIntOrNull() ?: 0

    // Parses collectTotal in the same way as likeCount: "12" gives 12, "1.2k" gives 0, and a
    // number beyond Int range such as "3000000000" also gives 0, because toIntOrNull returns null
    // on overflow.
    val collectNum: Int
        get() = collectTotal?.toIntOrNull() ?: 0

    // Parses commentTotal with the same fallback to 0.
    val commentCount: Int
        get() = commentTotal?.toIntOrNull() ?: 0

    // Parses shareTotal, which comes from the "transpond_total" key, with the same fallback to 0.
    val shareCount: Int
        get() = shareTotal?.toIntOrNull() ?: 0
}
