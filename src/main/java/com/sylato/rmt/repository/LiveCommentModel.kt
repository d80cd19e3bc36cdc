/*
 * Represents one live comment with its author, pictures, nested replies and top flag, mapped from
 * JSON by Gson and made Parcelable by hand. Reading and writing walk the same eight fields in the
 * same order, with presence ints in front of nullable objects and lists. Replies are
 * LiveCommentModel instances too, so parceling recurses through the whole reply tree. The helper
 * methods classify a comment from its commentType and isTopStr strings.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LiveCommentModel(
    val comment: String?,
    @SerializedName("comment_type")
    val commentType: String?,
    @SerializedName("comment_id")
    val commentId : String?,
    val author: AuthorModel?,
    val time: String?,
    @SerializedName("comment_pics")
    val commentPics: ArrayList<ThumbnailPicModel?>?,
    @SerializedName("for")
    val replyCommentArray: ArrayList<LiveCommentModel>?,
    @SerializedName("is_top")
    val isTopStr: String?
) : Parcelable {
    /**
     * Mirrors writeToParcel: the author, the picture list and the reply list each start with a 0/1
     * presence int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else AuthorModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt().let {
            count ->  ArrayList<ThumbnailPicModel?>(count).apply {
                repeat(count) {
                    add(if(parcel.readInt() == 0) null else ThumbnailPicModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if(parcel.readInt() == 0) null else parcel.readInt().let {
                count ->  ArrayList<LiveCommentModel>(count).apply {
            repeat(count) {
                add(LiveCommentModel.CREATOR.createFromParcel(parcel))
            }
        }
        },
        parcel.readString()
        ) {
    }


    /**
     * Uses only the first reply's author. It yields null when the list is null or empty, or when
     * that author or name is missing.
     */
    fun getReplyAuthorName(): String?  = replyCommentArray?.getOrNull(0)?.author?.name

    /**
     * Matching ignores case, so "Anchor" and "SYLATO" also count as host comments.
     */
    fun isHostComment(): Boolean {
        return "anchor".equals(commentType, true) || "sylato".equals(commentType, true) || "guest".equals(commentType, true) //"guest"类型直接和zaker一样处理
    }

    /**
     * Case-insensitive like isHostComment, so "Inform" also counts as system info.
     */
    fun isSystemInfo(): Boolean = "inform".equals(commentType, true)

    /**
     * Exact match only: "1" marks a top comment, while "true" or " 1" do not.
     */
    fun isTop(): Boolean = isTopStr == "1"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(comment)
        parcel.writeString(commentType)
        parcel.writeString(commentId)
        if(author == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }
        parcel.writeString(time)
        if(commentPics == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(commentPics.size)
            commentPics.forEach {
                if(it == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        // Each reply writes its own full layout, including its nested replies, with no null flag
        // per element.
        if(replyCommentArray == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(replyCommentArray.size)
            replyCommentArray.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(isTopStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val COMMENT_TYPE_USER = "user"
        const val COMMENT_TYPE_ANCHOR = "anchor"

        @JvmField val CREATOR: Parcelable.Creator<LiveCommentModel> = object : Parcelable.Creator<LiveCommentModel> {
            override fun createFromParcel(source: Parcel): LiveCommentModel = LiveCommentModel(source)
            override fun newArray(size: Int): Array<LiveCommentModel?> = arrayOfNulls(size)
        }
    }
}
