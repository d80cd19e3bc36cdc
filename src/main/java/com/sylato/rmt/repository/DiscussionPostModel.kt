/*
 * Defines the Gson-mapped, parcelable models behind discussion and square post lists. A
 * DiscussionPostListModel page holds DiscussionPostModel items and the next page's URL, optionally
 * with a DiscussionIntroInfoModel header and a CarouselModel. Each post nests its tag, pictures,
 * video, share, open and stat models. Every constructor parameter has a default, and open_info is
 * read through OpenInfoJsonAdapter in both models that carry it.
 */
package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One post of a discussion or of the square. The counts are strings as the API gives them; the
 * *Count properties read them as numbers (0 when missing).
 */
@Parcelize
data class DiscussionPostModel(
    @SerializedName("pk") val pk: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("author_pic") val authorPic: String? = null,
    @SerializedName("author_uid") val authorUid: String? = null,
    @SerializedName("item_type") val itemType: String? = null,
    @SerializedName("thumbnail_pics") var thumbnailPics: ArrayList<ThumbnailPicModel>? = null,
    @SerializedName("video_info") val videoInfo: VideoInfoModel? = null,
    @SerializedName("discussion_tag") val discussionTag: DiscussionTagModel? = null,
    @SerializedName("like_num") var likeNum: String? = null,
    @SerializedName("comment_num") var commentNum: String? = null,
    @SerializedName("share_num") var shareNum: String? = null,
    @SerializedName("like_api") val likeApi: String? = null,
    @SerializedName("unlike_api") val unlikeApi: String? = null,
    @SerializedName("follow_url") val followUrl: String? = null,
    @SerializedName("unfollow_url") val unFollowUrl: String? = null,
    @SerializedName("is_sub") val isAlreadySub: Boolean = false,
    @SerializedName("show_sub_btn") val isShowSubBtn: Boolean = false,
    @SerializedName("share_info") val shareInfo: ShareInfoModel? = null,
    @SerializedName("open_info") @JsonAdapter(OpenInfoJsonAdapter::class) val openInfo: OpenInfoModel? = null,
    @SerializedName("stat_urls") val statUrls: StatUrlsModel? = null,
) : Parcelable {
    // Parses the string again on each read: null, empty or non-numeric text such as "1.2k" gives
    // 0, so a view can show the count without a null check. Because likeNum, commentNum and
    // shareNum are vars, writing a new string changes what these return.
    val likeNumCount: Int get() = likeNum?.toIntOrNull() ?: 0
    val commentNumCount: Int get() = commentNum?.toIntOrNull() ?: 0
    val shareNumCount: Int get() = shareNum?.toIntOrNull() ?: 0
}

/**
 * The topic a post belongs to: logo, title and where it opens.
 */
@Parcelize
data class DiscussionTagModel(
    @SerializedName("pic") val pic: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("open_info") @JsonAdapter(OpenInfoJsonAdapter::class) val openInfo: OpenInfoModel? = null,
) : Parcelable

/**
 * The header of a discussion's post list.
 */
@Parcelize
data class DiscussionIntroInfoModel(
    @SerializedName("pk") val pk: String? = null,
    @SerializedName("pic") val pic: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("subscribe_url") val subscribeUrl: String? = null,
    @SerializedName("unsubscribe_url") val unsubscribeUrl: String? = null,
    @SerializedName("read_stat_url") val readStatUrl: String? = null,
) : Parcelable

/**
 * One page of posts; the intro and the activity carousel come with the first page.
 */
@Parcelize
data class DiscussionPostListModel(
    @SerializedName("list") val list: ArrayList<DiscussionPostModel>? = null,
    @SerializedName("next_url") val nextUrl: String? = null,
    @SerializedName("intro_info") val introInfo: DiscussionIntroInfoModel? = null,
    @SerializedName("activity") val activity: CarouselModel? = null,
) : Parcelable

/**
 * One tab of the discussion page: its title and the tab_value string the API gives for it.
 */
@Parcelize
data class DiscussionTabItemModel(
    @SerializedName("title") val title: String? = null,
    @SerializedName("tab_value") val tabValue: String? = null,
) : Parcelable

/**
 * The tab list; list stays null when the API leaves it out.
 */
@Parcelize
data class DiscussionTabListModel(
    @SerializedName("list") val list: ArrayList<DiscussionTabItemModel>? = null,
) : Parcelable
