package com.sylato.rmt.extensions

import android.content.Context
import com.sylato.rmt.extensions.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.i.d
import com.sylato.rmt.R

/**
 * Each call builds a new dialog with the positive button text set to colorAccent; Context.getColor
 * needs API 23.
 */
fun Context.createAccentDialog(): MaterialDialog {
    val dialog = MaterialDialog(this)
    dialog.d {
        it.getActionButton(WhichButton.POSITIVE).updateTextColor(this@createAccentDialog.getColor(R.color.colorAccent))
    }
    return dialog
}
