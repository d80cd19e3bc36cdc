/*
 * Holds the splash-screen configuration that Gson decodes from JSON, and carries it between
 * Android components as a Parcelable. The Y/N flags and numeric strings stay private and are read
 * through accessor methods. Those methods turn the strings into booleans and ints, and fall back
 * to the companion defaults when a value is missing or not a number. writeToParcel and CREATOR
 * must stay in step, since the parcel has no field names, only order. isOk checks that the cover
 * picture can actually be loaded before the cover is used.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.sylato.rmt.GlideWith
import com.sylato.rmt.RmtApplication
import java.util.concurrent.TimeUnit

/**
 * 开屏
 */
data class CoverModel(

    //是否gif图片 Y/N
    @SerializedName("is_gif")
    private val gifFlag: String?,

    //是否隐藏跳过按钮 Y/N
    @SerializedName("hide_skip_btn")
    private val hideSkipBtnFlag: String?,

    //展示多少秒后自动跳过
    @SerializedName("wait_seconds")
    private val autoSkipCountTime: String?,

    //是否显示开屏 Y/N
    @SerializedName("is_show_cover")
    private val showCoverFlag: String?,

    //后台刷新间隔（秒）
    @SerializedName("back_refresh_time")
    private val backRefreshInterval: String?,

    //图片
    @SerializedName("cover_pic")
    val mediaModel: MediaModel?,

    //点击后跳转信息
    @SerializedName("open_info")
    @JsonAdapter(OpenInfoJsonAdapter::class)
    val openInfoModel: OpenInfoModel?,

    //点击上报
    @SerializedName("stat_click_urls")
    val statClickUrls: ArrayList<String>?,

    //曝光上报
    @SerializedName("stat_show_urls")
    val statShowUrls: ArrayList<String>?,

    //是否是广告 Y/N
    @SerializedName("is_ad")
    private val adFlag: String?,

    //标识信息
    @SerializedName("tag_info")
    val tagInfo: ArrayList<TagInfoModel>? =null,

    //提示文字
    @SerializedName("notice_txt")
    val noticeTxt:String?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoverModel> {
            // Reads fields in exactly the order writeToParcel writes them. For each nullable
            // nested model, an int is read first: 0 means null, anything else means the model
            // follows.
            override fun createFromParcel(source: Parcel) = CoverModel(
                gifFlag = source.readString(),
                hideSkipBtnFlag = source.readString(),
                autoSkipCountTime = source.readString(),
                showCoverFlag = source.readString(),
                backRefreshInterval = source.readString(),
                mediaModel =if (source.readInt() == 0) null else MediaModel.CREATOR.createFromParcel(source),
                openInfoModel =  if (source.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(source),
                statClickUrls = source.createStringArrayList(),
                statShowUrls = source.createStringArrayList(),
                adFlag = source.readString(),
                tagInfo = if (source.readInt() == 0) null else {
                    // The tagInfo layout is: a presence int, then the element count, then each
                    // TagInfoModel in turn.
                    val size = source.readInt()
                    ArrayList<TagInfoModel>(size).apply {
                        repeat(size) {
                            add(TagInfoModel.CREATOR.createFromParcel(source))
                        }
                    }
                },
                noticeTxt = source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CoverModel?>(size)
        }

        /**
         * Fallbacks apply when the server string is null or not an integer; 1800 seconds is 30
         * minutes.
         */
        const val DEFAULT_AUTO_SKIP_SECONDS = 5
        const val DEFAULT_REFRESH_INTERVAL_SECONDS = 1800
        /**
         * Default picture size, used on its own for each side when the media lacks that value.
         */
        const val DEFAULT_PIC_WIDTH = 1242
        const val DEFAULT_PIC_HEIGHT = 2208

        /**
         * Blocks the calling thread for up to 8 seconds while loading the cover url. A null model,
         * media or url gives a null result, so it returns false. A timeout or load error throws,
         * is caught, and also returns false.
         */
        fun isOk(coverModel: CoverModel?): Boolean {
            return try {
                val loadedPic = coverModel?.mediaModel?.url?.run {
                    GlideWith.with(RmtApplication.getInstance())
                        .load(this)
                        .submit().get(8, TimeUnit.SECONDS)
                }
                loadedPic != null
            } catch (e: Throwable) {
                false
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The write order here is the contract that createFromParcel depends on; reordering either
     * side corrupts every field that follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(gifFlag)
        writeString(hideSkipBtnFlag)
        writeString(autoSkipCountTime)
        writeString(showCoverFlag)
        writeString(backRefreshInterval)
        // A presence marker of 0 or 1 comes before each nullable nested model.
        if (mediaModel == null) writeInt(0) else {
            writeInt(1)
            mediaModel.writeToParcel(this, flags)
        }

        if (openInfoModel == null) writeInt(0) else {
            writeInt(1)
            openInfoModel.writeToParcel(this, flags)
        }
        writeStringList(statClickUrls)
        writeStringList(statShowUrls)
        writeString(adFlag)
        // Writes a presence marker, then the size, then the elements, so the reader knows how many
        // TagInfoModel entries to create.
        if (tagInfo == null) writeInt(0) else {
            writeInt(1)
            writeInt(tagInfo.size)
            tagInfo.forEach {
                it.writeToParcel(this,flags)
            }
        }
        writeString(noticeTxt)
    }


    /**
     * Only the exact string "Y" counts; null, "N" and lowercase "y" all give false.
     */
    fun canShowCover(): Boolean = "Y" == showCoverFlag

    fun isGif(): Boolean = "Y" == gifFlag

    fun shouldHideSkipBtn(): Boolean = "Y" == hideSkipBtnFlag

    /**
     * For example, "3" gives 3, "abc" or null gives 5, and "0" is kept as 0.
     */
    fun getAutoSkipCountSeconds(): Int = runCatching {
        autoSkipCountTime?.toIntOrNull()
    }.getOrNull() ?: DEFAULT_AUTO_SKIP_SECONDS

    /**
     * Builds "H,width:height"; with no media sizes the result is "H,1242:2208".
     */
    fun getConstraintRatioValue(): String {
        val width = getCoverMediaWidth()
        val height = getCoverMediaHeight()
        return "H,$width:$height"
    }

    /**
     * For example, "600" gives 600, and null or non-numeric text gives 1800.
     */
    fun getBackRefreshIntervalSeconds(): Int {
        return runCatching {
            backRefreshInterval?.toIntOrNull()
        }.getOrNull() ?: DEFAULT_REFRESH_INTERVAL_SECONDS
    }

    /**
     * Width and height fall back separately, so a width of "1080" with no height gives the ratio
     * 1080:2208.
     */
    fun getCoverMediaWidth(): Int = mediaModel?.width?.toIntOrNull() ?: DEFAULT_PIC_WIDTH

    fun getCoverMediaHeight(): Int = mediaModel?.height?.toIntOrNull() ?: DEFAULT_PIC_HEIGHT

    fun isAd(): Boolean = "Y" == adFlag


}
