/*
 * Drives one reusable MaterialDialog through loading, success and failure states by toggling icons
 * and the message. success and fail post a 2000 ms auto-close on the root view and store it in
 * pendingClose, and show() removes it so an earlier result cannot close a new loading phase. The
 * close icon reports a user cancel through onCancel before closing.
 */
package com.sylato.rmt.utils

import android.content.Context
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.sylato.rmt.R
import com.sylato.rmt.databinding.LayoutSubmitLoadingBinding

class LoadingDialogHelper(mContext: Context, onCancel: (Boolean) -> Unit) {
    private val loadingDialog = MaterialDialog(mContext)
    private val bindView =
        LayoutSubmitLoadingBinding.bind(LayoutSubmitLoadingBinding.inflate(loadingDialog.layoutInflater).root)
    private var pendingClose: Runnable? = null

    init {
        with(loadingDialog) {
            // Dim amount zero plus clearing FLAG_DIM_BEHIND leaves the screen behind the dialog
            // undimmed.
            window?.setDimAmount(0.0f)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // onCancel always receives true here, and it runs before cancel().
            bindView.delIcon.setOnClickListener {
                onCancel.invoke(true)
                cancel()
            }
            setContentView(bindView.root)
        }
    }

    fun show(@StringRes stringRes: Int = R.string.submit_loading_str) {
        bindView.apply {
            progressBar.isVisible = true
            successIcon.isVisible = false
            failIcon.isVisible = false
            messageText.setText(stringRes)
        }
        pendingClose?.let { bindView.root.removeCallbacks(it) }
        pendingClose = null
        // Calling show() while the dialog is visible only updates its content.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    fun success(
        msg: String? = null,
        @StringRes stringRes: Int = R.string.submit_loading_success,
        finish: () -> Unit
    ) {
        bindView.apply {
            progressBar.isVisible = false
            successIcon.isVisible = true
            failIcon.isVisible = false
            // A non-null msg takes precedence; stringRes is read only when msg is null.
            messageText.text = msg ?: root.context.getString(stringRes)
        }
        // A show() made within the next 2000 ms removes this callback. finish runs after the cancel.
        bindView.root.postDelayed(Runnable {
            loadingDialog.cancel()
            finish.invoke()
        }.also { pendingClose = it }, 2000)
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }


    @JvmOverloads
    fun fail(msg: String? = null, @StringRes stringRes: Int = R.string.submit_loading_fail) {
        bindView.apply {
            progressBar.isVisible = false
            successIcon.isVisible = false
            failIcon.isVisible = true
            messageText.text = msg ?: root.context.getString(stringRes)
        }
        // Uses the same 2000 ms close as success, but nothing runs after the cancel.
        bindView.root.postDelayed(Runnable { loadingDialog.cancel() }.also { pendingClose = it }, 2000)
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    /**
     * Closes at once; onCancel is not invoked on this path.
     */
    fun dismiss() {
        loadingDialog.cancel()
    }


}
