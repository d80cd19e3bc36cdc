/*
 * Describes one column menu entry: a key, a title, the icon size and URL, and an optional
 * open-info object. Gson builds the open-info object through OpenInfoJsonAdapter instead of its
 * default reflection. The icon width and height stay as strings. When parcelled, the five strings
 * come first in declaration order, then a 0/1 presence flag, then the open-info fields written
 * inline.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class ColumnMenuModel(
    val pk: String?,
    val title: String?,
    @SerializedName("icon_width")
    val iconWidth: String?,
    @SerializedName("icon_height")
    val iconHeight: String?,
    @SerializedName("icon_url")
    val icon: String?,
    @SerializedName("open_info")
    @JsonAdapter(OpenInfoJsonAdapter::class)
    val openInfoModel: OpenInfoModel?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(title)
        parcel.writeString(iconWidth)
        parcel.writeString(iconHeight)
        parcel.writeString(icon)
        // A 0 means there is no open info. A 1 means OpenInfoModel's own fields follow directly in
        // this parcel.
        if (openInfoModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openInfoModel.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ColumnMenuModel> {
        override fun createFromParcel(parcel: Parcel): ColumnMenuModel {
            // The final argument reads the presence flag only after the five strings have been
            // read. This works because Kotlin evaluates arguments from left to right.
            return ColumnMenuModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ColumnMenuModel?> = arrayOfNulls(size)
    }
}
