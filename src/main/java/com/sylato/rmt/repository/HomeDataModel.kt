/*
 * Holds the home screen data as six optional sections, parsed from JSON through Gson names such as
 * "article" and "topic", and passes it between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel share one fixed layout. Each section takes an int null marker,
 * followed by that section's own parcel data when present. Both sides walk the six sections in
 * constructor order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeDataModel(
    val carousel: CarouselModel? = null,
    @SerializedName("article")
    val rollingNews: ArticleCarouselModel? = null,
    @SerializedName("topic")
    val newsColumns: NewsColumnsModel? = null,
    @SerializedName("subscribe")
    val mediasColumns: MediaColumnsModel? = null,
    @SerializedName("operate")
    val serverColumns: NewsColumnsModel? = null,
    @SerializedName("discussion")
    val socialColumns: MediaColumnsModel? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Marker 0 means null and 1 means the nested model's fields follow inline; no class name
        // is written, so the reader must expect the same type in the same slot.
        if (carousel == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            carousel.writeToParcel(parcel, flags)
        }

        if (rollingNews == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            rollingNews.writeToParcel(parcel, flags)
        }

        if (newsColumns == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            newsColumns.writeToParcel(parcel, flags)
        }

        if (mediasColumns == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            mediasColumns.writeToParcel(parcel, flags)
        }

        // serverColumns reuses NewsColumnsModel and socialColumns reuses MediaColumnsModel, so the
        // reader chooses each creator by position alone.
        if (serverColumns == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            serverColumns.writeToParcel(parcel, flags)
        }

        if (socialColumns == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            socialColumns.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeDataModel> {
            override fun createFromParcel(parcel: Parcel): HomeDataModel {
                // Kotlin evaluates arguments left to right, so each readInt consumes the next
                // marker; for example, markers 0 then 1 give a null carousel and a rollingNews
                // read from the bytes after that 1.
                return HomeDataModel(
                    if (parcel.readInt() == 0) null else CarouselModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ArticleCarouselModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else NewsColumnsModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MediaColumnsModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else NewsColumnsModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MediaColumnsModel.CREATOR.createFromParcel(parcel)
                )
            }

            // Parcelable framework code calls this for typed arrays, whose slots start null.
            override fun newArray(size: Int): Array<HomeDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
