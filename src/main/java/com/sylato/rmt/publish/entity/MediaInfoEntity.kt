/*
 * Holds one media record, which may nest another record of the same type, and passes it between
 * Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order, because Parcel values are read back by position, not by name. The nested
 * record is written and read recursively through this same CREATOR.
 */
package com.sylato.rmt.publish.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON keys media_info and thumb_image to the two annotated fields; the other fields
 * use their property names as keys, and all of them accept null.
 */
data class MediaInfoEntity(
    val dtime: String?,
    @SerializedName("media_info") val mediaInfo: MediaInfoEntity?,
    val type: String?,
    val stat: String?,
    val id: String?,
    val url: String?,
    val cover: String?,
    @SerializedName("thumb_image") val thumbImage : String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel. The nested mediaInfo (possibly
     * null) goes right after dtime.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.dtime)
        // writeParcelable writes either a null marker or the class name followed by the body, so a
        // null mediaInfo reads back as null.
        parcel.writeParcelable(mediaInfo, flags)
        parcel.writeString(this.type)
        parcel.writeString(this.stat)
        parcel.writeString(this.id)
        parcel.writeString(this.url)
        parcel.writeString(this.cover)
        parcel.writeString(this.thumbImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaInfoEntity> = object : Parcelable.Creator<MediaInfoEntity> {
            override fun createFromParcel(parcel: Parcel): MediaInfoEntity {
                // Reads fields in the same order writeToParcel writes them.
                return MediaInfoEntity(
                    dtime = parcel.readString(),
                    mediaInfo = parcel.readParcelable(MediaInfoEntity::class.java.classLoader),
                    type = parcel.readString(),
                    stat = parcel.readString(),
                    id = parcel.readString(),
                    url = parcel.readString(),
                    cover = parcel.readString(),
                    thumbImage = parcel.readString()
                )
            }
            // Parcel uses this when reading arrays; every slot starts null until createFromParcel
            // fills it.
            override fun newArray(size: Int): Array<MediaInfoEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
