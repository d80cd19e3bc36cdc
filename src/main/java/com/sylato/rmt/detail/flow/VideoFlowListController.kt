/*
 * Builds a two-column staggered video grid for a list fragment and gives ListFragmentController
 * its adapter data store and footer controller. Everything is created in release(), so both create
 * overrides return null until it has run.
 */
package com.sylato.rmt.detail.flow

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.FragmentBaseListBinding
import com.sylato.rmt.main.ListFragmentController
import com.sylato.rmt.ui.common.RvFooterController

class VideoFlowListController(fragment: BaseFragment, listBinding: FragmentBaseListBinding) :
    ListFragmentController(fragment, listBinding) {

    private var adapter: VideoFlowAdapter? = null

    private var footerController: RvFooterController? = null

    override fun createFooterController() = footerController

    override fun createAdapterNotifier() = adapter?.dataStore

    @SuppressLint("WrongConstant")
    override fun release() {
        val list = listBinding.listContentContainer
        // Two vertical spans. The gap strategy lets items move between columns to close gaps left
        // by uneven heights.
        list.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }
        list.setHasFixedSize(true)
        list.addItemDecoration(VideoFlowItemDecoration())
        val flowAdapter = VideoFlowAdapter()
        adapter = flowAdapter
        // The footer reads the list lazily through the current adapter's data store rather than a
        // snapshot.
        val rvFooterController = RvFooterController(flowAdapter) {
            adapter?.dataStore?.list
        }
        footerController = rvFooterController
        list.adapter = flowAdapter
    }
}
