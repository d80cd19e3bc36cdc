/*
 * A Parcelable holder of up to four nullable tab styles parsed by Gson, with tab2Main read from
 * the JSON key tab2_for_bg.
 */
package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainStyleModel(
    var tab1: TabStyleModel? = null,
    var tab2: TabStyleModel? = null,
    var tab3: TabStyleModel? = null,
    @SerializedName("tab2_for_bg") var tab2Main: TabStyleModel? = null
) : Parcelable
