/*
 * Runs a multi-select edit mode over the subscription list. A long press enters edit mode, selects
 * the pressed row, shows the edit menus and switches the adapter to mode 2. The menu's quit action
 * restores the saved mode, clears the selection and re-enables only the drag and swipe options
 * that suspendFlags turned off. The delete action sends the selected block ids to the view model
 * and removes those rows when the first result handler runs. The menu helper is created once and
 * reused, so each entry must be followed by a quit.
 */
package com.sylato.rmt.subscription.user

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.sylato.rmt.R
import com.sylato.rmt.ResultDispatcher
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.SubscriptionItemModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import sylato.support.toast.ToastMaker

class EditSubActionHelper(
    private val adapter: UserSubscriptionAdapter,
    private val attachFragment: UserSubscriptionFragment,
    private val attachActivity: ComponentActivity,
    private val subscriptionList: ViewGroup,
    private val toggleEditCallback: (Boolean) -> Unit
) {
    // Adapter mode restored when leaving edit mode.
    private var editMode = 0
    /**
     * Gates for suspendFlags: the select flag gates both kinds of drag, and the sticky flag gates
     * swipe.
     */
    private var supportsStickyFlag = false
    private var supportsSelectFlag = false
    /**
     * Set only when suspendFlags turns an option off, and cleared when resumeFlags turns it back
     * on.
     */
    private var restoreLongPressDrag = false
    private var restoreHandleDrag = false
    private var restoreSwipe = false

    /**
     * Created on the first entry to edit mode and reused afterwards; until then, setMenuState does
     * nothing.
     */
    private var editSubMenuHelper: EditSubMenuHelper? = null
    /**
     * Resolved on the first getViewModel call, scoped to the fragment's own ViewModelStore through
     * the two provider objects.
     */
    private val viewModelLazy = attachFragment.createViewModelLazy(
        UserSubViewModel::class,
        ViewModelStoreProvider(FragmentProvider(attachFragment))
    )

    init {
        // A long press toggles the row's selection rather than always selecting it, so a long
        // press on a row that is already selected deselects it.
        adapter.mItemLongClickListener = FlexibleAdapter.OnItemLongClickListener { position: Int ->
            logInfo("EditSubActionHelper OnItemLongClickListener position:$position")
            toggleEditCallback(true)
            enterEditMode(attachActivity, subscriptionList)
            adapter.toggleSelection(position)
            // With a payload, RecyclerView gets a partial bind of this row instead of a full
            // rebind.
            adapter.notifyItemChanged(position, "only_toggle_selection_flag")
        }
    }

    private fun suspendFlags() {
        if (supportsSelectFlag && adapter.isLongPressDragEnabled()) {
            this@EditSubActionHelper.restoreLongPressDrag = true
            adapter.setLongPressDragEnabled(false)
        }
        if (supportsSelectFlag && adapter.isHandleDragEnabled()) {
            this@EditSubActionHelper.restoreHandleDrag = true
            adapter.setHandleDragEnabled(false)
        }
        if (supportsStickyFlag && adapter.isSwipeEnabled()) {
            this@EditSubActionHelper.restoreSwipe = true
            adapter.setSwipeEnabled(false)
        }
    }

    /**
     * For example, selected positions [1, 3] with pks "a" and "b" give "a,b". An empty selection
     * shows the nothing-selected toast. If no selected item yields a pk, nothing is sent and no
     * toast is shown.
     */
    private fun doDelete() {
        logInfo("UserSub doDelete selectedPositions:${adapter.selectedPositions}")
        adapter.selectedPositions.takeIf {
            it.isNotEmpty()
        }?.let { selectedItems ->
            val selectedBlockIds = StringBuilder()
            selectedItems.forEachIndexed { index, i ->
                (adapter.getItem(i) as? UserSubBlockItem)
                    ?.getItemData()?.getParcelable<SubscriptionItemModel>("p_block_item_obj_key")
                    ?.pk?.let {
                    selectedBlockIds.append(it)
                    if (adapter.selectedPositions.size - 1 != index) {
                        selectedBlockIds.append(",")
                    }
                }
            }
            selectedBlockIds.takeIf {
                it.isNotBlank()
            }?.also {
                logInfo("doDelete selectedBlockIds:${selectedBlockIds}")
                getViewModel()
                    .removeSubscription(blockIds = selectedBlockIds.toString())
                    .observe(attachFragment.viewLifecycleOwner, Observer {
                        ResultDispatcher.dispatch(it, {
                            // The selection is read again when the result arrives, not captured
                            // when the request was made.
                            adapter.removeItems(adapter.selectedPositions, Payload.CHANGE)
                            computeSelectionState { isBlockListEmpty, isHeaderAbsent ->
                                if (isBlockListEmpty) {
                                    // The tip moves below the carousel when a header item remains.
                                    attachFragment.loadingBinding.showUserSubEmptyTip(hasCarousel = !isHeaderAbsent)
                                }
                            }
                        }, { errorMsg ->
                            ToastMaker.makeText(
                                attachActivity, errorMsg, 0
                            ).show()
                        }, DeleteErrorLogger
                        )
                    })
            }
        } ?: ToastMaker.makeTextFromResource(
            attachActivity,
            R.string.nothing_selected_sub_tip,
            0
        ).show()
    }

    private fun resumeFlags() {
        if (this@EditSubActionHelper.restoreLongPressDrag) {
            this@EditSubActionHelper.restoreLongPressDrag = false
            adapter.setLongPressDragEnabled(true)
        }
        if (this@EditSubActionHelper.restoreHandleDrag) {
            this@EditSubActionHelper.restoreHandleDrag = false
            adapter.setHandleDragEnabled(true)
        }
        if (this@EditSubActionHelper.restoreSwipe) {
            this@EditSubActionHelper.restoreSwipe = false
            adapter.setSwipeEnabled(true)
        }
    }

    // Reports whether the adapter holds no block item and whether it holds no header item.
    private fun computeSelectionState(callback: ((Boolean, Boolean) -> Unit)) {
        // indexOfLast returns -1 when no item has the type, so both flags are true when the
        // adapter is empty.
        callback((0 until adapter.itemCount).indexOfLast {
            adapter.getItemViewType(it) == UserSubscriptionAdapter.ItemType.BlockItem.itemType
        }.let {
            it == -1
        }, (0 until adapter.itemCount).indexOfLast {
            adapter.getItemViewType(it) == UserSubscriptionAdapter.ItemType.HeaderItem.itemType
        }.let {
            it == -1
        })
    }

    private fun enterEditMode(
        activity: ComponentActivity, group: ViewGroup
    ) {
        // The quit lambda restores the adapter before telling the owner that edit mode has ended.
        val menuHelper = this.editSubMenuHelper ?: EditSubMenuHelper(
            mAttachActivity = activity,
            mSubscriptionLv = group, mDoQuitEdit = {
                restoreAdapterState()
                toggleEditCallback(false)
            }, mDoDelete = ::doDelete
        ).also {
            this.editSubMenuHelper = it
        }
        adapter.apply {
            menuHelper.showEditMenus()
            // The mode is set before the rebind, so the block rows draw in their edit state.
            setMode(2)
            this@EditSubActionHelper.refreshBlockItems()
            this@EditSubActionHelper.suspendFlags()
        }
    }

    private fun getViewModel(): UserSubViewModel {
        return viewModelLazy.value
    }

    /**
     * Rebinds only block rows, and the header keeps its current view.
     */
    private fun refreshBlockItems() {
        (0 until adapter.itemCount).forEach {
            if (adapter.getItemViewType(
                    it
                ) == UserSubscriptionAdapter.ItemType.BlockItem.itemType
            ) {
                adapter.notifyItemChanged(it, "only_toggle_selection_flag")
            }
        }
    }

    private fun restoreAdapterState() {
        adapter.run {
            setMode(this@EditSubActionHelper.editMode)
            // The selection is cleared before the rebind, so no row still shows itself as
            // selected.
            clearSelection()
            this@EditSubActionHelper.refreshBlockItems()
            this@EditSubActionHelper.resumeFlags()
        }
    }

    fun setMenuState(state: Boolean) {
        // Safe to call before edit mode is first entered; it does nothing then.
        editSubMenuHelper?.setMenuButtonsEnabled(state)
    }
}
