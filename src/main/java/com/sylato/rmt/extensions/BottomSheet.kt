/*
 * Adjusts a material BottomSheetDialog: turns off dragging once it is shown, and finds the sheet's
 * container view by the library's id.
 */
package com.sylato.rmt.extensions

import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 禁止sheetDialog拖动，在显示时生效
 * @receiver BottomSheetDialog
 */
fun BottomSheetDialog.disableDraggingBehavior() {
    // Dialogs hold one show listener, so this replaces any listener set earlier.
    setOnShowListener {
        behavior.setDraggable(false)
    }
}

fun BottomSheetDialog.disableDragging() = disableDraggingBehavior()

/**
 * 获取最外层的展示布局
 * @receiver [BottomSheetDialog]
 */
fun BottomSheetDialog.getBottomSheet(): FrameLayout? {
    return findViewById<FrameLayout>(R.id.design_bottom_sheet)
}
