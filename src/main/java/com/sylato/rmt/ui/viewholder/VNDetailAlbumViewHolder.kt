/*
 * Shows a video album: a title, a description, an expand button and a horizontal list of album
 * entries. The constructor sets up the list once, with a centring layout manager, dividers and one
 * adapter. onBind fills the text and rewires the button to post an ExpandVideoAlbum event to the
 * LiveEventBus channel named in the bundle. It then replaces the adapter's items and scrolls to
 * the selected index.
 */
package com.sylato.rmt.ui.viewholder

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemDetailVideoAlbumBinding
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.detail.VideoAlbumAdapter
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.ui.common.CenterLayoutManager

@SuppressLint("UseCompatLoadingForDrawables")
class VNDetailAlbumViewHolder(
    parent: ViewGroup,
    binding: ItemDetailVideoAlbumBinding = ItemDetailVideoAlbumBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : ViewBindingViewHolder<ItemDetailVideoAlbumBinding>(binding) {
    private val mBannerAdapter = VideoAlbumAdapter()
    /**
     * Kept so onBind can jump to the selected entry before the smooth scroll.
     */
    private var mLayoutManager: CenterLayoutManager? = null

    init {
        binding.albumBanner.run {
            mLayoutManager = CenterLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            layoutManager = mLayoutManager
            setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
            setHasFixedSize(true)

            val itemDecoration = DividerItemDecoration(context, RecyclerView.HORIZONTAL)
            itemDecoration.setDrawable(
                this.context.resources.getDrawable(
                    R.drawable.bg_horizontal_item_divider,
                    null
                )
            )
            addItemDecoration(itemDecoration)
            isNestedScrollingEnabled = true

            adapter = mBannerAdapter
        }
    }

    override fun onBind(params: Bundle) {
        // A missing title leaves the previous text, while a missing description clears the view.
        params.getString("s_video_album_title_key")?.let {
            binding.albumTitle.text = it
        }
        binding.albumDescribe.text = params.getString("s_video_album_describe_key")
        binding.albumBtn.setOnClickListener {
            // With no receiver id the click does nothing; otherwise the whole bind bundle travels
            // with the event.
            val key = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
            val albumEvent = NewsDetailEvent.ExpandVideoAlbum
            val eventObservable = LiveEventBus.get<Any>(key)
            val eventBundle = Bundle()
            eventBundle.putString(NewsDetailEvent::class.simpleName, albumEvent.name)
            eventBundle.putAll(params)
            logVerbose(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${albumEvent.name}")
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $key ")
            eventObservable.post(eventBundle)
        }
        params.getParcelableArrayList<Bundle>("pa_video_album_news_array_key")?.let {
            // The list is fully replaced and then notifyDataSetChanged is called, so every row is
            // rebound.
            mBannerAdapter.items.clear()
            mBannerAdapter.items.addAll(it)
            mBannerAdapter.notifyDataSetChanged()
            // -1 is the default when no index is given and means no scrolling; for index 3 the
            // list first jumps to 3, then asks for a smooth scroll to the same index.
            val selectItem = params.getInt("i_selected_album_index_key", -1)
            if (selectItem != -1) {
                mLayoutManager?.scrollToPosition(selectItem)
                binding.albumBanner.smoothScrollToPosition(selectItem)
            }
        }
    }
}
