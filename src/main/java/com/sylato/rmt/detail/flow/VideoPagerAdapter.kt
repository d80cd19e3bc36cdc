/*
 * Serves ViewPager2 one player fragment per bundle in a list that the adapter hands out for
 * in-place edits. Each fragment gets its own copy of its bundle as arguments.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One VerticalPlayerFragment per page bundle; VideoPagerDataUpdater edits the list.
 */
class VideoPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val items = ArrayList<Bundle>()

    fun getItems(): MutableList<Bundle> = items

    fun getBundle(position: Int): Bundle? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    /**
     * Copying the bundle keeps changes to a fragment's arguments out of the shared list.
     */
    override fun createFragment(position: Int): Fragment =
        VerticalPlayerFragment().apply { arguments = Bundle(items[position]) }
}
