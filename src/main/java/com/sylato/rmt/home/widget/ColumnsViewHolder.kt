/*
 * Renders one news-columns section: a title, an optional "more" link and a horizontal list of
 * column cards fed to ColumnsItemAdapter. The section Bundle is kept in params at bind time and
 * read back later by the exposure detector, which turns the visible index range into stat URLs and
 * posts them on LiveEventBus. The list, decoration and detector are wired once in init, and the
 * holder reuses them across binds. onBind only swaps data and must set params before it calls
 * performStat.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.base.widget.rv.HorizontalLinearItemDecoration
import com.sylato.rmt.databinding.ItemMssBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.ui.common.RvItemsExposureDetector
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class ColumnsViewHolder(parent: ViewGroup, context: Context = parent.context) :
    ViewBindingViewHolder<ItemMssBinding>(
        ItemMssBinding.inflate(LayoutInflater.from(context), parent, false)
    ) {
    /**
     * Null until the first onBind, and the detector posts nothing while it is null.
     */
    private var params: Bundle? = null

    private val adapter = ColumnsItemAdapter()

    // Collects the show stat urls of the columns in the exposed range and sends them to the receiver
    private val exposureDetector = RvItemsExposureDetector { s, e ->
        val receiverId = params?.getReceiverId() ?: return@RvItemsExposureDetector
        // Example: with s = 1 and e = 2, where column 1 has one URL and column 2 has two, the list
        // ends with three URLs in index order; a column without the array adds nothing.
        val statUrls = arrayListOf<String>()
        for (index in s..e) {
            // The array is read from params for each index, so an index past the end gives null
            // and is skipped; if s is greater than e the loop does not run and an empty list is
            // still posted.
            val info = params?.getParcelableArrayList<Bundle>("pa_news_columns_array_key")
                ?.getOrNull(index)
                ?.getStringArrayList("pal_stat_show_urls")
            info?.also {
                statUrls.addAll(it)
            }
        }
        val event = HomeEvent.CAROUSEL_ITEM_SELECTED
        val payload = Bundle().apply {
            putStringArrayList("pal_stat_show_urls", statUrls)
        }
        val observable = LiveEventBus.get<Any>(receiverId)
        val eventBundle = Bundle()
        eventBundle.putString(HomeEvent::class.simpleName, event.name)
        eventBundle.putAll(payload)
        logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
        logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
        observable.post(eventBundle)
    }

    init {
        val listView = binding.mssListView
        listView.adapter = adapter
        listView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        listView.overScrollMode = View.OVER_SCROLL_NEVER
        listView.addItemDecoration(
            HorizontalLinearItemDecoration(
                context.resources.getDimensionPixelOffset(R.dimen.columns_item_spacing),
                context.resources.getDimensionPixelOffset(R.dimen.mss_margin_horizontal),
                context.resources.getDimensionPixelOffset(R.dimen.mss_margin_horizontal)
            )
        )
        // Attached once here, so later binds reuse the same detector and list.
        exposureDetector.attach(listView)
    }

    override fun onBind(params: Bundle) {
        this.params = params

        binding.mssTitle.text = params.getString("s_news_columns_title_key")

        val moreText = binding.mssMore
        moreText.visibility = when (params.getBoolean("b_more_ui_visible_key")) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        moreText.setOnClickListener {
            postMoreClick(params, it)
        }

        // Hidden first so that a missing columns array or receiver id returns early with the list
        // left gone, while the adapter keeps its previous items.
        binding.mssListView.visibility = View.GONE
        val columnsInfoList: ArrayList<Bundle> =
            params.getParcelableArrayList("pa_news_columns_array_key") ?: return
        adapter.updateItems(params.getReceiverId() ?: return, columnsInfoList)
        binding.mssListView.visibility = View.VISIBLE
        // Runs after the new items are in place and params is set, so the reported range reads
        // this bind's data.
        exposureDetector.performStat()
    }

    companion object {
        /**
         * Posts MMS_MORE_CLICK with the entire section Bundle, including its columns array, merged
         * after the event name; without a receiver id nothing is sent.
         */
        private fun postMoreClick(model: Bundle, view: View) {
            val receiverId = model.getReceiverId() ?: return
            val event = HomeEvent.MMS_MORE_CLICK
            val observable = LiveEventBus.get<Any>(receiverId)
            val eventBundle = Bundle()
            eventBundle.putString(HomeEvent::class.simpleName, event.name)
            eventBundle.putAll(model)
            logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }
}
