/*
 * Adapter for the scrolling headline strip. As in the carousel adapter, items are Bundles held by
 * a BaseAdapterNotifier and shown by QuickNewsTextViewHolder. What differs is each item's width,
 * which is reset on every text change to the parent's width plus the measured text width. The
 * parent's width is stored once in the TextView's minimumWidth: it is taken at once if the parent
 * is already laid out, otherwise on the parent's next layout pass, and updateItemWidth then
 * applies it.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.BaseAdapterNotifier

class QuickNewsMarqueeAdapter : RecyclerView.Adapter<ViewBindingViewHolder<*>>() {

    class Notifier(adapter: RecyclerView.Adapter<*>) : BaseAdapterNotifier(adapter)

    private val mNotifier = Notifier(this)

    override fun getItemCount(): Int = mNotifier.list.size

    internal fun replace(update: List<Bundle>) {
        mNotifier.replaceData(update)
    }

    override fun onBindViewHolder(holder: ViewBindingViewHolder<*>, position: Int) {
        holder.bindNullable(mNotifier.getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): QuickNewsTextViewHolder {
        return QuickNewsTextViewHolder(parent).also { holder ->
            holder.binding.textView.apply {
                // The text is cleared before the watcher is attached, so this does not trigger a
                // width update.
                text = ""
                (layoutParams as ViewGroup.LayoutParams).apply {
                    // The item starts at wrap-content, and its real width is set by
                    // updateItemWidth on the first text change.
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    setLayoutParams(this)
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString()
                        // A zero minimumWidth means the parent width has not been captured yet; if
                        // the parent measured zero wide, it stays zero and the next text change
                        // tries again.
                        if (minimumWidth == 0) {
                            // The minimum width follows the parent's width, so wait for its layout if needed
                            if (ViewCompat.isLaidOut(parent) && !parent.isLayoutRequested) {
                                minimumWidth = parent.width
                                this@apply.updateItemWidth(text, minimumWidth)
                            } else {
                                parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        // The listener is removed at once, so the width is
                                        // captured only on the first layout after this point.
                                        v.removeOnLayoutChangeListener(this)
                                        minimumWidth = parent.width
                                        this@apply.updateItemWidth(text, minimumWidth)
                                    }
                                })
                            }
                        } else {
                            this@apply.updateItemWidth(text, minimumWidth)
                        }
                    }
                })
            }
        }
    }

    companion object {
        private fun TextView.updateItemWidth(
            text: String?,
            minimumWidth: Int
        ) {
            (layoutParams as ViewGroup.LayoutParams).apply {
                // For example, a parent 1080 px wide and text measuring 300 px give a width of
                // 1380 px, so each item is one parent-width wider than its text, which spaces the
                // headlines apart.
                width = if (text != null) {
                    minimumWidth + paint.measureText(text).toInt()
                } else {
                    minimumWidth
                }
                setLayoutParams(this)
            }
        }
    }
}
