/*
 * Carries an activity entry's uid, author, title, content and thumbnail list, which Gson maps from
 * JSON keys and which travels through Parcels. The thumbnail list is written as a 0/1 presence
 * flag, then a count, then each ThumbnailPicModel in turn, and createFromParcel reads these back
 * in the same order. ellipsizeAuthorName gives a shortened author name for display.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PersonalActContentModel(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("thumbnail_pics")
    var thumbnailPics : ArrayList<ThumbnailPicModel>? =null
) : Parcelable{
    /**
     * An author longer than 7 characters becomes its first 7 plus "...", so "Alexandra" gives
     * "Alexand...". Names of 7 or fewer characters hit the null branch, so the elvis returns the
     * full author. A null author stays null.
     */
    val ellipsizeAuthorName get() = author?.let{
        if (it.length > 7){
            val textBuilder = it.substring(0,7)
            "$textBuilder..."
        }else null
    } ?: author

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(author)
        parcel.writeString(title)
        parcel.writeString(content)

        // Null and empty lists stay distinct: null writes only flag 0, while an empty list writes
        // 1 and a count of 0 and reads back as an empty list.
        if (thumbnailPics == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(thumbnailPics!!.size)
            thumbnailPics!!.forEach {
                it.writeToParcel(parcel,flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalActContentModel> {
        override fun createFromParcel(parcel: Parcel): PersonalActContentModel {
            val uid = parcel.readString()
            val author = parcel.readString()
            val title = parcel.readString()
            val content = parcel.readString()
            val thumbnails = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val item = arrayListOf<ThumbnailPicModel>()
                for (n in 0 until size){
                    val child = ThumbnailPicModel.createFromParcel(parcel)
                    item.add(child)
                }
                item
            }
            // Named arguments let the constructor order differ from the order of the reads, but
            // the reads above must still follow writeToParcel's order.
            return PersonalActContentModel(author=author, content = content, uid = uid, title = title, thumbnailPics = thumbnails)
        }

        override fun newArray(size: Int): Array<PersonalActContentModel?> {
            return arrayOfNulls(size)
        }
    }
}
