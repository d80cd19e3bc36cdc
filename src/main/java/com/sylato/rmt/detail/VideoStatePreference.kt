/*
 * Remembers the last playback position of each video in MMKV, keyed by the MD5 hex of its URI
 * string, and caps how many entries are kept. One lazily created instance loads every stored entry
 * into a list ordered by save time. Each save writes storage, moves that video's entry to the end
 * of the list, then launches a background trim that drops the oldest entries from both the list
 * and storage. Positions are read from storage, not from the list.
 */
package com.sylato.rmt.detail

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.settings.store.SettingsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.ByteString.Companion.encodeUtf8
import java.util.LinkedList

/**
 * @页面用途：video 最后一次播放位置缓存管理类
 * */
class VideoStatePreference private constructor(private val maxStateSize: Int) : BeginFlag {
    companion object {
        /**
         * The size limit is read from SettingsStorage once, when the instance is first used.
         */
        val instance: VideoStatePreference by lazy {
            VideoStatePreference(SettingsStorage().videoStateMaxSize)
        }
    }

    private val sharedPreferences: Lazy<MMKV> = lazy {
        MMKV.mmkvWithID("video_state_sp_name")
    }
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Rebuilt from every stored entry when the instance is created, sorted by dateTime so the
     * oldest entries are at the front.
     */
    private val stateList = sharedPreferences.value
            .allKeys()?.asSequence()
            ?.map { sharedPreferences.value.decodeParcelable(it, VideoStateModel::class.java) }
            ?.filterNotNull()
            ?.sorted()
            ?.toCollection(LinkedList()) ?: LinkedList()

    // A loop queue of video position
    private fun trimStates() = scope.launch {
        // Shares the lock with saveState, so a trim never runs between a save's storage write and
        // its list update.
        synchronized(stateList) {
            stateList.takeIf { it.size > maxStateSize }
                    ?.let { list ->
                        repeat(list.size - maxStateSize) {
                            list.removeFirst()
                                    ?.let { state ->
                                        sharedPreferences.value.remove(uriKey(state.videoUri))
                                    }
                        }
                    }
        }
    }

    private fun saveState(uri: Uri, model: VideoStateModel) {
        // Storage and the list are updated together at once, under the list's lock. getPosition
        // reads storage, so it sees the new value immediately.
        synchronized(stateList) {
            sharedPreferences.value.encode(uriKey(uri), model)
            // Removing the earlier entry for the same URI keeps one entry per video and makes the
            // re-added entry the newest.
            stateList.indexOfFirst { state -> state.videoUri == uri }.takeIf { it != -1 }
                    ?.let { index -> stateList.removeAt(index) }
            stateList.add(model)
        }
        trimStates()
    }

    /**
     * Equal URI strings always map to the same 32-character hex key.
     */
    private fun uriKey(uri: Uri) = uri.toString().encodeUtf8().md5().hex()

    // 获取之前播放的位置
    fun getPosition(videoUri: Uri): Long? =
        sharedPreferences.value.decodeParcelable(uriKey(videoUri), VideoStateModel::class.java)?.position

    // 保存播放位置
    fun savePosition(videoUri: Uri, position: Long) =
        saveState(videoUri, VideoStateModel(System.currentTimeMillis(), videoUri, position))

    /**
     * The fields are written and read in the order dateTime, videoUri, position, and both CREATOR
     * and writeToParcel must keep that order.
     */
    private data class VideoStateModel(
            val dateTime: Long,
            val videoUri: Uri,
            val position: Long,
    ) : Parcelable, Comparable<VideoStateModel> {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoStateModel> = object : Parcelable.Creator<VideoStateModel> {
                override fun createFromParcel(parcel: Parcel): VideoStateModel {
                    return VideoStateModel(
                            parcel.readLong(),
                            parcel.readParcelable(VideoStateModel::class.java.classLoader)!!,
                            parcel.readLong(),
                    )
                }

                override fun newArray(size: Int): Array<VideoStateModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(dateTime)
            parcel.writeParcelable(videoUri, flags)
            parcel.writeLong(position)
        }

        // sorted() uses this ordering by save time to put the oldest entries first at load.
        override fun compareTo(other: VideoStateModel) = dateTime.compareTo(other.dateTime)
    }
}
