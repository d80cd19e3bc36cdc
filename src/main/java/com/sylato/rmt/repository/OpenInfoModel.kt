/*
 * Holds a content-opening descriptor that Gson fills from JSON, with @SerializedName mapping
 * snake_case keys, and that Android passes between components as a Parcelable. writeToParcel
 * writes the fields in constructor order and puts a 0/1 presence flag before each nested object.
 * CREATOR.createFromParcel reads them back in that same order, so the two must always change
 * together. The companion constants are raw strings for comparing against the string fields, as
 * isFlowVideo does with type.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpenInfoModel(
        val type: String? = null,
        val openContentUrl: String? = null,
        val pk: String? = null,
        var title: String? = null,
        val detailUrl: String? = null,
        val appletsPath: String? = null,
        val appletsAppId: String? = null,
        val nativeAppId: String? = null,
        @SerializedName("video_base_info") val videoBaseInfo: VideoBaseInfoModel? = null,
        @SerializedName("show_type") val showType: String? = null,
        val articleListUrl: String? = null,
        @SerializedName("share_info") val shareInfo: ShareInfoModel? = null,
        @SerializedName("h5") val h5: String? = null
) : Parcelable {

    /**
     * True only when type is exactly "video" and showType is exactly "V". For example, type
     * "video_full" with showType "V" gives false, and a null in either field also gives false.
     */
    fun isFlowVideo(): Boolean {
        return type == TYPE_OF_VIDEO && showType == "V"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeString(this.openContentUrl)
        dest.writeString(this.pk)
        dest.writeString(this.title)
        dest.writeString(this.detailUrl)
        dest.writeString(this.appletsPath)
        dest.writeString(this.appletsAppId)
        dest.writeString(this.nativeAppId)
        // A nested object is preceded by an int flag, 0 for null and 1 for present, because
        // writeString handles null itself but a nested Parcelable does not. The reader checks this
        // flag before delegating to the nested CREATOR.
        if (this.videoBaseInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.videoBaseInfo.writeToParcel(dest, flags)
        }
        dest.writeString(this.showType)
        dest.writeString(this.articleListUrl)
        if (this.shareInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.shareInfo.writeToParcel(dest, flags)
        }
        dest.writeString(this.h5)
    }

    /**
     * TAB_TYPE_ values are not read anywhere in this class; only TYPE_OF_VIDEO is used here, by
     * isFlowVideo.
     */
    companion object {
        const val TYPE_OF_APP = "app"
        const val TYPE_OF_LIVE = "live"
        const val TYPE_OF_APPLETS = "applets"
        const val TYPE_OF_LIVE_HOME = "livehome"
        const val TYPE_OF_ACTIVITY = "activity"
        const val TYPE_OF_VIDEO = "video"
        const val TYPE_OF_VIDEO_FULL = "video_full"
        const val TYPE_OF_VIDEO_ALBUM = "video_album"
        const val TYPE_OF_RECOMMEND = "recommend"
        const val TYPE_OF_FLOW = "client_flow"

        const val TAB_TYPE_OF_HOME = "home"
        const val TAB_TYPE_OF_WEB = "web"
        const val TAB_TYPE_OF_DISCUSSION = "discussion"
        const val TAB_TYPE_OF_ARTICLE = "article"
        const val TAB_TYPE_OF_TOPIC = "topic"
        const val TAB_TYPE_OF_BLOCK = "block"
        const val TAB_TYPE_OF_POST = "post"
        @JvmField
        val CREATOR: Parcelable.Creator<OpenInfoModel> = object : Parcelable.Creator<OpenInfoModel> {
            override fun createFromParcel(source: Parcel): OpenInfoModel {
                // The arguments are positional and must follow writeToParcel exactly: eight
                // strings, a flag plus video info, two strings, a flag plus share info, then h5.
                // Adding or moving a read on one side only would shift every later value into the
                // wrong field.
                return OpenInfoModel(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else VideoBaseInfoModel.CREATOR.createFromParcel(source),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else ShareInfoModel.CREATOR.createFromParcel(source),
                        source.readString()
                )
            }

            // Returns an all-null array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<OpenInfoModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
