/*
 * Wraps a page of comments together with its count, next-page URL and info block. Gson maps it
 * from JSON, and it is passed between Android components as a Parcel. Reading and writing follow
 * the same field order: count string, list, next URL, then info. The list carries a presence flag
 * and a size, and each element has its own flag, so null entries survive the round trip.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class CommentDataModel(
    @SerializedName("comment_counts")
    val commentCounts: String?,
    val comments: ArrayList<CommentModel?>?,
    @SerializedName("next_url")
    val nextUrl: String?,
    val info: ApiInfoModel?
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readInt().let {
                if (it == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<CommentModel?>(size).apply {
                        repeat(size) {
                            // Each element is preceded by 0 for null or 1 for a present comment.
                            // For example, [c, null] is written as 1, 2, 1, c, 0.
                            add(if (source.readInt() == 0) null else CommentModel.CREATOR.createFromParcel(source))
                        }
                    }
                }
            },
            source.readString(),
            source.readInt().let { if (it == 0) null else parcelableCreator<ApiInfoModel>().createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(commentCounts)
            if (comments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(comments.size)
                comments.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }
            writeString(nextUrl)
            // A 0 flag with no payload after it is how a missing info is read back as null.
            if (info == null) {
                writeInt(0)
            } else {
                writeInt(1)
                info.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentDataModel> = object : Parcelable.Creator<CommentDataModel> {
            override fun createFromParcel(source: Parcel): CommentDataModel = CommentDataModel(source)
            override fun newArray(size: Int): Array<CommentDataModel?> = arrayOfNulls(size)
        }
    }
}
