/*
 * Names the two kinds of tag click a search screen reports.
 */
package com.sylato.rmt.main

enum class SearchEventType {
    SEARCH_HISTORY_TAG_CLICK,
    SEARCH_HOT_WORD_TAG_CLICK,
}
