/*
 * Holds a page of the user's comments together with its dtime, count and next-page URL. It parcels
 * them as three strings, then a presence flag, a size and each comment's own parcel data.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * // 我的评论
 *
 */
data class MyCommentDataListModel(
    var dtime: String? = null,
    var count: String? = null,
    @SerializedName("next_url")
    var nextUrl: String? = null,
    var comments: List<MyCommentDataModel>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyCommentDataListModel> = object : Parcelable.Creator<MyCommentDataListModel> {
            override fun createFromParcel(source: Parcel): MyCommentDataListModel {
                val dtime = source.readString()
                val count = source.readString()
                val nextUrl = source.readString()
                val secondFlag = source.readInt()
                // The local named tabs holds the comments. A 0 flag restores a null list;
                // otherwise commentsSize entries follow, with no null flag per item.
                val tabs = if (secondFlag == 0) null else {
                    val commentsSize = source.readInt()
                    ArrayList<MyCommentDataModel>(commentsSize).apply {
                        for (j in 0 until commentsSize) {
                            add(
                                MyCommentDataModel.CREATOR.createFromParcel(source)
                            )
                        }
                    }
                }
                return MyCommentDataListModel(dtime, count, nextUrl, tabs)
            }

            override fun newArray(size: Int): Array<MyCommentDataListModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(dtime)
        writeString(count)
        writeString(nextUrl)
        if (comments == null) writeInt(0) else {
            writeInt(1)
            // comments is a var, so Kotlin cannot smart-cast it after the null check, and the !!
            // assertions are needed to reach size and forEach.
            writeInt(comments!!.size)
            comments!!.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }
}
