/*
 * Pairs each of the two favourites and history tabs with a title string and pager position;
 * fromPosition falls back to FAV for any unknown index.
 */
package com.sylato.rmt.mine.fav

import androidx.annotation.StringRes
import com.sylato.rmt.R

enum class FavHistoryTab(@StringRes val titleRes: Int, val position: Int) {
    FAV(R.string.fav_title, 0), HISTORY(R.string.history_title, 1);

    companion object {
        fun fromPosition(index: Int) = values().firstOrNull {
            it.position == index
        } ?: FAV
    }

}
