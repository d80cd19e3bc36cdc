/*
 * Writes a flag Int into an argument Bundle and reads it back; only a null Bundle gives 1.
 */
package com.sylato.rmt.mine.fav

import android.os.Bundle

object FavFlagArgs {
    fun createArgs(favFlag: Int) = Bundle().apply {
        putInt("arg_flag_key", favFlag)
    }

    fun getFlag(
        arguments: Bundle?
    ) = arguments?.getInt("arg_flag_key") ?: 1
}
