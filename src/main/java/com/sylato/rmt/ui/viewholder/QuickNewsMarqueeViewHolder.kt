/*
 * Builds the marquee row, a horizontal looping list of headlines that scrolls by itself and
 * ignores touch. The init block wires a RecycleViewAutoScroller, tied to the owner's lifecycle,
 * with a LoopingLayoutManager and a QuickNewsMarqueeAdapter. onBind replaces the adapter's items,
 * and a data observer starts the smooth scroll after each full change that leaves items to show.
 */
package com.sylato.rmt.ui.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bekawestberg.loopinglayout.library.LoopingLayoutManager
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemQuickNewsMarqueeBinding
import com.sylato.rmt.ui.view.RecycleViewAutoScroller

class QuickNewsMarqueeViewHolder(
    parent: ViewGroup,
    private val mLifecycleOwner: LifecycleOwner,
    context: Context = parent.context
) :
    ViewBindingViewHolder<ItemQuickNewsMarqueeBinding>(
        ItemQuickNewsMarqueeBinding.inflate(LayoutInflater.from(context), parent, false)
    ) {
    private var mAdapter: QuickNewsMarqueeAdapter = QuickNewsMarqueeAdapter()
    private val mRecycleViewAutoScroller: RecycleViewAutoScroller

    init{
        // The scroll speed is read from a dimension resource as whole pixels.
        val speed = context.resources.getDimensionPixelOffset(R.dimen.quick_news_marquee_speed)
        mRecycleViewAutoScroller = RecycleViewAutoScroller(
            binding.marqueeView,
            speed,
            mLifecycleOwner.lifecycle
        )
        binding.marqueeView.apply {
            isUserInputEnabled = false
            layoutManager = LoopingLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = mAdapter
        }
        binding.root.apply {
            val factor = resources.getDimensionPixelOffset(R.dimen.list_item_margin_horizontal)
            val marginParams = layoutParams as? ViewGroup.MarginLayoutParams
            marginParams?.apply {
                // Margin plus the root's own padding add up to the list's horizontal margin, so a
                // 16 px margin and 4 px padding give a 12 px margin; if the layout params are not
                // margin params, this step is skipped.
                val start = factor - paddingStart
                val end = factor - paddingEnd
                marginStart = start
                marginEnd = end
            }
        }
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // An empty list has nothing to scroll, so the scroller is not started.
                if (mAdapter.itemCount == 0) {
                    return
                }
                mRecycleViewAutoScroller.startSmoothScroll()
            }
        })
    }

    override fun onBind(params: Bundle) {
        // A missing gallery list leaves the previous items in place.
        params.getParcelableArrayList<Bundle>("pa_article_gallery_list_key")?.let {
            mAdapter.replace(it)
        }
    }
}
