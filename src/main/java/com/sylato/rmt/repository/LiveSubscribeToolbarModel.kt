/*
 * Carries the text labels of a live subscribe toolbar, filled by Gson and sent through a Parcel;
 * LiveSubscribeInfoModel writes and reads it inline, right after its own presence flag.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LiveSubscribeToolbarModel(val text: String?,
                                @SerializedName("btn_text") val btnTxt: String?,
                                @SerializedName("cancel_btn_text") val btnCancelTxt: String?) : Parcelable {

    /**
     * Writes the three strings in declaration order, and createFromParcel reads them back in that
     * same order, so reordering only one side would swap the labels.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(btnTxt)
        parcel.writeString(btnCancelTxt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveSubscribeToolbarModel> {
        override fun createFromParcel(parcel: Parcel): LiveSubscribeToolbarModel {
            return LiveSubscribeToolbarModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<LiveSubscribeToolbarModel?> {
            return arrayOfNulls(size)
        }
    }

}
