/*
 * Bundles one comment with its replies and the URL for the next page of replies. Gson fills it,
 * with the JSON key "replys" mapped to replyComments, and it is passed between Android components
 * as a Parcel. Field order in the parcel is comment, replies, then nextUrl, and the constructor
 * and writeToParcel must keep it identical.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommentDetailDataModel(
    val comment: CommentModel?,
    @SerializedName("replys")
    val replyComments: ArrayList<CommentModel?>?,
    @SerializedName("next_url")
    val nextUrl: String?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt().let { if (it == 0) null else CommentModel.CREATOR.createFromParcel(source) },
        source.readInt().let {
            if (it == 0) {
                null
            } else {
                val size = source.readInt()
                ArrayList<CommentModel?>(size).apply {
                    repeat(size) {
                        // Each reply has its own flag, so the parcel 1, 2, 0, 1, r is read back as
                        // [null, r], with the null kept in place.
                        add(if (source.readInt() == 0) null else CommentModel.CREATOR.createFromParcel(source))
                    }
                }
            }
        },
        source.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (comment == null) {
                writeInt(0)
            } else {
                writeInt(1)
                comment.writeToParcel(this, flags)
            }
            if (replyComments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(replyComments.size)
                replyComments.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }
            // nextUrl comes last, so it is read only after every reply has been consumed.
            writeString(nextUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentDetailDataModel> =
            object : Parcelable.Creator<CommentDetailDataModel> {
                override fun createFromParcel(source: Parcel): CommentDetailDataModel =
                    CommentDetailDataModel(source)

                override fun newArray(size: Int): Array<CommentDetailDataModel?> =
                    arrayOfNulls(size)
            }
    }
}
