/*
 * Shows a title-less, non-cancelable dialog that inflates the layout resource id stored in its
 * arguments. It clears the window background so only that layout is visible. Back presses, touches
 * outside and cancel requests cannot close it, so it must be dismissed from code.
 */
package com.sylato.rmt.settings.feedback

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

class SimpleDialogFragment(private val layoutId: Int = 0, private val mOnClick: () -> Unit = {}, text: String? = null) :
    DialogFragment() {

    init {
        // The layout is kept in the arguments, which the system hands back when it rebuilds the
        // fragment with its no-argument constructor (rotation, process restore).
        arguments = Bundle().apply { putInt("i_layout_id_key", layoutId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(requireArguments().getInt("i_layout_id_key"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            // Returning true for the back key consumes it; together with isCancelable false and
            // setCanceledOnTouchOutside(false), this leaves no user gesture that closes the
            // dialog.
            val isBackKey = { _: DialogInterface, keyCode: Int, _: KeyEvent -> keyCode == KeyEvent.KEYCODE_BACK }
            isCancelable = false
            window?.setBackgroundDrawable(null)
            window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            setCanceledOnTouchOutside(false)
            setOnKeyListener(isBackKey)
        }
    }

}
