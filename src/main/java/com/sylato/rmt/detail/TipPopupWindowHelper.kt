/*
 * Shows a bubble-style PopupWindow below an anchor view and dismisses it when the anchor's
 * activity is destroyed. showTip inflates a text bubble and passes it to showPopup. showPopup
 * dismisses any earlier popup, registers this helper as a lifecycle observer of the activity, and
 * shows the new popup shifted left and up. Tapping the content runs the caller's callback with the
 * given extras, then dismisses the popup. Both methods do nothing when the anchor's context is not
 * a ComponentActivity.
 */
package com.sylato.rmt.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sylato.rmt.R
import com.sylato.rmt.databinding.DialogBubbleTipBinding
import com.sylato.rmt.extensions.logInfo
import kotlin.math.abs

class TipPopupWindowHelper : LifecycleObserver {
    private var popupWindow: PopupWindow? = null

    private fun handleClick(
        clickLayoutCallback: (Bundle) -> Unit,
        extras:Bundle,
        view: View) {
        clickLayoutCallback(extras)
        popupWindow?.dismiss()
    }

    fun showTip(
        @StringRes textRes: Int,
        anchorView: View,
        extras:Bundle,
        clickLayoutCallback:(Bundle) -> Unit) {
        val context = anchorView.context
        if(context !is ComponentActivity) {
            return
        }
        val binding = DialogBubbleTipBinding.inflate(
            LayoutInflater.from(context) , null , false
        )
        binding.newsDetailMenuTv.setText(textRes)
        showPopup(binding.root , anchorView , extras , clickLayoutCallback)
    }
    fun showPopup(popupWindowContentView: View
                  , anchorView: View
                  , extras:Bundle
                  , clickLayoutCallback:(Bundle) -> Unit) {
        popupWindow?.dismiss()
        val context = anchorView.context
        if(context !is ComponentActivity) {
            return
        }
        // Registering here ties ON_DESTROY to onDetachWindow, so a popup still showing is
        // dismissed along with its activity.
        context.lifecycle.addObserver(this)
        popupWindowContentView.setOnClickListener {
            handleClick(clickLayoutCallback , extras , it)
        }
        val popWnd = PopupWindow(context)
        popWnd.contentView = popupWindowContentView
        popWnd.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popWnd.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With a background set, focusable and outside-touchable let a tap outside the popup close
        // it.
        popWnd.setBackgroundDrawable(ColorDrawable())
        popWnd.isFocusable = true
        popWnd.isOutsideTouchable = true
        val offsetY = context.resources.getDimensionPixelOffset(R.dimen.detail_menu_offset_y)
        // Shifts the popup left by the absolute difference between the dialog width dimension and
        // the anchor width, then by offset_x. For example, 200 px against a 48 px anchor gives
        // -152, and an offset_x of 8 makes offsetX -160.
        val dropDownAdjustX = -abs(context.resources.getDimensionPixelOffset(
            R.dimen.detail_menu_dialog_width
        ) - anchorView.width)
        val offsetX = dropDownAdjustX - context.resources.getDimensionPixelOffset(R.dimen.detail_menu_offset_x)
        logInfo(msg = "TipPopupWindowHelper offsetY: $offsetY offsetX: $offsetX\n" +
                " anchorView.width:${anchorView.width} dropDownAdjustX: $dropDownAdjustX")
        popWnd.showAsDropDown(anchorView
            , offsetX ,
            -offsetY)

        // Kept so the next showPopup call or ON_DESTROY can dismiss it.
        popupWindow = popWnd
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDetachWindow() {
        popupWindow?.dismiss()
    }
}
