/*
 * Builds a two-page feedback pager: position 0 is a submit form and position 1 is a web page of
 * replies. getItemViewType returns the position, so each page gets its own holder type, and each
 * holder's bind wires up its layout. On the submit form, watchers on the two text fields track
 * whether each holds non-blank text and switch the button background to match. A valid click posts
 * a Bundle holding MediaUploadAction.Submit and both texts to the LiveEventBus channel keyed by
 * the adapter's id. The same id is passed to setupUploadGrid, and the controller that grid hands
 * back is kept in the holder.
 */
package com.sylato.rmt.settings.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemFeedbackReplyPagerBinding
import com.sylato.rmt.databinding.ItemFeedbackSubmitPagerBinding
import com.sylato.rmt.event.MediaUploadAction
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.setupUploadGrid
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.ApiCommonManager
import sylato.support.toast.ToastMaker

class FeedbackAdapter(private val id: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One generic holder serves both pages, and bind picks the behaviour from the runtime type of
     * the binding; a binding of any other type binds nothing.
     */
    class FeedbackViewBindingHolder<T : ViewBinding>(
        private val id: String,
        private val mLayoutBinding: T
    ) : RecyclerView.ViewHolder(mLayoutBinding.root) {

        /**
         * Both flags start false and change only in the text watchers below; the OK background
         * needs both to be true.
         */
        private var contentFilled: Boolean = false
        private var contactFilled: Boolean = false

        /**
         * Stays null until the callback given to setupUploadGrid in bind runs.
         */
        var uploader: UploadMediaController? = null

        /**
         * The background is only a visual cue; the click handler checks the field texts itself, so
         * a stale flag cannot let an empty form through.
         */
        private fun updateButtonBackground(v: View) {
            if (contentFilled && contactFilled) {
                v.setBackgroundResource(R.drawable.bg_login_ok_btn)
            } else {
                v.setBackgroundResource(R.drawable.bg_login_btn)
            }
        }

        fun bind() {
            when (mLayoutBinding) {
                is ItemFeedbackSubmitPagerBinding -> {
                    val context = mLayoutBinding.root.context
                    mLayoutBinding.imageUploader.setupUploadGrid(id) { uploader = it }
                    mLayoutBinding.contactInfo.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                        }

                        // Whitespace counts as empty, so typing "   " leaves contactFilled false.
                        override fun afterTextChanged(s: Editable?) {
                            if (s.isNullOrBlank()) {
                                contactFilled = false
                            } else {
                                contactFilled = true
                            }
                            updateButtonBackground(mLayoutBinding.submitBtn)
                        }
                    })

                    mLayoutBinding.content.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                        }

                        override fun afterTextChanged(s: Editable?) {
                            if (s.isNullOrBlank()) {
                                contentFilled = false
                            } else {
                                contentFilled = true
                            }
                            updateButtonBackground(mLayoutBinding.submitBtn)
                        }
                    })
                    // This runs after both watchers are attached, so a stored non-blank contact
                    // value sets contactFilled and refreshes the button at once; set before them,
                    // the flag would stay false until the user edited the field.
                    mLayoutBinding.contactInfo.setText(UserInfoPrefs().userContractInfo)
                    // Content is checked before contact, so when both are empty only the content
                    // tip is shown.
                    mLayoutBinding.submitBtn.setOnClickListener {
                        if (mLayoutBinding.content.text.isNullOrBlank()) {
                            ToastMaker.makeTextFromResource(context, R.string.feedback_input_tip1, 0)
                                .show()
                        } else if (mLayoutBinding.contactInfo.text.isNullOrBlank()) {
                            ToastMaker.makeTextFromResource(context, R.string.feedback_input_tip2, 0)
                                .show()
                        } else {
                            val action = MediaUploadAction.Submit
                            val extras = Bundle().apply {
                                putString(
                                    "s_content_key",
                                    mLayoutBinding.content.text?.toString()
                                )
                                putString(
                                    "s_contract_key",
                                    mLayoutBinding.contactInfo.text?.toString()
                                )
                            }
                            // the holder's id selects the receiving UI on the event bus
                            val observable = LiveEventBus.get<Any>(id)
                            // The action sits under the class's simple name with the action's name
                            // as its value, and the two texts are merged in beside it under their
                            // own keys.
                            val eventBundle = Bundle().apply {
                                putString(MediaUploadAction::class.simpleName, action.name)
                                putAll(extras)
                            }
                            logInfo("ViewEventExtension -> postEvent key: ${MediaUploadAction::class.simpleName} - value: ${action.name}")
                            logInfo("ViewEventExtension -> to receiverUi identity $id ")
                            observable.post(eventBundle)
                        }
                    }
                }

                is ItemFeedbackReplyPagerBinding -> {
                    logInfo("feedback --> FeedbackViewBindingHolder bind")
                    // Both callbacks only log, so this holder adds no handling of its own for a
                    // failed or cancelled load.
                    mLayoutBinding.replyWeb.loadUrl(ApiCommonManager.instance.feedbackWebUrl,
                        error = { code, msg, url ->
                            logInfo("error: $code, $msg, $url")
                        },
                        mayBeCancel = {
                            logInfo("feedback --> FeedbackViewBindingHolder mayBeCancel")
                        })
                }

            }
        }
    }

    /**
     * viewType is the position here, so 0 (and any value other than 1) gives the submit form, and
     * 1 gives the reply page.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType != 1 // submit pager
            -> FeedbackViewBindingHolder(
                id,
                ItemFeedbackSubmitPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> { //1 -> reply pager
                FeedbackViewBindingHolder(
                    id,
                    ItemFeedbackReplyPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    /**
     * Holders of any other class are skipped without binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedbackViewBindingHolder<*>) {
            holder.bind()
        }
    }

    /**
     * Returning the position gives each page its own type, so RecyclerView never reuses the submit
     * holder for the reply page or the reverse.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Fixed at two pages: position 0 for submitting and position 1 for replies.
     */
    override fun getItemCount(): Int {
        return 2
    }
}
