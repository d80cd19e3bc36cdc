/*
 * Stores the collected status as the string "1" or "0" under the JSON key is_collected, exposes it
 * as a Boolean, and parcels that single string.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CollectModel(
    @SerializedName("is_collected") var isCollected: String?
) : Parcelable {

    /**
     * Only the exact string "1" counts as collected; null, "0" or any other text gives false.
     */
    val isCollectedFlag get() = "1" == isCollected

    fun setCollected(isCollected: Boolean) {
        // Writes the flag back in the same "1"/"0" string form that Gson reads and writes.
        this.isCollected = if (isCollected) "1" else "0"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isCollected)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CollectModel> {
        override fun createFromParcel(parcel: Parcel): CollectModel {
            return CollectModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<CollectModel?> {
            return arrayOfNulls(size)
        }
    }
}
