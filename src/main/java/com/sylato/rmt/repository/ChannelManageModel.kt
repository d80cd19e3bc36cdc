/*
 * Carries one channel's id, state code and rank across parcels. The state is one of the string
 * codes in the companion. CREATOR is marked @JvmField, so the Android framework finds it as a
 * static field.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

data class ChannelManageModel(val id: String?, val state: String, val rank: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(state)
        parcel.writeInt(rank)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * These are the state codes, held as strings and compared as strings rather than as
         * numbers.
         */
        const val CHANNEL_STATE_FIXED = "1"
        const val CHANNEL_STATE_NORMAL = "2"
        const val CHANNEL_STATE_DELETED = "3"

        @JvmField
        val CREATOR: Parcelable.Creator<ChannelManageModel> = object : Parcelable.Creator<ChannelManageModel> {
            override fun createFromParcel(parcel: Parcel): ChannelManageModel {
                // The constructor requires a non-null state, so a parcel that holds null in that
                // slot throws NullPointerException here.
                return ChannelManageModel(parcel.readString(), parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<ChannelManageModel?> = arrayOfNulls(size)
        }
    }
}
