/*
 * Carries the background colour and status bar style from the API, plus an optional title bar
 * model, and passes them through a Parcel. writeToParcel and the private constructor use the same
 * order: colour, style, then a 0 or 1 flag followed by the title bar only when the flag is 1.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

/**
 * apiModel 状态栏和顶栏样式
 */
data class HeaderStyleModel(
    @SerializedName("bgcolor") val bgColor: String?,
    @SerializedName("status_bar_style") val statusBarStyle: String?,
    val banner: TitleBarModel?,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0) null else TitleBarModel.CREATOR.createFromParcel(parcel),
    ) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeString(statusBarStyle)
        // Writing 0 here makes the constructor return null for the title bar without reading
        // further.
        if (banner==null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            banner.writeToParcel(dest,flags)
        }

    }

    companion object CREATOR : Creator<HeaderStyleModel> {
        override fun createFromParcel(parcel: Parcel): HeaderStyleModel {
            return HeaderStyleModel(parcel)
        }

        override fun newArray(size: Int): Array<HeaderStyleModel?> {
            return arrayOfNulls(size)
        }
    }
}
