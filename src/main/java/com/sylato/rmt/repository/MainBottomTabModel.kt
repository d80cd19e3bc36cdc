/*
 * Holds one bottom-tab entry of the app, filled by Gson from the JSON keys named in its
 * @SerializedName annotations (open_info goes through OpenInfoJsonAdapter) and copied across
 * Android Parcels by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, since a Parcel carries no field names. Nullable nested objects and the
 * pager list are each preceded by an int flag, 0 for null and 1 for present, so null survives the
 * round trip. The computed Boolean properties compare itemKey or a flag field against fixed
 * strings.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * APP底部tab model
 */
data class MainBottomTabModel(
    val id: String?,
    val title: String?,
    var type: String?,
    val level: String?,
    val pic: String?,

    @SerializedName("item_key")
    val itemKey: String?,

    @SerializedName("show_type")
    val showType: String?,

    @SerializedName("pic_color")
    val picColor: String?,

    @SerializedName("pic_hover")
    val picHover: String?,

    @SerializedName("pic_hover_color")
    val picHoverColor: String?,

    @SerializedName("pic_hover_type")
    val picHoverType: String?,

    @SerializedName("sons")
    val pagers: ArrayList<PagerTabModel?>?,

    @JsonAdapter(OpenInfoJsonAdapter::class) @SerializedName("open_info")
    val openInfoModel: OpenInfoModel?,

    @SerializedName("banner_style")
    val bannerTitleStyle: String?,

    @SerializedName("search_btn")
    val searchBtn: SearchBtnModel?,

    @SerializedName("show_bg")
    val showBgFlag: String?,

    @SerializedName("search_type")
    val searchType: String?,

    @SerializedName("show_column_bg")
    val showColumnBgFlag: String?

) : Parcelable {

    /**
     * True only when itemKey equals "community" exactly; a null itemKey gives false.
     */
    val isCommunityTab: Boolean
        get() = itemKey == TAB_ITEM_KEY_COMMUNITY

    val isPicTintDisabled: Boolean
        get() {
            // Case-sensitive match, so "DIY" or a null picHoverType both give false.
            return picHoverType == "diy"
        }

    val isPersonalTab: Boolean
        get() = itemKey == TAB_ITEM_KEY_PERSONAL

    val isServerTab: Boolean
        get() = itemKey == TAB_ITEM_KEY_SERVER

    val isShowBannerBg: Boolean
        get() {
            // Only the exact string "Y" turns this on; "y", "N" and null all give false.
            return showBgFlag == "Y"
        }

    val isShowColumnBannerBg: Boolean
        get() {
            return showColumnBgFlag == "Y"
        }

    /**
     * Keys compared against itemKey by the tab properties; note TAB_ITEM_KEY_SERVER holds
     * "operate", so a server tab must arrive with item_key "operate".
     */
    companion object {

        const val TAB_ITEM_KEY_HOME = "home"
        const val TAB_ITEM_KEY_LIVE_HOME = "livehome"
        const val TAB_ITEM_KEY_PERSONAL = "personal"
        const val TAB_ITEM_KEY_COMMUNITY = "community"
        const val TAB_ITEM_KEY_NEWSPAPER = "newspaper"
        const val TAB_ITEM_KEY_SERVER = "operate"
        const val TAB_ITEM_KEY_TAIAN = "taian"

        const val SHOW_TYPE_VIDEO_RECOMMEND = "video_recommend"

        @JvmField
        val CREATOR: Parcelable.Creator<MainBottomTabModel> =
            object : Parcelable.Creator<MainBottomTabModel> {
                // Reads strictly in the order writeToParcel writes; moving or adding a read here
                // without the matching write shifts every later value into the wrong field.
                override fun createFromParcel(source: Parcel): MainBottomTabModel {
                    val id = source.readString()
                    val title: String? = source.readString()
                    val type: String? = source.readString()
                    val level: String? = source.readString()
                    val pic: String? = source.readString()
                    val itemKey: String? = source.readString()
                    val showType: String? = source.readString()
                    val picColor: String? = source.readString()
                    val picHover: String? = source.readString()
                    val picHoverColor: String? = source.readString()
                    val picHoverType: String? = source.readString()
                    var pagerArray: ArrayList<PagerTabModel?>? = null
                    // Layout is outer flag, then count, then per element a presence flag and its
                    // data. Example: pagers [a, null] is written 1, 2, 1, <a's data>, 0 and read
                    // back as a two-element list whose second entry is null.
                    if (source.readInt() != 0) {
                        val N = source.readInt()
                        pagerArray = ArrayList(N)
                        for (i in 0 until N) {
                            val pagerPresent = source.readInt()
                            // PagerTabModel's creator must consume exactly what
                            // PagerTabModel.writeToParcel wrote, or the reads after the list go
                            // out of step.
                            val pagerTabModel: PagerTabModel? =
                                if (pagerPresent == 0) null else PagerTabModel.CREATOR.createFromParcel(source)
                            pagerArray.add(pagerTabModel)
                        }
                    }
                    var openInfoModel: OpenInfoModel? = null
                    // Flag written by writeToParcel: 0 means openInfoModel was null and no
                    // OpenInfoModel data follows.
                    val openInfoPresent = source.readInt()
                    if (openInfoPresent != 0) {
                        openInfoModel =
                            OpenInfoModel.CREATOR.createFromParcel(source)
                    }
                    val bannerTitleStyle: String? = source.readString()
                    var searchBtn: SearchBtnModel? = null
                    val searchBtnPresent = source.readInt()
                    if (searchBtnPresent != 0) {
                        searchBtn = SearchBtnModel.CREATOR.createFromParcel(source)
                    }
                    val showBgFlag: String? = source.readString()
                    val searchType: String? = source.readString()
                    val showColumnBgFlag: String? = source.readString()

                    return MainBottomTabModel(
                        id,
                        title,
                        type,
                        level,
                        pic,
                        itemKey,
                        showType,
                        picColor,
                        picHover,
                        picHoverColor,
                        picHoverType,
                        pagerArray,
                        openInfoModel,
                        bannerTitleStyle,
                        searchBtn,
                        showBgFlag,
                        searchType,
                        showColumnBgFlag
                    )
                }

                // Used by Parcel when reading arrays of this type; slots start null.
                override fun newArray(size: Int): Array<MainBottomTabModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * 0 means the flattened form contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order here is the read order of createFromParcel; keep both in step when adding a
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(level)
        dest.writeString(pic)
        dest.writeString(itemKey)
        dest.writeString(showType)
        dest.writeString(picColor)
        dest.writeString(picHover)
        dest.writeString(picHoverColor)
        dest.writeString(picHoverType)
        // A null list writes only 0, while an empty list writes 1 then 0, so null and empty stay
        // distinct after unparcelling.
        if (pagers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pagers.size)
            for (pager in pagers) {
                if (pager == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // Nested writers receive the same flags given to this call.
                    pager.writeToParcel(dest, flags)
                }
            }
        }
        if (openInfoModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            openInfoModel.writeToParcel(dest, flags)
        }
        dest.writeString(bannerTitleStyle)
        if (searchBtn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            searchBtn.writeToParcel(dest, flags)
        }
        dest.writeString(showBgFlag)
        dest.writeString(searchType)
        dest.writeString(showColumnBgFlag)
    }
}
