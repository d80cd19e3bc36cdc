/*
 * Converts a text and id pair to and from a Bundle under the two key constants, the form that the
 * select dialog's rows and arguments carry.
 */
package com.sylato.rmt.ui.dialog

import android.os.Bundle

data class CommonSelectModel(
    val text: String,
    val id: Int,
) {
    fun toBundle(): Bundle {
        val data = Bundle()
        data.putString(S_ITEM_TITLE_TEXT, text)
        data.putInt(I_ITEM_ID, id)
        return data
    }

    companion object {
        /**
         * 文字内容 [String]
         */
        const val S_ITEM_TITLE_TEXT = "s_item_title_text"

        /**
         * id [Int]
         */
        const val I_ITEM_ID = "i_item_id"

        fun fromBundle(bundle: Bundle): CommonSelectModel {
            // Missing keys fall back to an empty title and id 0.
            val string = bundle.getString(S_ITEM_TITLE_TEXT, "")
            val id = bundle.getInt(I_ITEM_ID)
            return CommonSelectModel(string, id)
        }
    }
}
