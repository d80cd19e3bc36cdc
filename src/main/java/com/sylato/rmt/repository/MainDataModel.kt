/*
 * Top-level payload pairing the bottom-tab list (JSON key "list") with a MainStyleModel, written
 * to Parcels with the same flag-prefixed layout as MainBottomTabModel. Each tab is delegated to
 * MainBottomTabModel's writer and CREATOR, and the style to its own Parcelable code, so the tabs
 * section must come first in both directions.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class MainDataModel(
    @SerializedName("list")
    val mainBottomTabs: ArrayList<MainBottomTabModel?>?,

    val style: MainStyleModel?

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainDataModel> =
            object : Parcelable.Creator<MainDataModel> {
                override fun createFromParcel(source: Parcel): MainDataModel {
                    var mainBottomTabs: ArrayList<MainBottomTabModel?>? = null
                    // 0 means the tab list was null; otherwise a count follows, then for each tab
                    // a presence flag and, if 1, its data.
                    val tabsPresent = source.readInt()
                    if (tabsPresent != 0) {
                        val N = source.readInt()
                        mainBottomTabs = ArrayList(N)
                        for (i in 0 until N) {
                            val tabPresent = source.readInt()
                            // MainBottomTabModel's creator consumes all of one tab's fields,
                            // leaving the source positioned at the next tab's flag.
                            val mainBottomTabModel: MainBottomTabModel? =
                                if (tabPresent == 0) null else MainBottomTabModel.CREATOR.createFromParcel(
                                    source
                                )
                            mainBottomTabs.add(mainBottomTabModel)
                        }
                    }
                    var style: MainStyleModel? = null
                    val stylePresent = source.readInt()
                    if (stylePresent != 0) {
                        // parcelableCreator returns the Parcelable.Creator of MainStyleModel,
                        // which must read exactly what style.writeToParcel produced.
                        style = parcelableCreator<MainStyleModel>().createFromParcel(source)
                    }
                    return MainDataModel(mainBottomTabs, style)
                }

                override fun newArray(size: Int): Array<MainDataModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Tabs are written before style; createFromParcel reads in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (mainBottomTabs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: tabs [t1, t2] write 1, 2, 1, <t1 data>, 1, <t2 data>; an empty list writes
            // 1, 0 and a null list writes only 0.
            dest.writeInt(mainBottomTabs.size)
            for (tab in mainBottomTabs) {
                if (tab == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    tab.writeToParcel(dest, flags)
                }
            }
        }
        if (style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }
    }
}
