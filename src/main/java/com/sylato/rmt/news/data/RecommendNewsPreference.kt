/*
 * Caches one recommend news list as JSON in its own MMKV store, together with next and previous
 * page URLs and the list's creation time. Writes of the list run as jobs on an IO scope, and each
 * returns its Job. URL and time reads, and URL writes, run on the calling thread. A merge reads
 * the stored list, copies it, inserts the new items and writes the result back under the instance
 * lock.
 */
package com.sylato.rmt.news.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import com.sylato.rmt.extensions.fromJsonList
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.repository.NewsDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecommendNewsPreference private constructor() : BeginFlag {

    companion object {
        private val instanceLazy = lazy { RecommendNewsPreference() }

        fun getInstance(): RecommendNewsPreference = instanceLazy.value
    }

    private object MmkvConstants {
        const val SP_NEWS_LIST_NAME = "recommend_news_sp_name"     //文件名
        const val KEY_NEWS_LIST = "pa_news_list_key"
        const val KEY_NEWS_LIST_NEXT_URL = "s_news_list_next_url_key"
        const val KEY_NEWS_LIST_PRE_URL = "s_news_list_pre_url_key"
        const val KEY_NEWS_LIST_CREATED_TIME = "l_news_list_create_time_key"
    }

    private val prefsLazy: MMKV by lazy {
        MMKV.mmkvWithID(MmkvConstants.SP_NEWS_LIST_NAME)
    }

    private val prefs: MMKV get() = prefsLazy

    private val gson: Gson = GsonBuilder().create()

    /**
     * Launches here are not ordered against each other; join the returned Job when a later call
     * depends on an earlier write.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun appendToFront(update: List<NewsDataModel>): Job {
        return scope.launch {
            mergeNewsList(update, true)
        }
    }

    fun appendToRear(update: List<NewsDataModel>): Job {
        return scope.launch {
            mergeNewsList(update, false)
        }
    }

    /**
     * Wipes every key in the store, including the creation time, then sets both URLs to null
     * again.
     */
    fun clearAll(): Job {
        return scope.launch {
            prefs.clearAll()
            setNextUrl(null)
            setPreUrl(null)
        }
    }

    /**
     * Yields MMKV's default 0, never null, when no time was stored.
     */
    fun getCreateTime(): Long? {

        return prefs.decodeLong(MmkvConstants.KEY_NEWS_LIST_CREATED_TIME)
    }

    suspend fun getNewsList(): List<NewsDataModel>? {
        // Inside run, coroutineContext is the scope's own, so the read happens on its IO
        // dispatcher.
        return scope.run {
            withContext(coroutineContext) {
                return@withContext readNewsList()
            }
        }
    }

    fun getNextUrl(): String? {
        return prefs.decodeString(MmkvConstants.KEY_NEWS_LIST_NEXT_URL)
    }

    fun getPreUrl(): String? {
        return prefs.decodeString(MmkvConstants.KEY_NEWS_LIST_PRE_URL)
    }

    /**
     * Stamps the creation time before writing the list, and replaces any stored list outright.
     */
    fun recreateNewsList(list: List<NewsDataModel>): Job {
        return scope.launch {
            writeCreateTime(System.currentTimeMillis())
            writeNewsList(list)
        }
    }

    fun setNextUrl(next: String?) {
        prefs.encode(MmkvConstants.KEY_NEWS_LIST_NEXT_URL, next)
    }

    fun setPreUrl(pre: String?) {
        prefs.encode(MmkvConstants.KEY_NEWS_LIST_PRE_URL, pre)
    }

    // Merges only into an existing cached list; nothing is stored when no list is cached.
    @Synchronized
    private fun mergeNewsList(
        partial: List<NewsDataModel>,
        toFront: Boolean
    ): ArrayList<NewsDataModel>? {

        // Example: a stored [A, B] with partial [C] gives [C, A, B] when merged to the front, or
        // [A, B, C] when merged to the rear.
        return readNewsList()?.let { vary -> ArrayList<NewsDataModel>(vary) }?.also {
            if (toFront) it.addAll(0, partial) else it.addAll(partial)
            writeNewsList(it)
        }
    }

    private fun readNewsList(): List<NewsDataModel>? {

        // A missing key, an unreadable value or an empty list all yield null, so an empty cache
        // counts as absent.
        return try {
            prefs.decodeString(MmkvConstants.KEY_NEWS_LIST)
                ?.let { gson.fromJsonList(it, NewsDataModel::class.java) }
                ?.takeIf { it.isNotEmpty() }
        } catch (e: Throwable) {
            null
        }
    }

    private fun writeCreateTime(createTime: Long?) {
        prefs.encode(MmkvConstants.KEY_NEWS_LIST_CREATED_TIME, createTime ?: 0L)
    }

    @Synchronized
    private fun writeNewsList(newsList: List<NewsDataModel>) {
        prefs.encode(MmkvConstants.KEY_NEWS_LIST, gson.toJson(newsList))
    }
}
