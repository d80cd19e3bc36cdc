/*
 * A list view holder that shows a loading, error or empty tip for a load state passed in a Bundle,
 * and stretches itself to fill the gap down to its parent's bottom. At construction it hides the
 * item. Once the item's layout is known, either at once or after the first layout pass, it sets
 * its height and posts ShowItemViewRunnable to show it again. onBind reads the state and an
 * optional message and calls the matching tip method on mLoadingBinding.
 */
package com.sylato.rmt.subscription.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemLoadingTipBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import kotlin.math.max

open class LayoutLoadingTipViewHolder(private val parent: ViewGroup, val context: Context = parent.context) :
    ViewBindingViewHolder<ItemLoadingTipBinding>(
        ItemLoadingTipBinding.inflate(LayoutInflater.from(context), parent, false)
    ) {
    /**
     * A second binding over the same root, giving access to the tip layout's views.
     */
    protected val mLoadingBinding: LayoutLoadingTip2Binding = LayoutLoadingTip2Binding.bind(binding.root)

    override fun onBind(params: Bundle) {
        // A missing key gives -1, which is passed to LoadState.fromValue.
        val state: Int = params.getInt("b_comment_loading_next_state_key", -1)
        logInfo("LayoutLoadingTipViewHolder state:$state ")

        val msg: String? = params.getString("s_loading_msg_key")
        when (LoadState.fromValue(state)) {
            LoadState.Initializing -> {
                binding.root.visibility = View.VISIBLE
                mLoadingBinding.showLoadingTip()
            }

            LoadState.Error -> {
                binding.root.visibility = View.VISIBLE
                // Uses the message when one is present; otherwise calls showErrorTip with no
                // arguments.
                msg?.let {
                    mLoadingBinding.showErrorTip(str = it)
                } ?: mLoadingBinding.showErrorTip()
            }

            // Empty and NoMore share one empty tip; msg may be null here.
            LoadState.Empty, LoadState.NoMore -> {
                binding.root.visibility = View.VISIBLE
                mLoadingBinding.showEmptyTip(str = msg, res = R.drawable.ic_news_list_empty)
            }

            LoadState.Complete -> {
                binding.root.visibility = View.GONE
                mLoadingBinding.hideLoadingTip()
            }

            else -> {}
        }
    }

    init {
        // INVISIBLE keeps the item's space while hiding it during the resize.
        itemView.visibility = View.INVISIBLE
        // Already laid out: resize now. With item height 100, bottom 300 and parent height 800,
        // the height becomes max(100, 600) = 600, which reaches the parent's bottom; an item that
        // already extends past that bottom keeps its own height.
        if (ViewCompat.isLaidOut(itemView) && !itemView.isLayoutRequested) {
            val layoutParams = itemView.layoutParams
            layoutParams.height = max(
                itemView.height,
                itemView.height + parent.height - itemView.bottom
            )
            itemView.layoutParams = layoutParams
            // Posted so the item becomes visible only after the new layout params are applied.
            itemView.post(ShowItemViewRunnable(this))
        } else {
            // Not yet laid out: the listener removes itself, so the resize runs on the first
            // layout change only.
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    val layoutParams = itemView.layoutParams
                    layoutParams.height = max(
                        view.height,
                        view.height + parent.height - view.bottom
                    )
                    itemView.layoutParams = layoutParams
                    itemView.post(ShowItemViewRunnable(this@LayoutLoadingTipViewHolder))
                }
            })
        }
    }

    fun setBackgroundColor(@ColorRes colorRes: Int) {
    }
}
