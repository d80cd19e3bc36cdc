/*
 * Holds a live stream's subscribe settings, as parsed by Gson from JSON, and lets them travel
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: the isAble string, then an int flag with the nested toolbar, then an int flag
 * with the begin time.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LiveSubscribeInfoModel(@SerializedName("is_able") val isAble: String?,
                             @SerializedName("subscribe_toolbar") val liveToolbar: LiveSubscribeToolbarModel?,
                             @SerializedName("begin_time") val beginTime: Long?) : Parcelable {

    /**
     * True only for exactly "Y"; null, "y" or "N" all give false.
     */
    val isSupportSubscribe:Boolean get() = isAble == "Y"
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isAble)
        // The 0/1 marker lets createFromParcel tell a missing toolbar from a present one, because
        // the nested toolbar writes no null marker of its own.
        if(liveToolbar == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            liveToolbar.writeToParcel(parcel, flags)
        }
        // writeLong cannot carry null, so the same 0/1 marker goes before the value.
        if(beginTime == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(beginTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveSubscribeInfoModel> {
        override fun createFromParcel(parcel: Parcel): LiveSubscribeInfoModel {
            return LiveSubscribeInfoModel(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else  LiveSubscribeToolbarModel.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else  parcel.readLong() })
        }

        override fun newArray(size: Int): Array<LiveSubscribeInfoModel?> {
            return arrayOfNulls(size)
        }
    }

}
