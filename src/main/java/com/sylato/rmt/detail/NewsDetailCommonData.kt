/*
 * Holds the URLs, ids and flags that a news detail screen uses for comments, likes, favourites,
 * sharing, reporting and deleting a post. parse copies values in from a Bundle, and most fields
 * are changed only when their key holds a usable value, so a later call keeps what an earlier call
 * set. Getters expose the fields, and the three reply getters read from apiInfo and return null
 * for values that URLUtil rejects. writeToParcel and CommonDataParcelCreator must write and read
 * the fields in the same order, with a 0/1 presence marker before the nullable count and the two
 * nested objects.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.ApiInfoModel
import com.sylato.rmt.repository.ShareInfoModel

/**
 * createFromParcel passes values to this constructor by position, so any change to parameter order
 * must be repeated there and in writeToParcel.
 */
data class NewsDetailCommonData(

    private var likeUrl: String? = null,
    private var unlikeUrl: String? = null,

    private var commentApi: String? = null,

    private var readStatUrl: String? = null,

    // 下一条评论请求地址
    private var nextCommentListUrl: String? = null,

    // 评论总数
    private var commentCount: Int? = null,

    private var newsPk: String? = null,

    // 评论回复、点赞等接口信息
    private var apiInfo: ApiInfoModel? = null,

    // 收藏文章的PK,视频的话会单独计算
    private var collectNewsKey: String? = null,

    // 收藏文章
    private var favUrl: String? = null,

    // 取消收藏文章
    private var unFavUrl: String? = null,

    // 分享信息
    private var shareInfo: ShareInfoModel? = null,

    // 当前主评论pk
    private var mainCommentId: String? = null,

    // 是否还有下一条评论
    private var hasNextComment: Boolean = false,

    // 文章举报页面地址
    private var reportWebUrl: String? = null,

    // 文章删除接口
    private var deletePostApiUrl: String? = null,

    // 文章的作者id
    private var postAuthorUid: String? = null

) : Parcelable {

    fun getApiInfo() = apiInfo

    fun getCollectKey() = collectNewsKey

    fun getCommentApi() = commentApi

    fun getCommentCount() = commentCount

    fun getCommentReplyUrl(): String? {
        // Returns null when apiInfo is null, when its reply URL is null, or when
        // URLUtil.isValidUrl rejects it, so a caller cannot tell a missing URL from a malformed
        // one.
        val temp = apiInfo?.commentReplyUrl ?: return null
        logVerbose(msg = "getCommentReplyUrl: $temp")
        if (!URLUtil.isValidUrl(temp)) return null
        return temp
    }

    fun getDeletePostApiUrl() = deletePostApiUrl

    fun getFavUrl() = favUrl

    fun getLikeReplyUrl(): String? {
        val temp = apiInfo?.likeReplyUrl ?: return null
        logVerbose(msg = "getLikeReplyUrl: $temp")
        if (!URLUtil.isValidUrl(temp)) return null
        return temp
    }

    fun getLikeUrl() = likeUrl

    fun getMainCommentId() = mainCommentId

    fun getNewsPk() = newsPk

    fun getNextCommentListUrl() = nextCommentListUrl

    fun getPostAuthorUid() = postAuthorUid

    fun getReadStatUrl() = readStatUrl

    fun getReportWebUrl() = reportWebUrl

    fun getUnFavUrl() = unFavUrl

    fun getUnlikeReplyUrl(): String? {
        val temp = apiInfo?.unlikeReplyUrl ?: return null
        logVerbose(msg = "getUnlikeReplyUrl: $temp")
        if (!URLUtil.isValidUrl(temp)) return null
        return temp
    }

    fun getUnlikeUrl() = unlikeUrl

    fun hasNextComment(): Boolean {
        return hasNextComment
    }

    fun getShareInfoModel(): ShareInfoModel? = shareInfo

    fun parse(detailData: Bundle) {
        // The default of -1 marks an absent key, and any negative value is ignored. For example, 0
        // sets commentCount to 0, while -5 leaves the previous count in place.
        detailData.getInt("i_comment_counts_key", -1)
            .takeIf { it >= 0 }
            ?.let {
                commentCount = it
            }

        // getString gives null for an absent key, so the let is skipped and the old value stays; a
        // partial bundle does not clear fields set by an earlier parse.
        detailData.getString("s_get_next_comment_list_url_key")
            ?.let {
                this.nextCommentListUrl = it
            }

        detailData.getString("s_read_stat_url_key")
            ?.let {
                this.readStatUrl = it
            }

        detailData.getString("s_get_comment_list_api_url_key")
            ?.let {
                this.commentApi = it
            }
        detailData.getString("s_like_api_url_key")
            ?.let {
                this.likeUrl = it
            }
        detailData.getString("s_unlike_api_url_key")
            ?.let {
                this.unlikeUrl = it
            }

        detailData.getString("s_detail_pk_key")
            ?.let {
                this.newsPk = it
            }
        detailData.getParcelable<ApiInfoModel>("p_api_info_obj_key")
            ?.let {
                this.apiInfo = it
            }

        // Unlike most fields, favUrl and unFavUrl are read only while they are still null or
        // blank, so the first non-blank value is kept even if a later bundle carries another one.
        if (favUrl.isNullOrBlank()) {
            detailData.getString("s_fav_url_key")
                ?.let {
                    this.favUrl = it
                }
        }
        if (unFavUrl.isNullOrBlank()) {
            detailData.getString("s_un_fav_url_key")
                ?.let {
                    this.unFavUrl = it
                }
        }

        // This field is always reassigned. It takes the video album pk when present, otherwise
        // newsPk, which may come from this bundle or an earlier parse; if both are null, it
        // becomes null.
        collectNewsKey =
            detailData.getString("s_video_album_news_pk_key")
                ?: newsPk

        detailData.getParcelable<ShareInfoModel>("p_share_info_obj_key")
            ?.let {
                this.shareInfo = it
            }

        detailData.getString("s_main_comment_pk_key")
            ?.let {
                this.mainCommentId = it
            }

        // This flag is always reassigned, so a bundle without the key resets it to false.
        hasNextComment =
            detailData.getBoolean(
                "b_has_next_data_flag_key",
                false
            )

        // Report and delete URLs that fail URLUtil.isValidUrl are dropped, and the earlier value
        // is kept.
        detailData.getString("s_report_web_url_key")
            ?.takeIf { URLUtil.isValidUrl(it) }
            ?.let {
                reportWebUrl = it
            }

        detailData.getString("s_delete_post_api_url_key")
            ?.takeIf { URLUtil.isValidUrl(it) }
            ?.let {
                deletePostApiUrl = it
            }

        // A blank author id is ignored, just like a missing one.
        detailData.getString("s_post_author_id_key")
            ?.takeIf { it.isNotBlank() }
            ?.let {
                postAuthorUid = it
            }

    }

    /**
     * After this call the three reply getters return null until a later parse supplies a new
     * ApiInfoModel.
     */
    fun resetApiInfoOfCommentList() {
        this.apiInfo = null
    }

    /**
     * Only the URL is cleared; the hasNextComment flag keeps its last parsed value.
     */
    fun resetCommentNextUrl() {
        this.nextCommentListUrl = null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the argument order in createFromParcel. A nullable count of 7 is
     * written as 1 then 7, and null as a single 0. apiInfo goes through writeParcelable, while
     * shareInfo is written inline and read back through ShareInfoModel.CREATOR, so each needs its
     * matching read call.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(likeUrl)
        out.writeString(unlikeUrl)
        out.writeString(commentApi)
        out.writeString(readStatUrl)
        out.writeString(nextCommentListUrl)
        if (commentCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(commentCount!!)
        }
        out.writeString(newsPk)
        if (apiInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeParcelable(apiInfo, flags)
        }
        out.writeString(collectNewsKey)
        out.writeString(favUrl)
        out.writeString(unFavUrl)
        if (shareInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shareInfo!!.writeToParcel(out, flags)
        }
        out.writeString(mainCommentId)
        out.writeInt(if (hasNextComment) 1 else 0)
        out.writeString(reportWebUrl)
        out.writeString(deletePostApiUrl)
        out.writeString(postAuthorUid)
    }

    private class CommonDataParcelCreator : Parcelable.Creator<NewsDetailCommonData> {

        /**
         * Kotlin evaluates arguments left to right, so each presence marker is read before the
         * value it guards, which keeps the reads aligned with writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): NewsDetailCommonData {
            return NewsDetailCommonData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readParcelable<ApiInfoModel>(ApiInfoModel::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ShareInfoModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NewsDetailCommonData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NewsDetailCommonData> = CommonDataParcelCreator()
    }

}
