/*
 * Opens a comment dialog from a fragment and posts the typed text through the fragment's
 * NewsDetailViewModel. Text typed in the dialog is saved as a draft in the fragment's arguments
 * after each change, so a later dialog opens with it. The result arrives as a Bundle on LiveData:
 * on success the draft is cleared and the new comment Bundle goes to the success callback; on
 * failure a toast is shown. The isSending flag blocks repeat sends until a result arrives.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logInfo
import sylato.support.toast.ToastMaker

class CommentHelper(
    private val mAttachOwner: Fragment,
    private val mIdentityValue: String,
    private val newsPk: String?,
    private val replyToId: String?,
    private val replyToName: String? = null,
    private val draftKey: String? = null,
    private val maxLength: Int = 500,
    private val mSendSuccessCallback: (Bundle) -> Unit
) : LifecycleObserver {

    /**
     * Created on first use and stored in the host fragment's own viewModelStore, so it is the same
     * instance for as long as that fragment lives.
     */
    private val viewModelLazy = mAttachOwner.createViewModelLazy(NewsDetailViewModel::class,
        { mAttachOwner.viewModelStore })
    /**
     * Set when a post starts and cleared only inside the result observer, so taps while a request
     * is pending do nothing.
     */
    private var isSending = false

    private fun requireViewModel(): NewsDetailViewModel {
        return viewModelLazy.value
    }

    private var commentDialog: AppCommentDialog? = null

    fun sendComment() {
        val context = mAttachOwner.context ?: return
        val identityValue = mIdentityValue
        // Without a news key nothing can be posted, so no dialog is shown.
        val pk = if (newsPk != null) {
            newsPk
        } else {
            logInfo(msg = "!!! can't send comment because newsPk is null")
            return
        }
        // Reads any draft saved by the text callback below, so the new dialog starts with that
        // text.
        val draftContent =  mAttachOwner.arguments?.getString("arg_comment_draft_content_key")

        // A new dialog is created on every call
        commentDialog = AppCommentDialog(context, draftContent,draftKey,
            maxLength = maxLength,
            textChangedCallback = {
                try {
                    // Creates the arguments Bundle if the fragment has none; the try guards
                    // against setArguments throwing once the fragment's state is saved.
                    val arguments = mAttachOwner.arguments ?: Bundle()
                    arguments.putString("arg_comment_draft_content_key", it)
                    mAttachOwner.arguments=arguments
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, sendCommentCallback = {
                if(!isSending){
                    commentDialog?.commentDialogButton?.setText(R.string.comment_sending_text)
                    isSending=true
                    val b = requireViewModel().postComment(
                        identityValue,
                        pk,
                        it,
                        replyToId,
                        replyToName,draftKey
                    )
                    // Tied to the view lifecycle, so the result is not delivered after the
                    // fragment's view is destroyed.
                    b.observe(mAttachOwner.viewLifecycleOwner) {
                        val isSuccess =
                            it.getBoolean("b_send_comment_state_key", false)
                        if (isSuccess) {
                            // Clearing the draft makes the next dialog open empty.
                            mAttachOwner.arguments?.putString("arg_comment_draft_content_key",
                                null)
                            val newReplyComment =
                                it.getParcelable<Bundle?>("bun_new_comment_obj_key")
                            if (newReplyComment != null) {
                                mSendSuccessCallback.invoke(newReplyComment)
                            }
                        } else {
                            // Prefers the server's message and falls back to the generic error
                            // text.
                            val s =
                                it.getString("s_send_comment_api_msg_key")
                            if (s != null) {
                                ToastMaker.makeText(mAttachOwner.context, s, Toast.LENGTH_LONG)
                                    .show()
                            } else {
                                ToastMaker.makeTextFromResource(mAttachOwner.context,
                                    R.string.comment_error_tip,
                                    Toast.LENGTH_LONG).show()
                            }
                        }
                        // Reset on both outcomes so the user can send again after the dialog
                        // closes.
                        isSending=false
                        commentDialog?.dismiss()
                    }
                }
            }
        )
        val commentDialog = commentDialog ?: return
        commentDialog.show()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Runs only if this helper is registered as an observer of a lifecycle that reaches
        // ON_DESTROY.
        commentDialog?.dismiss()
        commentDialog=null
    }
}
