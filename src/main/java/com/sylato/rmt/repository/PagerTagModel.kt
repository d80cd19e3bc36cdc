/*
 * Holds one tag's id, title, level, open info and search type, which Gson reads from JSON and
 * which travels between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: id, title, level, a 0/1
 * presence flag and then the open info if present, and finally the search type.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class PagerTagModel (
    val id : String?,
    var title : String? = null,
    var level : String? = null,
    @JsonAdapter(OpenInfoJsonAdapter::class)
    @SerializedName("open_info")
    var openInfoModel : OpenInfoModel? = null,
    @SerializedName("search_type")
    val searchType : String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(level)
        // A 0/1 flag goes before the nested model because the model itself cannot be written as
        // null; createFromParcel reads this flag to decide whether to call OpenInfoModel.CREATOR.
        if (openInfoModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openInfoModel!!.writeToParcel(parcel,flags)
        }
        parcel.writeString(searchType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PagerTagModel> {
        override fun createFromParcel(parcel: Parcel): PagerTagModel {
            return PagerTagModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(parcel),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PagerTagModel?> {
            return arrayOfNulls(size)
        }
    }
}
