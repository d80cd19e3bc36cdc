/*
 * Binds the post's text input: it keeps a live count against a 500-character limit, trims input
 * past that limit, and lets the edit box scroll inside a scrolling parent. onBind needs a receiver
 * id from the bundle. It then detaches the previous TextChangeWatcher before attaching a new one,
 * so rebinding does not stack watchers. Every text change, including each trim, is posted through
 * LiveEventBus to that receiver as a PostContentInput event with the full current text.
 */
package com.sylato.rmt.publish.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemPublishpostContentBinding
import com.sylato.rmt.event.MediaEvent
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class PublishPostContentViewHolder(
    parent: ViewGroup, binding: ItemPublishpostContentBinding =
        ItemPublishpostContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : ViewBindingViewHolder<ItemPublishpostContentBinding>(binding) {

    /**
     * Kept so the next onBind can detach it; the EditText keeps every watcher added to it.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Acts only for the view whose id is publishpostContent. Returning false leaves the event
     * unconsumed, so the EditText still gets its normal touch handling.
     */
    private fun handleTouch(v: View?, event: MotionEvent?): Boolean {
        if (v != null && v.id == R.id.publishpostContent) {
            // 这个父容器允许滑动的时候，告诉父容器，要把手势交给EditText处理
            v.parent.requestDisallowInterceptTouchEvent(true)
            // 当手指离开屏幕的时候，要告诉父容器，不拦截手势了
            if (event?.action?.and(MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // 恢复父容器拦截滑动事件的能力
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBind(params: Bundle) {
        val binding = binding
        // Without a receiver id there is nowhere to post, so binding stops before any listener is
        // attached.
        val receiverId = params.getString("s_event_receiver_id_key") ?: run {
            logVerbose(msg = "PublishPostMediaViewHolder receiverId is null !!!!")
            return
        }

        binding.contentEdit.setTextIsSelectable(true)
        binding.contentEdit.setOnTouchListener { view, event ->
            handleTouch(view, event)
        }

        // Shows the length the field holds at bind time, e.g. "0/500" for an empty box.
        binding.countText.text = "${binding.contentEdit.getText()?.length}/500"
        textWatcher?.let { binding.contentEdit.removeTextChangedListener(it) }
        textWatcher = TextChangeWatcher(receiverId, binding)
        binding.contentEdit.addTextChangedListener(textWatcher)
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the holder and works
     * only through the binding passed in.
     */
    class TextChangeWatcher(
        private val receiverId: String, private val binding: ItemPublishpostContentBinding
    ) : TextWatcher {
        private var selectionStart: Int = 0
        private var selectionEnd: Int = 0

        private var lastText: CharSequence? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * afterTextChanged uses this both as a sign that onTextChanged ran and for its length.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { lastText = s }

        override fun afterTextChanged(s: Editable?) {
            s?.let {

                selectionStart = binding.contentEdit.getSelectionStart()
                selectionEnd = binding.contentEdit.getSelectionEnd()
                // If onTextChanged never ran, the count and the limit check are skipped, but the
                // event below is still posted.
                val last = lastText ?: return@let
                // s.delete re-enters afterTextChanged on this same watcher. For example, pasting 3
                // characters at the end of 499 gives 502: delete(501,502) leaves 501, the nested
                // call removes one more to reach 500 and writes "500/500", and each outer call
                // then turns the count red. Every one of these calls posts an event.
                if (last.length > 500) {
                    // 超出字数时删除刚输入的文字，并把计数标红
                    // The delete leaves the cursor where the removed text began.
                    s.delete(selectionStart - 1, selectionEnd)
                    // The span runs from 0 to the "/" index, so "500/500" gets its first three
                    // characters red; the check keeps indexOf from returning -1.
                    if (binding.countText.text.toString().contains("/")) {
                        val v = SpannableStringBuilder(binding.countText.text).apply {
                            setSpan(
                                ForegroundColorSpan(Color.RED),
                                0,
                                binding.countText.getText().indexOf("/"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        binding.countText.setText(v)
                    }
                } else {
                    // Within the limit the count is rewritten as plain text, which also clears any
                    // earlier red span.
                    binding.countText.text = "${s.length}/500"
                }
            }

            val bundle = Bundle().apply {
                // The receiver gets the whole current text under arg_s_content_key, not just the
                // change.
                putString("arg_s_content_key", s.toString())
            }
            val event = MediaEvent.PostContentInput
            val observable = LiveEventBus.get<Any>(receiverId)
            val eventBundle = Bundle().apply {
                putString(MediaEvent::class.simpleName, event.name)
                putAll(bundle)
            }
            logVerbose(msg = "ViewEventExtension -> postEvent key: " + MediaEvent::class.simpleName + " - value: " + event.name)
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }

}
