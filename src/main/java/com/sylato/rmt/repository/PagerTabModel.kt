/*
 * Describes a pager tab that Gson parses, with optional child tags from "sons" and an optional
 * OpenInfoModel whose "open_info" JSON goes through OpenInfoJsonAdapter. The tab is passed between
 * components as a Parcelable. As in OpenInfoModel, strings are written directly and each nested
 * object is preceded by a 0/1 presence flag. The tag list also carries its size and a flag for
 * each element, so null entries survive the round trip. createFromParcel must read everything in
 * that same sequence.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * id and searchType have no defaults, so Kotlin callers must pass them explicitly.
 */
data class PagerTabModel(
        val id: String?,
        var title: String? = null,
        var level: String? = null,
        @SerializedName("is_absolute") val isAbsolute: String? = null,
        @SerializedName("rank") val rank: String? = null,
        @SerializedName("sons") var tags: ArrayList<PagerTagModel?>? = null,
        @JsonAdapter(OpenInfoJsonAdapter::class)
        @SerializedName("open_info") var openInfoModel: OpenInfoModel? = null,
        @SerializedName("search_type") val searchType: String?
) : Parcelable {

    /**
     * Fixed only when isAbsolute is exactly "Y"; "y", "N" and null all give false.
     */
    fun isFixed(): Boolean {
        return isAbsolute == "Y"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.level)
        dest.writeString(this.isAbsolute)
        dest.writeString(this.rank)
        // The list is written as flag 0 for a null list, or else flag 1, then the size, then for
        // each element either flag 0 for null or flag 1 followed by the tag's own data. For
        // example, [tagA, null] writes 1, 2, 1, <tagA>, 0.
        if (this.tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is required because tags is a var, so the earlier null check does not
            // smart-cast it; the same applies to openInfoModel below.
            dest.writeInt(this.tags!!.size)
            for (tag in this.tags!!) {
                if (tag == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    tag.writeToParcel(dest, flags)
                }
            }
        }
        if (this.openInfoModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.openInfoModel!!.writeToParcel(dest, flags)
        }
        dest.writeString(this.searchType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagerTabModel> = object : Parcelable.Creator<PagerTabModel> {
            override fun createFromParcel(source: Parcel): PagerTabModel {
                return PagerTabModel(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else {
                            // The size read back presizes the list, and the loop consumes exactly
                            // that many flag/element pairs, so the open-info flag that follows
                            // lines up.
                            val tagsSize: Int = source.readInt()
                            val tags: ArrayList<PagerTagModel?> = ArrayList(tagsSize)
                            for (i in 0 until tagsSize) {
                                tags.add(if (source.readInt() == 0) null else PagerTagModel.CREATOR.createFromParcel(source))
                            }
                            tags
                        },
                        if (source.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(source),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<PagerTabModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
