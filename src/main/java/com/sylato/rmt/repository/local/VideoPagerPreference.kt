/*
 * Keeps per-news comment and share counts, plus a set of liked news keys, in an MMKV store. Each
 * collection is saved as a Gson JSON map from news key to Int under its own key. Every read parses
 * the whole map through getAllHistoryByKey. Every write reads the map, changes one entry and saves
 * the whole map again.
 */
package com.sylato.rmt.repository.local

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.image.UserInfoPrefs

class VideoPagerPreference : BeginFlag {
    private val mSharedPreferences: SharedPreferences
            by lazy {
                // The store name is fixed on first access: SP_NAME when no uid is present,
                // otherwise SP_NAME plus "_" and the uid. A later change of user does not switch
                // the store for this instance.
                val uid = mUserPreferences.getUId()
                MMKV.mmkvWithID(
                    if (uid == null)
                        SP_NAME
                    else SP_NAME + "_" + uid
                )
            }
    private val mGson: Gson = Gson()
    private var mUserPreferences: UserInfoPrefs = UserInfoPrefs()

    fun getCommentCountOfNews(newsPk: String): Int {
        return getAllHistoryByKey(NEWS_COMMENT_PK_COUNT_MAP_KEY)?.get(newsPk) ?: 0
    }

    /**
     * Replaces the stored count rather than adding to it; a null key is ignored and nothing is
     * written.
     */
    fun recordCommentCountOfNews(newsPk: String?, count: Int) {
        newsPk ?: return
        val map = getAllHistoryByKey(NEWS_COMMENT_PK_COUNT_MAP_KEY)
            ?: mutableMapOf<String, Int>()
        map[newsPk] = count
        mSharedPreferences.edit()
            .putString(
                NEWS_COMMENT_PK_COUNT_MAP_KEY,
                mGson.toJson(map)
            ).apply()
    }

    fun recordCommentOfNews(newsPk: String?, isAdd: Boolean) {
        newsPk ?: return
        record(newsPk, NEWS_COMMENT_PK_COUNT_MAP_KEY, isAdd, 1)
    }

    fun getShareCountOfNews(newsPk: String): Int {
        return getAllHistoryByKey(NEWS_SHARE_PK_COUNT_MAP_KEY)?.get(newsPk) ?: 0
    }

    fun recordShareOfNews(newsPk: String?, isAdd: Boolean) {
        newsPk ?: return
        record(newsPk, NEWS_SHARE_PK_COUNT_MAP_KEY, isAdd, 1)
    }


    /**
     * Likes are stored with value 0, so only the presence of the key marks a like.
     */
    fun isNewsLike(newsPk: String): Boolean {
        return getAllHistoryByKey(NEWS_LIKE_PK_LIST_KEY)?.containsKey(newsPk) ?: false
    }

    fun recordLikeOfNews(newsPk: String?, isLike: Boolean) {
        newsPk ?: return
        // 点赞只记录是否存在，计数增量为 0
        record(newsPk, NEWS_LIKE_PK_LIST_KEY, isLike, 0)
    }

    /**
     * Both constants hold the same key, so this removes only the comment map; likes and shares
     * stay.
     */
    fun clearCommentCount() {
        mSharedPreferences.edit().remove(NEWS_DETAIL_COMMENT_PK_COUNT_MAP_KEY)
            .remove(NEWS_COMMENT_PK_COUNT_MAP_KEY)
            .apply()
    }

    /**
     * Unlike getCommentCountOfNews, returns null rather than 0 when the key is absent.
     */
    fun getCommentCount(newsPk: String): Int? {
        return getAllHistoryByKey(NEWS_COMMENT_PK_COUNT_MAP_KEY)?.get(newsPk)
    }

    /**
     * Returns null when nothing is stored under savedKey; otherwise the parsed map.
     */
    private fun getAllHistoryByKey(savedKey: String): MutableMap<String, Int>? {
        val string = mSharedPreferences.getString(savedKey, null)
        var allHistory: MutableMap<String, Int>? = null
        string?.let {
            allHistory = mGson.fromJson<MutableMap<String, Int>>(
                it,
                object : TypeToken<MutableMap<String, Int>>() {}.type
            )
        }
        return allHistory
    }

    private fun record(
        recordTargetPk: String,
        key: String,
        isAdd: Boolean,
        countDelta: Int
    ) {
        // With nothing stored, an add starts an empty map, while a removal returns without
        // writing.
        val allHistory = getAllHistoryByKey(key) ?: if (isAdd) mutableMapOf() else return
        val existed = allHistory[recordTargetPk] ?: 0
        if (isAdd) {
            allHistory[recordTargetPk] = existed + countDelta
        } else {
            // Clamped at 0, and a 0 result drops the key: existed 1 with delta 1 gives 0, so the
            // entry is removed. For likes the delta is 0, so removal always drops the key.
            val newValue = maxOf(0, existed - countDelta)
            if (newValue == 0)
                allHistory.remove(recordTargetPk)
            else {
                allHistory[recordTargetPk] = newValue
            }
        }
        mSharedPreferences.edit().putString(key, mGson.toJson(allHistory)).apply()
    }

    companion object {
        private const val SP_NAME = "video_pager_sp_name"
        private const val NEWS_LIKE_PK_LIST_KEY = "news_like_pk_list_key"
        private const val NEWS_SHARE_PK_COUNT_MAP_KEY = "news_share_pk_count_map_key"
        private const val NEWS_COMMENT_PK_COUNT_MAP_KEY =
            "news_comment_pk_count_map_key"
        private const val NEWS_DETAIL_COMMENT_PK_COUNT_MAP_KEY = NEWS_COMMENT_PK_COUNT_MAP_KEY

    }
}
