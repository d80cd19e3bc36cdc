/*
 * Builds ViewPager2 pages from a list of Bundles, one per page. The integer in each Bundle under
 * the tab-type key selects the fragment class through LiveTabType.fromCode. The Bundle's entries
 * become that fragment's arguments, and its string title entry is read by getItemTitle.
 */
package com.sylato.rmt.live.main

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sylato.rmt.main.NewsListEmptyFragment
import com.sylato.rmt.main.NewsWebContainerFragment

import java.util.ArrayList

class LiveTabAdapter(
    private val mDataArray: ArrayList<Bundle>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return when (LiveTabType.fromCode(getItemViewType(position))) {
            LiveTabType.HostTab -> {
                LiveTabFragment().apply {
                    try {
                        // Keeps any arguments the fragment already has, or starts a new Bundle,
                        // then merges in this tab's entries, overwriting matching keys.
                        arguments = (arguments ?: Bundle()).apply {
                            putAll(mDataArray[position])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            LiveTabType.UserTab -> {
                LiveTabFragment().apply {
                    try {
                        arguments = (arguments ?: Bundle()).apply {
                            putAll(mDataArray[position])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            LiveTabType.WebTab -> {
                NewsWebContainerFragment().apply {
                    try {
                        arguments = (arguments ?: Bundle()).apply {
                            putAll(mDataArray[position])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // This fragment receives no tab Bundle, so it gets no arguments.
            LiveTabType.UnknownTab -> {
                NewsListEmptyFragment()
            }
        }
    }

    override fun getItemCount(): Int = mDataArray.size

    /**
     * Out-of-range positions and Bundles lacking the type key both yield UnknownTab's code; e.g.
     * position 5 of a three-item list returns UnknownTab.code.
     */
    override fun getItemViewType(position: Int): Int {
        val tabBundle = mDataArray.getOrNull(position)
        return tabBundle?.getInt("i_live_tab_type_key", LiveTabType.UnknownTab.code)
            ?: LiveTabType.UnknownTab.code
    }

    /**
     * Returns null when the position is out of range or no title string is stored.
     */
    fun getItemTitle(position: Int): String? {
        val tabBundle = mDataArray.getOrNull(position)
        return tabBundle?.getString("s_item_title_name_key")
    }


}
