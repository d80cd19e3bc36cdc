/*
 * Carries one comment record, with its author, the author it replies to, its nested replies and a
 * linked news item, and moves it through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two must
 * change together. Each nullable nested object is preceded by an int flag: 0 means null, and 1
 * means the nested model's own fields follow. Replies are written and read by this same code, so a
 * comment tree of any depth round-trips.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MyCommentDataModel(
    val pk: String? = null,
    val content: String? = null,
    val date: String? = null,
    val time: String? = null,
    val author: AuthorModel? = null,
    @SerializedName("reply_author")
    val replyAuthor: AuthorModel? = null,
    val replys: List<MyCommentDataModel>? = null,
    @SerializedName("item_list")
    val itemList: NewsDataModel? = null,
    val level: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyCommentDataModel> = object : Parcelable.Creator<MyCommentDataModel> {
            override fun createFromParcel(parcel: Parcel): MyCommentDataModel {
                val pk = parcel.readString()
                val content = parcel.readString()
                val date = parcel.readString()
                val time = parcel.readString()
                // When the flag is 1, AuthorModel's creator reads its fields from the current
                // parcel position, so the author bytes must sit right after the flag.
                val author = if (parcel.readInt() == 0) null else AuthorModel.CREATOR.createFromParcel(parcel)
                val replyAuthor = if (parcel.readInt() == 0) null else AuthorModel.CREATOR.createFromParcel(parcel)
                // The flag is followed by the reply count. Each reply is rebuilt by this same
                // createFromParcel, so its own replies are read before the next sibling.
                val replys = if (parcel.readInt() == 0) null else ArrayList<MyCommentDataModel>().apply {
                    repeat (parcel.readInt()) {
                        add(createFromParcel(parcel))
                    }
                }
                val itemList = if (parcel.readInt() == 0) null else NewsDataModel.CREATOR.createFromParcel(parcel)
                val level = parcel.readString()

                // The arguments are positional and follow the constructor's order, not the order
                // they were read in.
                return MyCommentDataModel(pk, content, date, time, author, replyAuthor, replys, itemList, level)
            }

            override fun newArray(size: Int): Array<MyCommentDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(content)
        parcel.writeString(date)
        parcel.writeString(time)
        if (author == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }
        if (replyAuthor == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            replyAuthor.writeToParcel(parcel, flags)
        }
        // An empty list writes 1 and then 0, and reads back as an empty list rather than null. The
        // elements get no per-item null flag.
        if (replys == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(replys.size)
            replys.forEach { loopable ->
                loopable.writeToParcel(parcel, flags)
            }
        }
        if (itemList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            itemList.writeToParcel(parcel, flags)
        }
        // The level is written last, and the reader also takes it last, after itemList.
        parcel.writeString(level)

    }
}
