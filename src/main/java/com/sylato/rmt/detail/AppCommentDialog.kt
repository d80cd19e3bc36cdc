/*
 * A bottom-sheet dialog for writing a comment or a reply, with one text field and a send button.
 * Each text change recolours the button, restores the hint and forwards the text to
 * textChangedCallback. A send click passes the text to sendCommentCallback only if it is not blank
 * and not longer than maxLength. A global layout listener, attached in onStart and removed in
 * onStop, watches the visible window height and dismisses the dialog once the soft keyboard is
 * seen closing.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylato.rmt.R
import com.sylato.rmt.databinding.DialogSendCommentBinding
import com.sylato.rmt.extensions.getBottomSheet
import com.sylato.rmt.extensions.logInfo
import sylato.support.toast.ToastMaker

class AppCommentDialog(context: Context,
                       private val initialText: String? = null,
                       private val replyName: String? = null,
                       private val maxLength: Int = 500,
                       private val textChangedCallback: ((String?) -> Unit)? = null,
                       private val sendCommentCallback: (String) -> Unit)
    : BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme) {

    /**
     * Inflated on first use, so commentDialogButton and onCreate share one view tree.
     */
    private val binding: DialogSendCommentBinding by lazy {
        DialogSendCommentBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Keeps the largest and smallest visible heights seen so far. Once they differ, the keyboard
     * has been open at some point. A return to the largest height counts as the keyboard closing.
     * Example: heights 2000 then 1200 give max 2000 and min 1200, and a later 2000 dismisses. If
     * the first layout already has the keyboard open at 1200 and it then closes to 2000, max
     * becomes 2000 and the dismiss still happens.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        private var maxWindowHeight = Integer.MIN_VALUE
        private var minWindowHeight = Integer.MAX_VALUE
        override fun onGlobalLayout() {
            val rect = Rect()
            binding.root.getWindowVisibleDisplayFrame(rect)//获取当前窗口可视区域大小
            val curWindowHeight = rect.bottom - rect.top
            maxWindowHeight = maxWindowHeight.coerceAtLeast(curWindowHeight)
            minWindowHeight = minWindowHeight.coerceAtMost(curWindowHeight)

            if (minWindowHeight != maxWindowHeight) { //判断键盘状态是否发生改变
                if (curWindowHeight == maxWindowHeight) {  //隐藏输入法
                    handleHideKeyboard()
                }
            }
            logInfo("AppCommentDialog maxWindowHeight: $maxWindowHeight minWindowHeight: $minWindowHeight curWindowHeight: $curWindowHeight")
        }
    }

    /**
     * Convenience form with no reply name, a limit of 500 and no text-change callback.
     */
    constructor(context: Context, initialText: String?, sendCommentCallback: (String) -> Unit)
            : this(context, initialText, null, 500, sendCommentCallback = sendCommentCallback)

    /**
     * Exposes the send button so callers can change it. Reading it inflates the binding if
     * onCreate has not run yet.
     */
    val commentDialogButton: TextView
        get() {
            return binding.commentDialogBtn
        }

    private fun handleHideKeyboard() {
        logInfo("AppCommentDialog onHideKeyboard")
        dismiss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        logInfo("AppCommentDialog onBackPressed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Asks for the keyboard to be shown with the dialog, which the layout listener relies on
        // to see a height change at all.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Stops the sheet from being dragged away, so closing goes through back press, dismiss or
        // the keyboard closing.
        behavior.isHideable = false
        binding.commentDialogET.hint = if (replyName.isNullOrEmpty()) {
            context.getString(R.string.comment_default_hint_text)
        } else {
            context.getString(R.string.comment_reply_hint_text, replyName)
        }
        binding.commentDialogET.addTextChangedListener(InputWatcher(binding, this))
        // Puts the cursor after any restored text. This runs after the watcher is added, so the
        // callback and button colour already reflect it.
        initialText?.let {
            binding.commentDialogET.setText(it)
            binding.commentDialogET.setSelection(it.length)
        }
        binding.commentDialogBtn.setOnClickListener { onSendClick(binding, this, it) }
        // Starts the sheet 1000 pixels lower and slides it into place over 500 ms.
        this.getBottomSheet()?.let {
            it.translationY = 1000f
            it.animate().setDuration(500L).translationY(0f).start()
        }
    }

    private class InputWatcher(private val binding: DialogSendCommentBinding, private val dialog: AppCommentDialog) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(p0: Editable?) {
            val ptText = p0?.toString()
            // A blank or whitespace-only text gets the first colour. Otherwise the button gets the
            // second colour and the normal hint is put back, undoing the empty-text hint that
            // onSendClick may have set.
            if (ptText.isNullOrBlank()) {
                binding.commentDialogBtn.setTextColor(ContextCompat.getColor(dialog.context, R.color.send_comment_btn_text_color))
            } else {
                binding.commentDialogBtn.setTextColor(ContextCompat.getColor(dialog.context, R.color.send_comment_btn_text_color2))
                binding.commentDialogET.hint = if (dialog.replyName.isNullOrEmpty()) {
                    dialog.context.getString(R.string.comment_default_hint_text)
                } else {
                    dialog.context.getString(R.string.comment_reply_hint_text, dialog.replyName)
                }
            }
            // Called on every edit, including setText from initialText, with null only if the
            // Editable is null.
            dialog.textChangedCallback?.invoke(ptText)
        }
    }

    override fun onStart() {
        super.onStart()
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The show listener only logs.
        setOnShowListener { onDialogShown(it) }
        logInfo("AppCommentDialog onStart")
    }

    override fun onStop() {
        // Removed before super.onStop so a stopped dialog never reacts to window height changes.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onStop()
        logInfo("AppCommentDialog onStop")
    }

    companion object {
        private fun onSendClick(binding: DialogSendCommentBinding, dialog: AppCommentDialog, view: View) {
            val text = binding.commentDialogET.text?.toString()
            // A blank send does not call the callback; it swaps the hint instead, and
            // afterTextChanged restores the hint once real text is typed.
            if (text.isNullOrBlank()) {
                binding.commentDialogET.setHint(R.string.comment_empty_hint_text)
                return
            }
            // Length counts UTF-16 chars. With maxLength 500, a 501-char text shows the limit
            // toast and is not sent.
            if (text.length > dialog.maxLength) {
                ToastMaker.makeText(dialog.context, dialog.context.getString(R.string.comment_limit_tip_text, dialog.maxLength), Toast.LENGTH_LONG).show()
                return
            }
            // The dialog stays open here; closing it after sending is left to the callback.
            dialog.sendCommentCallback(text)

        }


        private fun onDialogShown(di: DialogInterface) {
            logInfo("AppCommentDialog onShow")
        }
    }
}
