/*
 * Keeps the like and collect history of news items in MMKV. Each history is stored as one string
 * of ids joined by a separator, and the whole string is rewritten on every change. The store is
 * picked from the current user id on first access and stays fixed for the instance. Article,
 * brief-item and comment likes all share one key, and arbitrary int values can be kept per pk.
 */
package com.sylato.rmt.detail

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.image.UserInfoPrefs

class NewsHistoryPreference : BeginFlag {

    companion object {
        private const val NEWS_HISTORY_SP_NAME = "news_detail_sp_name"
        private const val NEWS_SPLIT_SYMBOL = ",#_#,"
    }

    private val cache = UserInfoPrefs()
    /**
     * With uid "42" the store ID is "news_detail_sp_name_42"; with no uid, every user shares the
     * base name.
     */
    private val prefs: SharedPreferences by lazy {
        val uid = cache.getUId()
        if (uid != null) {
            MMKV.mmkvWithID(NEWS_HISTORY_SP_NAME + "_$uid")
        } else {
            MMKV.mmkvWithID(NEWS_HISTORY_SP_NAME)
        }
    }

    private fun getStringSet(key: String): MutableSet<String>? {
        return prefs.getString(key, null)?.let {
            // For example, "a,#_#,b" gives {a, b}, and repeated ids collapse into one.
            val split = it.split(NEWS_SPLIT_SYMBOL)
            if (!split.isNullOrEmpty()) {
                split.toMutableSet()
            } else {
                null
            }
        }
    }

    private fun updateSet(newsPk: String, newValue: Boolean, key: String) {
        val strSet = getStringSet(key)
        // Clearing an id when nothing was ever stored writes nothing.
        if (null == strSet && !newValue) {
            return
        }
        val newStrSet = strSet ?: mutableSetOf()
        if (newValue) {
            newStrSet.add(newsPk)
        } else {
            newStrSet.remove(newsPk)
        }
        val newValueString = newStrSet.joinToString(NEWS_SPLIT_SYMBOL).apply { logInfo(msg = "allLikeHistoryNewsPk: $this") }
        prefs.edit().putString(key, newValueString).apply()
    }

    private fun isInSet(newsPk: String?, key: String): Boolean {
        return if (newsPk.isNullOrEmpty()) {
            false
        } else {
            getStringSet(key)?.contains(newsPk) ?: false
        }
    }


    // 文章是否已经收藏
    fun isCollected(newsPk: String?): Boolean {
        val strSet = getStringSet("collect_history_list_key")
        // Returns false for a null or blank pk or when nothing is stored; otherwise it checks
        // membership in the collect set.
        return !(null == strSet || newsPk.isNullOrBlank()) && strSet.contains(newsPk)
    }

    // 设置文章收藏状态
    fun setCollected(newsPk: String, newValue: Boolean) {
        // Same steps as updateSet, applied to the collect key with its own log message.
        val strSet = getStringSet("collect_history_list_key")
        if (null == strSet && !newValue) {
            return
        }
        val newStrSet = strSet ?: mutableSetOf()
        if (newValue) {
            newStrSet.add(newsPk)
        } else {
            newStrSet.remove(newsPk)
        }
        val newValueString = newStrSet.joinToString(NEWS_SPLIT_SYMBOL).apply { logInfo(msg = "allCollectHistoryNewsPk: $this") }
        prefs.edit().putString("collect_history_list_key", newValueString).apply()
    }

    // 文章是否已点赞
    fun isLiked(newsPk: String?): Boolean = isInSet(newsPk, "like_history_list_key")

    // 简讯是否已点赞
    fun isLikedItem(pk: String?): Boolean = isInSet(pk, "like_history_list_key")

    // 设置文章点赞状态
    fun setNewsLiked(newsPk: String, newValue: Boolean) = updateSet(newsPk, newValue, "like_history_list_key")

    // 设置评论点赞状态
    fun setCommentLiked(commentId: String, newValue: Boolean) = updateSet(commentId, newValue, "like_history_list_key")

    // 获取数据
    fun getIntValue(pk: String): Int {
        // Returns -1 when the pk has no stored value.
        return prefs.getInt(pk, -1)
    }

    // 保存数据
    fun putIntValue(pk: String, value: Int) {
        prefs.edit().putInt(pk, value).apply()
    }
}
