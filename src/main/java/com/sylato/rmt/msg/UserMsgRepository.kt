package com.sylato.rmt.msg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getUserMessageCount
import kotlinx.coroutines.Dispatchers

/**
 * Unread message counts of the signed-in user. The server count is fetched again once it is
 * older than EXPIRE_MILLIS or the user changed; reading the message center clears the counts.
 */
class UserMsgRepository private constructor() {

    companion object {
        private const val EXPIRE_MILLIS = 60_000L

        @get:JvmName("sharedInstance")
        val instance: UserMsgRepository by lazy { UserMsgRepository() }

        @JvmStatic
        fun getInstance(): UserMsgRepository = instance
    }

    private val counts = MsgCountKey.values().associateWith { MutableLiveData(0L) }
    private var lastCheckTime = 0L
    private var lastUserId: String? = null

    fun observeMsgCount(key: MsgCountKey): LiveData<Long> = counts.getValue(key)

    /** The message center holds every counted message, so reading it clears the total too. */
    fun markRead(key: MsgCountKey) {
        counts.getValue(key).postValue(0L)
        if (key == MsgCountKey.MSG_CENTER) {
            counts.getValue(MsgCountKey.TOTAL).postValue(0L)
        }
    }

    private fun postCount(count: Long) {
        counts.values.forEach { it.postValue(count) }
    }

    /** Emits true when a new count was fetched from the server. */
    fun checkMsgCountExpire(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        var userId: String? = null
        AuthorizedUtils.loadUserInfo { uId, _ -> userId = uId }
        val uid = userId
        if (uid == null) {
            lastUserId = null
            postCount(0L)
            emit(false)
            return@liveData
        }
        val now = System.currentTimeMillis()
        if (uid == lastUserId && now - lastCheckTime < EXPIRE_MILLIS) {
            emit(false)
            return@liveData
        }
        val response = kotlin.runCatching { AppRepository.mainService.getUserMessageCount(uid) }.getOrNull()
        val count = response?.takeIf { com.sylato.rmt.repository.ApiResponse.isSuccess(it) }
            ?.data?.count?.toLongOrNull()
        if (count != null) {
            lastUserId = uid
            lastCheckTime = now
            postCount(count)
        }
        emit(count != null)
    }
}
