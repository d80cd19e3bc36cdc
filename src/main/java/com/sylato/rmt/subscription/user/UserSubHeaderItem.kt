/*
 * Binds a full-width banner row at the top of the subscription list, using a Bundle that holds a
 * list of page Bundles. Those pages feed a looping ViewPager2 with a dot indicator. Each bind
 * builds a new BannerLoopAdapter from the list, jumps to its starting position and sizes the
 * indicator. It then swaps in a fresh page-change callback, which the view holder remembers so the
 * previous one can be unregistered first.
 */
package com.sylato.rmt.subscription.user

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemUserSubscriptionBannerBinding
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.subscription.banner.BannerLoopAdapter
import com.sylato.rmt.subscription.banner.EndlessLoopAdapter
import com.sylato.rmt.subscription.banner.OnIndicatorPageChangeCallback
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class UserSubHeaderItem(itemData: Bundle) :
    AppFlexibleItem<UserSubHeaderItem.UserSubHeaderViewHolder>(itemData) {
    class UserSubHeaderViewHolder(
        itemView: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(itemView, adapter) {
        val binding = ItemUserSubscriptionBannerBinding.bind(itemView)
        /**
         * Holds the callback registered in the last bind, so the next bind can remove it and
         * callbacks do not pile up on a reused pager.
         */
        var pageCallback: ViewPager2.OnPageChangeCallback? = null

        init {
            // Full span makes the banner fill the whole row, in line with getSpanSize.
            setFullSpan(true)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_user_subscription_banner
    }

    override fun getItemViewType(): Int {
        return UserSubscriptionAdapter.ItemType.HeaderItem.itemType
    }

    override fun isSelectable(): Boolean {
        // Not selectable, so selection in the adapter skips the banner.
        return false
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        // Taking every span keeps the banner on its own row; block items after it subtract one
        // from their position when a header is present.
        return spanCount
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): UserSubHeaderViewHolder {
        return UserSubHeaderViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: UserSubHeaderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val binding = holder.binding

        // When the list key is absent nothing is rebound, and the holder keeps its previous pager
        // state.
        getItemData().getParcelableArrayList<Bundle>("pa_user_header_list_key")?.let {

            val adapter: EndlessLoopAdapter<Bundle> = BannerLoopAdapter().apply {
                getItems().addAll(it)
            }

            with(binding) {
                pager.isNestedScrollingEnabled = true
                pager.adapter = adapter

                // Keep an enclosing ViewPager2 from intercepting the banner's touch events
                pager.setOnTouchListener { v, event ->
                    logDebug("UserSubHeaderItem setOnTouchListener")
                    // Only the pager's grandparent is checked; when it is a ViewPager2 it is told
                    // not to intercept, and the listener returns true.
                    var rootParent = pager.parent?.parent
                    if (rootParent is ViewPager2) {
                        logDebug("UserSubHeaderItem rootParent is ViewPager2")
                        rootParent.requestDisallowInterceptTouchEvent(true)
                    }
                    true
                }

                adapter.getInitialPosition().let { initPosition ->
                    logDebug("UserSubHeaderItem initPosition:${initPosition} list size:${it.size}")
                    // The jump is not animated, so the first frame already shows the initial page
                    // instead of scrolling to it.
                    pager.setCurrentItem(initPosition, false)
                }

                // The indicator counts the real items, not the looped count that the pager sees.
                indicator.setDotItemCount(adapter.getRealItemCount())

                val receiveId =
                    getItemData().getString("s_banner_event_receiver_identity_key")

                holder.pageCallback?.let { old -> pager.unregisterOnPageChangeCallback(old) }
                // The callback receives the indicator, the adapter and the receiver id, which is
                // null when the Bundle lacks that key.
                pager.registerOnPageChangeCallback(
                    OnIndicatorPageChangeCallback(
                        binding.indicator,
                        adapter,
                        receiveId
                    ).also { cb -> holder.pageCallback = cb }
                )
            }
        }
    }
}
