/*
 * Holds one page of a news feed as read from JSON by Gson, together with optional sections such as
 * a carousel, groups, block info and share info, and makes the whole object Parcelable so it can
 * travel through an Android Parcel. writeToParcel and the Parcel constructor must agree field by
 * field. Each nested object is preceded by an int flag of 1 or 0, each list by a flag and a size,
 * and strings are written directly. Adding, removing or reordering a field on one side only
 * misaligns every field read after it. isSpecialReport and isBlockDetail tell the page kind from
 * which sections are present.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so any section may be absent. nextUrl and preUrl
 * are var and can be reassigned after parsing, while the rest stay fixed.
 */
data class NewsListDataModel(
        @SerializedName("list")
        val list: ArrayList<NewsDataModel>? = null,
        @SerializedName("next_url")
        var nextUrl: String? = null,
        @SerializedName("pre_url")
        var preUrl: String? = null,
        //轮播图
        val carousel: CarouselModel? = null,
        //挂件置顶
        @SerializedName("focus_news")
        val focusNews: CarouselModel? = null,
        //隐藏分组
        @SerializedName("hide_groups")
        val hideGroups: String? = null,
        //栏目
        @SerializedName("column_menu")
        val columnMenu: ColumnMenusModel? = null,
        //blocks
        @SerializedName("block_info")
        val blockInfo: BlockInfoModel? = null,
        //板块
        val groups: ArrayList<GroupNewsModel?>? = null,
        //专题
        @SerializedName("topic_info")
        val reportInfo: SpecialReportModel? = null,
        //头部样式
        @SerializedName("style")
        val headerStyle: HeaderStyleModel? = null,
        //专题描述
        @SerializedName("intro_info")
        val introInfo: IntroInfoModel? = null,
        //orders
        @SerializedName("dis_info")
        val disInfo: DisInfoModel? = null,
        //数据展示样式
        @SerializedName("show_type")
        val showType: String? = null,
        // 弹幕
        @SerializedName("quickmsg")
        val quickNews: CarouselModel? = null,
        @SerializedName("stat_show_urls")
        val statShowUrls: ArrayList<String>? = null,
        //分享
        @SerializedName("share_info")
        val shareInfo: ShareInfoModel? = null
) : Parcelable {

    //专题
    fun isSpecialReport(): Boolean = !groups.isNullOrEmpty()

    //板块
    fun isBlockDetail(): Boolean = blockInfo != null


    /**
     * Reads in exactly the order writeToParcel writes. For each nested object, a flag of 0 gives
     * null and any other value reads the object through its CREATOR.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                if (it == 0) null
                else {
                    // The size follows the presence flag, so a list of two news items arrives as
                    // 1, 2, item, item, and an absent list arrives as a single 0.
                    val newsSize = parcel.readInt()
                    val newsDataList = ArrayList<NewsDataModel>(newsSize)
                    for (i in 0 until newsSize) {
                        // News items carry no per-item flag, because the list type holds non-null
                        // elements only.
                        newsDataList.add(NewsDataModel.CREATOR.createFromParcel(parcel))
                    }
                    newsDataList
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else CarouselModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else CarouselModel.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else ColumnMenusModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else BlockInfoModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { groupFlag ->
                if (groupFlag == 0) null
                else {
                    val groupSize = parcel.readInt()
                    val groupLists = ArrayList<GroupNewsModel?>(groupSize)
                    for (i in 0 until groupSize) {
                        // Each group entry has its own flag, so a null entry inside groups comes
                        // back as null at the same position.
                        groupLists.add(parcel.readInt().let { if (it == 0) null else GroupNewsModel.CREATOR.createFromParcel(parcel) })
                    }
                    groupLists
                }
            },
            parcel.readInt().let { if (it == 0) null else SpecialReportModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else HeaderStyleModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else IntroInfoModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else DisInfoModel.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else CarouselModel.CREATOR.createFromParcel(parcel) },
            parcel.createStringArrayList(),
            parcel.readInt().let { if (it == 0) null else ShareInfoModel.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Writes the layout the Parcel constructor expects. A null list or object costs one int 0, and
     * a present one costs a 1 followed by its own data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        list?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { news -> news.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        dest.writeString(nextUrl)
        dest.writeString(preUrl)
        carousel?.let {
            dest.writeInt(1)
            // carousel is a val, so Kotlin smart-casts it inside let, and using it here is
            // equivalent to using it.
            carousel.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        focusNews?.let {
            dest.writeInt(1)
            focusNews.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // writeString accepts null, so plain strings need no separate flag.
        dest.writeString(hideGroups)
        columnMenu?.let {
            dest.writeInt(1)
            columnMenu.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        blockInfo?.let {
            dest.writeInt(1)
            blockInfo.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // For groups = [A, null], this writes 1, 2, 1, A's data, 0.
        groups?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { group ->
                if (group == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    group.writeToParcel(dest, flags)
                }
            }
        } ?: dest.writeInt(0)
        reportInfo?.let {
            dest.writeInt(1)
            reportInfo.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        headerStyle?.let {
            dest.writeInt(1)
            headerStyle.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        introInfo?.let {
            dest.writeInt(1)
            introInfo.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        disInfo?.let {
            dest.writeInt(1)
            disInfo.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(showType)
        quickNews?.let {
            dest.writeInt(1)
            quickNews.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // writeStringList records null itself, and createStringArrayList reads that back, so no
        // extra flag is written here.
        dest.writeStringList(statShowUrls)
        shareInfo?.let {
            dest.writeInt(1)
            shareInfo.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {

        /**
         * These are the values the showType string is compared against to pick a display style.
         */
        const val SHOW_TYPE_NORMAL = "normal"
        const val SHOW_TYPE_BLOCK_DETAIL = "block"
        const val SHOW_TYPE_FLOW = "video_2cel"
        const val SHOW_TYPE_SPECIAL_REPORT = "special_report"


        @JvmField
        val CREATOR: Parcelable.Creator<NewsListDataModel> = object : Parcelable.Creator<NewsListDataModel> {
            override fun createFromParcel(parcel: Parcel): NewsListDataModel {
                return NewsListDataModel(parcel)
            }

            // Returns an array of the requested size with every slot null, to be filled by the
            // caller.
            override fun newArray(size: Int): Array<NewsListDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcelled data holds no file descriptors that need special handling.
     */
    override fun describeContents(): Int {
        return 0
    }
}
