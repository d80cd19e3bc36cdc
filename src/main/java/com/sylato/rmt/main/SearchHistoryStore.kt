/*
 * Persists up to ten recent search texts, newest first, as one joined string in an MMKV store kept
 * per page.
 */
package com.sylato.rmt.main

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.image.BeginFlag

private const val SEARCH_SP_NAME = "user_search_sp_name"
private const val SEARCH_HISTORY = "search_history_list_key"

private const val SEARCH_HISTORY_SPLITER = "#_#~~~~"

class SearchHistoryStore(pageId: String?) : BeginFlag {

    /**
     * Each distinct pageId gets its own store, user_search_sp_name followed by an underscore and
     * the pageId; a null pageId uses the bare name.
     */
    private val preferences: SharedPreferences by lazy {
        MMKV.mmkvWithID(
            buildString {
                append(SEARCH_SP_NAME)
                if (pageId != null) {
                    append('_')
                    append(pageId)
                }
            }
        )
    }

    fun clearHistory() {
        preferences.edit().remove(SEARCH_HISTORY).apply()
    }

    fun getHistoryList(): ArrayList<String>? {
        val history = preferences.getString(SEARCH_HISTORY, null)
        val textList = history?.split(SEARCH_HISTORY_SPLITER)?.takeIf { it.isNotEmpty() }
        return textList?.let { ArrayList(it) }
    }

    /**
     * A repeated text moves to the front instead of being duplicated, and the last entry is
     * dropped only when the list is already at ten. Example: [c,b,a] plus b gives [b,c,a]; a full
     * list of ten that already holds the text shrinks to nine on removal, so nothing else is
     * dropped.
     */
    fun addHistoryText(searchText: String) {
        val textList = getHistoryList() ?: arrayListOf()
        if (textList.contains(searchText)) {
            textList.remove(searchText)
        }
        if (textList.size == 10) {
            textList.removeAt(textList.size - 1)
        }
        textList.add(0, searchText)
        // The separator goes only between items, matching the split in getHistoryList.
        buildString {
            textList.forEachIndexed { index, item ->
                append(item)
                if (index != textList.size - 1) append(SEARCH_HISTORY_SPLITER)
            }
        }.also {
            logInfo("addHistoryText: $it")
            preferences.edit().putString(SEARCH_HISTORY, it).apply()
        }
    }
}
