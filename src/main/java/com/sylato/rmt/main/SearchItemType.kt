/*
 * Maps item type codes 1 and 2 to search item kinds; any other code becomes HISTORY.
 */
package com.sylato.rmt.main

enum class SearchItemType(val itemType: Int) {
    HOT_WORD(1),
    HISTORY(2);

    companion object {
        fun fromValue(value: Int): SearchItemType {
            return values().find { it.itemType == value } ?: HISTORY
        }
    }
}
