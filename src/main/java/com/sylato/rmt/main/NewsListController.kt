/*
 * Sets up the news list RecyclerView for a list fragment and hands its adapter notifier and footer
 * controller to ListFragmentController.
 */
package com.sylato.rmt.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.sylato.rmt.BaseAdapterNotifier
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.FragmentBaseListBinding
import com.sylato.rmt.ui.NewsListItemDecoration
import com.sylato.rmt.ui.adapter.NewsListAdapter
import com.sylato.rmt.ui.common.RvFooterController

class NewsListController(fragment: BaseFragment, listBinding: FragmentBaseListBinding) :
    ListFragmentController(fragment, listBinding) {

    /**
     * Both this and footerController stay null until release has run, so createFooterController
     * and createAdapterNotifier return null before then.
     */
    private var adapter: NewsListAdapter? = null

    private var footerController: RvFooterController? = null

    override fun createFooterController(): RvFooterController? {
        return footerController
    }

    override fun createAdapterNotifier(): BaseAdapterNotifier? {
        return adapter?.notifier
    }

    override fun release() {
        listBinding.listContentContainer.run {
            layoutManager = LinearLayoutManager(context)
            val lifeCycleOwner = fragment.viewLifecycleOwner
            // The footer controller wraps the same adapter and reads rows from its notifier's
            // list, so footer and rows share one data source.
            this@NewsListController.adapter = NewsListAdapter(lifeCycleOwner).also {
                footerController = RvFooterController(it) { it.notifier.list }
            }
            this.adapter = this@NewsListController.adapter
            addItemDecoration(NewsListItemDecoration(context))
        }
    }
}
