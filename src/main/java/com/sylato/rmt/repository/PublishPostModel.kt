/*
 * Holds nullable settings that Gson parses, with is_show mapped to visibilityFlag, and passes them
 * through a Parcel. The secondary constructor must read the fields in exactly the order
 * writeToParcel writes them, because Parcel data carries no field names.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PublishPostModel(
        val url: String?,
        val title: String?,
        val type: ArrayList<String>?,
        val require: String?,
        val placeholder: String?,
        @SerializedName("is_show")
        val visibilityFlag: String?,
        val distance: String?,
        val toast: String?) : Parcelable {

    /**
     * True only for the exact string "1"; null, "0" or any other value gives false.
     */
    fun isVisible(): Boolean {
        return visibilityFlag == "1"
    }

    /**
     * The third read uses createStringArrayList to match writeStringList for type, so a null list
     * stays null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeStringList(type)
        parcel.writeString(require)
        parcel.writeString(placeholder)
        parcel.writeString(visibilityFlag)
        parcel.writeString(distance)
        parcel.writeString(toast)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublishPostModel> {
        override fun createFromParcel(parcel: Parcel): PublishPostModel {
            return PublishPostModel(parcel)
        }

        override fun newArray(size: Int): Array<PublishPostModel?> {
            return arrayOfNulls(size)
        }

        /**
         * These constants live in the companion named CREATOR, so callers reach them as
         * PublishPostModel.IMAGE and so on.
         */
        const val IMAGE = "image"
        const val VIDEO = "video"
        const val ALL = "all"
        const val NOALL = "noAll"
    }


}
