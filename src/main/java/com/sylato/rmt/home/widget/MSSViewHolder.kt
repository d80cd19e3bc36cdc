/*
 * Binds one home column: a title, a More button shown by a flag, and a horizontal list. The list's
 * item Bundles go to MSSItemAdapter together with the receiver id from params. An
 * RvItemsExposureDetector on that list calls ExposureCallback with position ranges; the callback
 * gathers those items' show-stat urls and posts them as CAROUSEL_ITEM_SELECTED. More posts
 * MMS_MORE_CLICK with the whole column params, and every event goes to the LiveEventBus channel
 * named by the receiver id.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.base.widget.rv.HorizontalLinearItemDecoration
import com.sylato.rmt.databinding.ItemMssBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.ui.common.RvItemsExposureDetector
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class MSSViewHolder(
    parent: ViewGroup,
    context: Context = parent.context
) : ViewBindingViewHolder<ItemMssBinding>(
    ItemMssBinding.inflate(
        LayoutInflater.from(context),
        parent,
        false
    )
) {

    /**
     * An inner class, so it reads the params of the holder's latest bind; nothing is posted before
     * the first onBind.
     */
    inner class ExposureCallback : (Int, Int) -> Unit {

        override fun invoke(start: Int, end: Int) {
            reportExposure(start, end)
        }

        // Collects the show-stat urls of the exposed range and posts them to the receiver
        fun reportExposure(start: Int, end: Int) {
            val receiveUiId = this@MSSViewHolder.params?.getReceiverId() ?: return
            val showUrls = arrayListOf<String>()

            (start..end).forEach {
                this@MSSViewHolder.params
                    ?.getParcelableArrayList<Bundle>("pa_mss_columns_array_key")
                    ?.getOrNull(it)
                    ?.getStringArrayList("pal_stat_show_urls")
                    ?.run {
                        showUrls.addAll(this)
                    }
            }

            val event = HomeEvent.CAROUSEL_ITEM_SELECTED
            val statBundle = Bundle()
            statBundle.putStringArrayList("pal_stat_show_urls", showUrls)
            val observable = LiveEventBus.get<Any>(receiveUiId)
            val eventBundle = Bundle()
            eventBundle.putString(HomeEvent::class.simpleName, event.name)
            // Unlike the click events, only the url list is sent, not the column params.
            eventBundle.putAll(statBundle)
            logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiveUiId ")
            observable.post(eventBundle)
        }

    }

    /**
     * One child adapter and one detector per holder, kept across binds.
     */
    private val itemAdapter = MSSItemAdapter()

    private val exposureDetector = RvItemsExposureDetector(ExposureCallback())

    private var params: Bundle? = null

    override fun onBind(params: Bundle): Unit = with(binding) {
        // Stored first so that exposure reports fired during this bind read the new column.
        this@MSSViewHolder.params = params
        mssTitle.text = params.getString("s_mss_columns_title_key")

        mssMore.run {
            visibility = if (params.getBoolean("b_more_ui_visible_key"))
                View.VISIBLE
            else
                View.GONE

            setOnClickListener {
                onMoreClick(params, it)
            }
        }

        mssListView.run {

            params.getParcelableArrayList<Bundle>("pa_mss_columns_array_key")
                ?.takeIf { it.isNotEmpty() }
                ?.run {
                    visibility = View.VISIBLE
                    itemAdapter.updateItems(
                        params.getReceiverId() ?: return@with,
                        this
                    )
                    // Runs after the adapter holds the new items.
                    exposureDetector.performStat()
                }
                ?:
                run {
                    visibility = View.GONE
                }
        }
    }

    private fun onMoreClick(params: Bundle, view: View) {
        val receiverId = params.getReceiverId() ?: return

        val event = HomeEvent.MMS_MORE_CLICK
        val observable = LiveEventBus.get<Any>(receiverId)
        val eventBundle = Bundle()
        eventBundle.putString(HomeEvent::class.simpleName, event.name)
        eventBundle.putAll(params)
        logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
        logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
        observable.post(eventBundle)
    }

    /**
     * Declared after itemAdapter and exposureDetector, and Kotlin runs initializers in order, so
     * both exist when this block uses them.
     */
    init {
        binding.mssListView.run {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            overScrollMode = View.OVER_SCROLL_NEVER
            val margin = context.resources.getDimensionPixelOffset(R.dimen.mss_item_spacing)
            val firstMargin = context.resources.getDimensionPixelOffset(R.dimen.mss_item_first_spacing)
            addItemDecoration(HorizontalLinearItemDecoration(margin, firstMargin, firstMargin))

            // Attached once per holder, so the detector follows this list through every later
            // bind.
            exposureDetector.attach(this)
        }
    }
}
