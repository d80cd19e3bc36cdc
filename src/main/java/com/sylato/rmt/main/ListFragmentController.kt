/*
 * Base for controllers that drive a fragment's list view through a list binding. Subclasses supply
 * their own release, plus an adapter notifier and footer controller, either of which may be null.
 */
package com.sylato.rmt.main

import com.sylato.rmt.BaseAdapterNotifier
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.FragmentBaseListBinding
import com.sylato.rmt.ui.common.RvFooterController

abstract class ListFragmentController(
    protected val fragment: BaseFragment,
    protected var listBinding: FragmentBaseListBinding
) {

    /**
     * Detaches decorations, layout manager and adapter so the list can be set up again.
     */
    open fun resetRecyclerView() {
        listBinding.listContentContainer.apply {
            // Remove from the end so the remaining indices stay valid.
            for (i in itemDecorationCount - 1 downTo 0) {
                removeItemDecorationAt(i)
            }
            layoutManager = null
            adapter = null
        }
    }

    abstract fun release()

    abstract fun createAdapterNotifier(): BaseAdapterNotifier?

    abstract fun createFooterController(): RvFooterController?

}
