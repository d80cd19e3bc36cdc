package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A message of the live-room socket: "system"/"open"/"msg" type; "msg" carries msg_type
 * "emoji" (with the emojis) or "ping".
 */
@Parcelize
data class LiveEmojiMsgModel(
    @SerializedName("type") var type: String? = null,
    @SerializedName("msg_type") var msgType: String? = null,
    @SerializedName("fd") var fd: String? = null,
    @SerializedName("connect_time") var connectTime: Int = 0,
    @SerializedName("emoji_info") var emojiInfo: ArrayList<LiveEmojiInfoModel>? = null,
) : Parcelable
