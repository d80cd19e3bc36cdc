/*
 * Holds one comment as parsed from JSON through Gson field names, with nested replies of the same
 * type. Counts arrive as strings, so the helpers parse them, fall back to defaults on null or
 * non-numeric text, and write adjusted counts back in place. The Parcel constructor must read
 * values in exactly the order writeToParcel writes them, and each nullable object or list is
 * preceded by an int flag.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommentModel(
        val pk: String?,
        val content: String?,
        val date: String?,
        val time: String?,
        val stat: String?,
        @SerializedName("limit_visible_count")
        val limitVisibleCount: String?,
        @SerializedName("reply_num")
        var replyNum: String?,
        @SerializedName("liked_num")
        var likeNum: String?,
        var author: AuthorModel?,
        @SerializedName("more_url")
        var moreUrl: String?,
        @SerializedName("reply_author")
        val replyAuthor: AuthorModel?,
        @SerializedName("replys")
        val replyComments: ArrayList<CommentModel>?
) : Parcelable {
    /**
     * Falls back to 3 when limitVisibleCount is null or not numeric, so "abc" gives 3.
     */
    val visibleCount
        get() = limitVisibleCount?.toIntOrNull() ?: 3

    /**
     * With replyNum "5" and no limit, 3 < 5 gives true; a null replyNum counts as 0 and gives
     * false.
     */
    fun hasMore(): Boolean {
        val replyNum = replyNum?.toIntOrNull() ?: 0
        return visibleCount < replyNum
    }

    fun hasLikeNum(): Boolean {
        val likeNum = likeNum?.toIntOrNull() ?: 0
        return likeNum > 0
    }

    /**
     * A null or non-numeric count becomes "1" instead of being incremented; "4" becomes "5".
     */
    fun plusOneLikeNum() {
        val likeNum = likeNum?.toIntOrNull()?.plus(1)?.toString() ?: "1"
        this.likeNum = likeNum
    }

    fun minusOneLikeNum() {
        //点赞数量不能低于0
        val likeNum = likeNum?.toIntOrNull()?.takeIf { it > 0 }?.minus(1)?.toString() ?: "0"
        this.likeNum = likeNum
    }

    /**
     * Same rule as plusOneLikeNum: "7" becomes "8", and null becomes "1".
     */
    fun plusOneReplyNum() {
        val replyNum = replyNum?.toIntOrNull()?.plus(1)?.toString() ?: "1"
        this.replyNum = replyNum
    }

    fun minusOneReplyNum() {
        //评论数量不能小于0
        val replyNum = replyNum?.toIntOrNull()?.takeIf { it > 0 }?.minus(1)?.toString() ?: "0"
        this.replyNum = replyNum
    }

    /**
     * A flag of 0 means null; any other value means the object or list follows.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AuthorModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AuthorModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else {
                // Each nested reply is read recursively through CREATOR, so its fields come in the
                // same order as the outer comment's.
                val size = parcel.readInt()
                val array = ArrayList<CommentModel>(size)
                for (i in 0 until size) {
                    array.add(createFromParcel(parcel))
                }
                array
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(pk)
            writeString(content)
            writeString(date)
            writeString(time)
            writeString(stat)
            writeString(limitVisibleCount)
            writeString(replyNum)
            writeString(likeNum)
            // The flag is written first so the constructor knows whether an AuthorModel follows.
            if (author == null) {
                writeInt(0)
            } else {
                writeInt(1)
                author?.writeToParcel(parcel, flags)
            }
            writeString(moreUrl)
            if (replyAuthor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                replyAuthor?.writeToParcel(parcel, flags)
            }
            // The layout is a presence flag, then the size, then each reply written recursively.
            if (replyComments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                replyComments?.apply {
                    writeInt(this.size)
                    for (item in this) {
                        item.writeToParcel(parcel, flags)
                    }
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this companion to rebuild CommentModel instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CommentModel> {
        override fun createFromParcel(parcel: Parcel): CommentModel {
            return CommentModel(parcel)
        }

        override fun newArray(size: Int): Array<CommentModel?> {
            return arrayOfNulls(size)
        }
    }
}
