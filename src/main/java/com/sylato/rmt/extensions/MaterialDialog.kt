/*
 * Creates a MaterialDialog and recolours its positive button text to colorAccent. The colour is
 * set in onShow, so buttons configured after this call are also recoloured when the dialog is
 * displayed.
 */
package com.sylato.rmt.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.callbacks.onShow
import com.sylato.rmt.R

typealias MaterialDialog = com.afollestad.materialdialogs.MaterialDialog

fun Context.createAccentDialog(): MaterialDialog {
    val dialog = MaterialDialog(this)
    dialog.onShow {
        it.getActionButton(WhichButton.POSITIVE).updateTextColor(ContextCompat.getColor(this@createAccentDialog, R.color.colorAccent))
    }
    return dialog
}
