/*
 * Models the author block that Gson parses, with open_info read through OpenInfoJsonAdapter.
 * followRelation is the one piece of mutable state the helpers share. The follow and unfollow
 * methods map its current FollowState to the next one, store that value back and return it, and
 * isAlreadySub reads the same field. The Parcel layout is five strings, then an optional tab list
 * written as a flag, a count and the items, then five strings, then an optional openInfo behind a
 * flag.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.sylato.rmt.entities.FollowState

/**
 * 个人详情接口中的作者模块
 */
data class PersonalAuthorInfoModel(
    @SerializedName("column_id") val columnId: String?,
    @SerializedName("uid") val uid: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("icon") var pic: String?,
    @SerializedName("desc") var desc: String?,
    @SerializedName("datas") val tabList: List<PersonalAuthorInfoTabModel>?,
    @SerializedName("follow_relation") var followRelation: String?,
    @SerializedName("follow_url") val followUrl: String?,
    @SerializedName("unfollow_url") val unFollowUrl: String?,
    /**
     * “0” 为注销
     */
    @SerializedName("show_stat") val showStatFlag: String?,
    @SerializedName("show_stat_msg") val showStatMsg: String?,
    @SerializedName("open_info")
    @JsonAdapter(OpenInfoJsonAdapter::class)
    val openInfo: OpenInfoModel?
) : Parcelable {

    /**
     * uid 为空时取 columnId
     */
    fun getItemId(): String? {
        // Only null falls through, so an empty uid is still returned; for example, uid null with
        // columnId "12" gives "12".
        return uid ?: columnId
    }

    /**
     * The when maps I_FOLLOW_HE and BOTH_FOLLOW values to non-null and everything else to null. So
     * a null followRelation or any other state yields false.
     */
    fun isAlreadySub(): Boolean {
        return followRelation?.let {
            when (it) {
                FollowState.I_FOLLOW_HE.value -> FollowState.I_FOLLOW_HE.value
                FollowState.BOTH_FOLLOW.value -> FollowState.BOTH_FOLLOW.value
                else -> null
            }
        } != null
    }

    /**
     * 作者注销
     */
    fun isWrittenOff(): Boolean {
        // A null flag or any string other than "0" counts as not written off.
        return showStatFlag == "0"
    }

    /**
     * BOTH_UN_FOLLOW becomes I_FOLLOW_HE and HE_FOLLOW_ME becomes BOTH_FOLLOW, while states that
     * already include my follow stay as they are. The result is stored before being returned, so a
     * later isAlreadySub sees it. The when has no else branch, so it compiles only because these
     * four cases cover FollowState.
     */
    fun updateRelationAfterFollow(): String {
        return FollowState
            .fromValue(followRelation)
            .let {
                when (it) {
                    FollowState.BOTH_UN_FOLLOW -> FollowState.I_FOLLOW_HE
                    FollowState.HE_FOLLOW_ME -> FollowState.BOTH_FOLLOW
                    FollowState.I_FOLLOW_HE, FollowState.BOTH_FOLLOW -> it
                }
            }.also {
                followRelation = it.value
            }.value
    }

    /**
     * This mirrors the follow transition. I_FOLLOW_HE becomes BOTH_UN_FOLLOW, BOTH_FOLLOW becomes
     * HE_FOLLOW_ME, and states without my follow are kept.
     */
    fun updateRelationAfterUnFollow(): String {
        return FollowState
            .fromValue(followRelation)
            .let {
                when (it) {
                    FollowState.I_FOLLOW_HE -> FollowState.BOTH_UN_FOLLOW
                    FollowState.BOTH_FOLLOW -> FollowState.HE_FOLLOW_ME
                    FollowState.HE_FOLLOW_ME, FollowState.BOTH_UN_FOLLOW -> it
                }
            }.also {
                followRelation = it.value
            }.value
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(columnId)
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(pic)
        parcel.writeString(desc)
        // The presence flag comes first, then the size, and then each tab in list order.
        // createFromParcel reads them back in exactly that sequence.
        if (tabList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tabList.size)
            tabList.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(followRelation)
        parcel.writeString(followUrl)
        parcel.writeString(unFollowUrl)
        parcel.writeString(showStatFlag)
        parcel.writeString(showStatMsg)
        // The same 0/1 presence flag guards openInfo, which is the last thing written.
        if (openInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalAuthorInfoModel> {
        override fun createFromParcel(parcel: Parcel): PersonalAuthorInfoModel {
            // The reads must match writeToParcel field for field, because any shift would misread
            // every value after it.
            return PersonalAuthorInfoModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The size is read before the items so the list can be pre-sized and repeat
                    // can consume exactly that many tabs from the parcel.
                    val size = parcel.readInt()
                    ArrayList<PersonalAuthorInfoTabModel>(size).also { list ->
                        repeat(size) {
                            list.add(PersonalAuthorInfoTabModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PersonalAuthorInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
