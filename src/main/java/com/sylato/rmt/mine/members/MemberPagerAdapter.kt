/*
 * Hosts one MemberListFragment per page of a ViewPager2, with the page count and each page's
 * arguments taken from the list held by its PagerNotifier.
 */
package com.sylato.rmt.mine.members

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sylato.rmt.BaseAdapterNotifier

class MemberPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val notifier = PagerNotifier(this)

    fun getNotifier() = notifier

    /**
     * The item's entries are merged into the new fragment's arguments. A missing item yields a
     * fragment with no arguments, and a failed merge is only printed.
     */
    override fun createFragment(position: Int): Fragment = notifier.getItem(position)?.let {
        MemberListFragment().apply {
            try {
                (arguments ?: Bundle()).also { b ->
                    b.putAll(it)
                    arguments = b
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } ?: MemberListFragment()

    override fun getItemCount(): Int = notifier.list.size

    class PagerNotifier(adapter: MemberPagerAdapter) : BaseAdapterNotifier(adapter)
}
