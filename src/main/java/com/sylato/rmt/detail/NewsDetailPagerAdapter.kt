/*
 * Supplies ViewPager2 with one detail fragment per Bundle held by the nested Notifier, whose list
 * size sets the page count; each page also receives the starting receiver id.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sylato.rmt.BaseAdapterNotifier

class NewsDetailPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val startReceiverId: String?,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    val notifier = Notifier(this)

    override fun createFragment(position: Int): Fragment {
        val itemData: Bundle? = notifier.getItem(position)
        // A position with no Bundle still yields a page, built with the no-argument constructor
        // and without the receiver id.
        return itemData?.run { NewsDetailFragment.newInstance(this, startReceiverId) } ?: NewsDetailFragment()
    }

    override fun getItemCount(): Int {
        return notifier.list.size
    }

    class Notifier(
        adapter: NewsDetailPagerAdapter,
    ) : BaseAdapterNotifier(adapter)

}
