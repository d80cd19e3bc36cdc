/*
 * Shows a small bubble holding one quit label; tapping it closes the bubble and opens a
 * confirmation dialog. Confirming posts a quit event on the LiveEventBus channel named in the
 * Bundle, carrying the event type name and every Bundle entry. The bubble is built once in init,
 * and the dialog is built anew on each tap.
 */
package com.sylato.rmt.discussion.ui.list

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.discussion.R
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.ui.view.SylatoTextView

class QuitPopupWindow(
    private val mActivity: Activity,
    private val mParams:Bundle
) : PopupWindow(mActivity) {

    init {
        val res = mActivity.resources
        val view = SylatoTextView(mActivity).apply {
            width = res.getDimensionPixelOffset(R.dimen.discussion_post_header_bubble_width)
            height = res.getDimensionPixelOffset(R.dimen.discussion_post_header_bubble_height)
            // Adds four pixels of bottom padding, which lifts the centered text slightly.
            setPadding(0, 0, 0, 4)
            text = res.getString(R.string.discussion_quit_dialog_quit_btn)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = ContextCompat.getDrawable(mActivity, R.drawable.bg_popup_menu)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                res.getDimensionPixelSize(R.dimen.discussion_post_header_bubble_text_size)
                    .toFloat()
            )
            setIncludeFontPadding(false)
            setOnClickListener {
                // The dialog is built on the Activity, not on the popup, so dismissing the popup
                // right after leaves the dialog showing.
                showQuitConfirmDialog()
                dismiss()
            }
        }
        contentView = view

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // An empty ColorDrawable gives the popup a transparent background. With focusable and
        // outside-touchable set, a back press or a tap outside closes the popup.
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true
        isOutsideTouchable = true
    }

    private fun showQuitConfirmDialog(){
        // Not cancelable, so only the two buttons close the dialog; the cancel button does nothing
        // else.
        AlertDialog.Builder(mActivity)
            .setCancelable(false)
            .setMessage(mActivity.getString(R.string.discussion_quit_dialog_message))
            .setNegativeButton(mActivity.getString(R.string.discussion_quit_dialog_cancel_btn)) { dialog, which ->
            }
            .setPositiveButton(mActivity.getString(R.string.discussion_quit_dialog_quit_btn)) { dialog, which ->
                //  post Event
                val rId = mParams.getString("s_item_event_receiver_id_key")
                // Returns from the button lambda only. With no receiver id in the params, the
                // dialog closes without posting anything.
                rId?:return@setPositiveButton
                val eventType = ComponentEventType.POST_LIST_TOOLBAR_QUIT_SUB_BTN_CLICK
                val observable: Observable<Any> = LiveEventBus.get<Any>(rId)
                val bundle = Bundle()
                bundle.putString(ComponentEventType::class.simpleName, eventType.name)
                bundle.putAll(mParams)
                logDebug(msg = "ViewEventExtension -> postEvent key: ${ComponentEventType::class.simpleName} - value: ${eventType.name}")
                logDebug(msg = "ViewEventExtension -> to receiverUi identity $rId ")
                observable.post(bundle)
            }
            .create()
            .show()

    }
}
