/*
 * Holds a menu column's display settings and entries, which Gson fills from JSON using the
 * SerializedName keys, and carries them across Android Parcels. The secondary constructor reads
 * fields in exactly the order that writeToParcel writes them. Each nullable nested object is
 * preceded by an int presence flag.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ColumnMenusModel(
    @SerializedName("show_type")
    val showType: String?,
    @SerializedName("titlebar")
    var titleBar: TitleBarModel? = null,
    val list: ArrayList<ColumnMenuModel>?,
    val height: String
) : Parcelable {
    /**
     * Fields are read in write order: showType, titleBar, list, then height. A misaligned read
     * would shift every later field.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt().let { if (it == 0) null else TitleBarModel.CREATOR.createFromParcel(source) },
        source.readInt().let {
            if (it == 0) {
                null
            } else {
                val size = source.readInt()
                ArrayList<ColumnMenuModel>(size).apply {
                    repeat(size) { add(ColumnMenuModel.CREATOR.createFromParcel(source)) }
                }
            }
        },
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(showType)
            if (titleBar == null) {
                writeInt(0)
            } else {
                writeInt(1)
                titleBar?.writeToParcel(this, flags)
            }
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(list.size)
                list.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            writeString(height)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnMenusModel> = object : Parcelable.Creator<ColumnMenusModel> {
            override fun createFromParcel(source: Parcel): ColumnMenusModel = ColumnMenusModel(source)
            override fun newArray(size: Int): Array<ColumnMenusModel?> = arrayOfNulls(size)
        }
    }
}
