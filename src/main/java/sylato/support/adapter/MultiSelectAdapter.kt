/*
 * Wraps another RecyclerView adapter to add a multi-select mode: item data and lifecycle calls go
 * to the inner adapter, holders of selectable view types are decorated, and the selected positions
 * are kept here. Selection actions change selectionMode, changeType and the selection map, update
 * the menu bar's count, tell the selection listener, and then refresh rows. onBindViewHolder reads
 * that state back and gives each decorated holder a SelectableContext. The menu bar gets this
 * adapter as its controller in init. Changes in the inner adapter reach the RecyclerView through
 * dataObserver only while this adapter is attached.
 */
package sylato.support.adapter

import android.view.View
import android.view.ViewGroup
import androidx.collection.SimpleArrayMap
import androidx.core.app.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import sylato.support.adapter.base.ViewHolderDecorator
import sylato.support.adapter.multiselect.viewholder.SelectableViewHolder
import sylato.support.adapter.multiselect.viewholder.SelectableViewHolderFactory
import sylato.support.adapter.select.SelectListener
import sylato.support.adapter.select.SelectableContext
import sylato.support.adapter.select.menubar.BaseMenuBar
import sylato.support.adapter.select.menubar.MenuBar
import sylato.support.adapter.select.menubar.MenuController

class MultiSelectAdapter(
    private val adapter: Adapter<ViewHolder>,
    private val selectionCallback: SelectListener?,
    private val popupToolbar: BaseMenuBar,
    private val nonSelectableViewTypes: Array<Int>?,
    private val decorateFactory: ViewHolderDecorator<MultiSelectAdapter>,
) : Adapter<ViewHolder>(), MenuController {
    // 选择模式：1 未进入选择，2 选择中，4 禁止选择
    var selectionMode = 1
        private set
    // 状态变化类型：1 默认，2 退出选择，4 进入选择，8 切换选中，16 选中单项
    private var changeType = 1
    // Single-row change: the position and type are applied once, when that row is bound.
    private var rowChangePosition = -1
    private var rowChangeType = 1
    /**
     * Keys are adapter positions and only true values are stored, because deselecting removes the
     * key, so size() is the selected count. Positions are not shifted when the inner adapter
     * inserts or removes items.
     */
    private val selectedPositions = SimpleArrayMap<Int, Boolean>()
    /**
     * Repeats each notification from the inner adapter on this adapter; a moved range is reported
     * as one item moving from fromPosition to toPosition.
     */
    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            this@MultiSelectAdapter.notifyItemRangeChanged(
                positionStart,
                itemCount
            )
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(
                positionStart,
                itemCount
            )
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
            this@MultiSelectAdapter.notifyItemMoved(
                fromPosition,
                toPosition
            )

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
            this@MultiSelectAdapter.notifyItemRangeRemoved(
                positionStart,
                itemCount
            )

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            this@MultiSelectAdapter.notifyItemRangeChanged(
                positionStart,
                itemCount,
                payload
            )
    }

    /**
     * Set on attach and cleared on detach; setOwnerRecyclerView does nothing while it is null.
     */
    private var recyclerView: RecyclerView? = null


    init {
        popupToolbar.setMenuController(this)
    }

    /**
     * Builds a MenuBar from the activity and the visibility listener; by default no view type is
     * excluded from selection, and holders are decorated by SelectableViewHolderFactory.
     */
    constructor(
        activity: ComponentActivity,
        adapter: Adapter<ViewHolder>,
        selectionCallback: SelectListener?,
        onMenuBarVisibilityChangedListener: (View, Boolean) -> Unit,
        nonSelectableViewTypes: Array<Int>? = arrayOf(),
        decorateFactory: ViewHolderDecorator<MultiSelectAdapter> = SelectableViewHolderFactory(),
    ) : this(
        adapter,
        selectionCallback,
        MenuBar(activity, listener = onMenuBarVisibilityChangedListener),
        nonSelectableViewTypes,
        decorateFactory
    )

    override fun getItemCount(): Int = adapter.itemCount

    // Rows are bound on the inner holders, so their bindingAdapterPosition is resolved against the wrapped adapter.
    override fun findRelativeAdapterPositionIn(adapter: Adapter<out ViewHolder>, viewHolder: ViewHolder, localPosition: Int): Int =
        if (adapter === this.adapter) localPosition else super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition)

    override fun getItemViewType(position: Int): Int =
        adapter.getItemViewType(position)


    override fun getItemId(position: Int): Long =
        adapter.getItemId(position)

    /**
     * The inner adapter gets back the holder it created: the wrapped one for decorated holders,
     * otherwise the holder itself.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        adapter.onViewRecycled((holder as? SelectableViewHolder)?.wrappedHolder ?: holder)
    }

    /**
     * The observer is registered here and removed on detach, which keeps it from being registered
     * more than once per attach.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        adapter.onAttachedToRecyclerView(recyclerView)
        adapter.registerAdapterDataObserver(dataObserver)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adapter.onDetachedFromRecyclerView(recyclerView)
        adapter.unregisterAdapterDataObserver(dataObserver)
        this.recyclerView = null
    }

    /**
     * 通过反射将 ViewHolder 的 mOwnerRecyclerView 指向当前的 RecyclerView
     */
    private fun setOwnerRecyclerView(holder: ViewHolder) {
        // Any exception from the field lookup or the write is printed and swallowed, so binding
        // goes on.
        try {
            if (recyclerView != null) {
                val mOwnerRecyclerView = ViewHolder::class.java.getDeclaredField("mOwnerRecyclerView")
                mOwnerRecyclerView.isAccessible = true
                mOwnerRecyclerView[holder] = recyclerView
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 如果该 viewType 不可选，那么不经过包装直接返回
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // The inner holder is always created first. Types in nonSelectableViewTypes return it
        // unchanged, and every other type, or every type when the list is null, is wrapped by
        // decorateFactory.
        val wrapped = adapter.onCreateViewHolder(viewGroup, viewType)
        return nonSelectableViewTypes?.takeIf { viewType in it }
            ?.let { wrapped }
            ?: decorateFactory.decorate(wrapped, this, viewGroup)
    }

    /**
     * Undecorated holders are bound directly on the inner adapter. Decorated holders bind the
     * wrapped holder first and then, for selectable positions only, get the checked flag, the mode
     * and the change type.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (viewHolder !is SelectableViewHolder) {
            adapter.onBindViewHolder(viewHolder, position)
            return
        }
        setOwnerRecyclerView(viewHolder.wrappedHolder)
        adapter.bindViewHolder(viewHolder.wrappedHolder, position)
        if (isNonSelectable(position)) return
        val isChecked = selectedPositions.getOrDefault(position, false)
        // A pending single-row type is used once and then cleared. Example: toggleSelection(3)
        // records row 3 with type 8; row 3 binds with 8, and any other row bound meanwhile gets
        // changeType, which toggleSelection has already set back to 1.
        val type = if (position == rowChangePosition) rowChangeType.also { rowChangePosition = -1 } else changeType
        viewHolder.applySelectableContext(SelectableContext(isChecked, selectionMode, type))
    }

    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        super.onFailedToRecycleView(holder)
        return adapter.onFailedToRecycleView((holder as? SelectableViewHolder)?.wrappedHolder ?: holder)
    }

    /**
     * Keeps the flag the same on both adapters, since this adapter's ids come from the inner
     * adapter's getItemId.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
        adapter.setHasStableIds(hasStableIds)
    }

    /**
     * Position -1 refreshes every row with changeType. Any other position refreshes only that row
     * and records it so its type is applied once in onBindViewHolder.
     */
    private fun notifyStateChanged(position: Int, changeType: Int, selectionMode: Int) {
        this.changeType = changeType
        this.selectionMode = selectionMode

        if (position == -1) {
            notifyDataSetChanged()
        } else {
            rowChangePosition = position
            rowChangeType = changeType
            notifyItemChanged(position)
        }
    }

    /**
     * Hides the bar, clears all selections and rebinds every row with change type 2 in mode 1.
     */
    private fun resetSelection() {
        popupToolbar.hide()
        selectedPositions.clear()
        notifyStateChanged(-1, 2, 1)
    }

    /**
     * Sets only the mode; the selection map and the rows on screen are left unchanged and nothing
     * is refreshed.
     */
    fun setSelectEnabled(selectState: Boolean) {
        selectionMode = if (selectState) 1 else 4
    }

    /**
     * Returns false and changes nothing unless in mode 2; otherwise the reset runs first and
     * onCancel is called after it.
     */
    override fun cancelSelection(): Boolean {
        if (selectionMode == 1 || selectionMode == 4) return false
        resetSelection()
        selectionCallback?.onCancel()
        return true
    }

    /**
     * The listener receives the selected positions before the reset clears them; reversing these
     * two steps would pass an empty list.
     */
    override fun delete() {
        if (selectionMode == 1 || selectionMode == 4) return
        selectionCallback?.onSelectionChanged(selectedPositionList)
        resetSelection()
    }

    /**
     * Selects every selectable position and rebinds all rows with change type 1, setting mode 2
     * whatever the current mode is.
     */
    override fun onAction() {
        for (i in 0 until itemCount) {
            if (isNonSelectable(i)) continue
            selectedPositions.put(i, true)
        }
        popupToolbar.onSelectCountChanged(selectedPositions.size(), selectableCount)
        notifyStateChanged(-1, 1, 2)
    }

    /**
     * Mode 4 matches neither branch, so the call does nothing.
     */
    fun toggleSelectionMode() {
        when (selectionMode) {
            1 -> enterSelectionMode()
            2 -> cancelSelection()
        }
    }

    /**
     * Ignored for non-selectable positions and outside mode 2. The listener gets onItemMoved on
     * deselect and onItemRangeChanged on select, each with the new count; removing the last
     * selection leaves the mode through cancelSelection, which also calls onCancel.
     */
    fun toggleSelection(position: Int) {
        if (isNonSelectable(position)) return
        if (selectionMode != 2) return
        val isSelected = selectedPositions.getOrDefault(position, false)
        if (isSelected) selectedPositions.remove(position)
        else selectedPositions.put(position, true)
        popupToolbar.onSelectCountChanged(
            selectedPositions.size(),
            selectableCount
        )
        if (isSelected) {
            selectionCallback?.onItemMoved(position, selectedPositions.size())
        } else {
            selectionCallback?.onItemRangeChanged(position, selectedPositions.size())
        }
        if (selectedPositions.size() <= 0) {
            cancelSelection()
        } else {
            notifyStateChanged(position, 8, 2)
            changeType = 1
        }
    }

    /**
     * Builds a new ascending list on each read, checking only positions from 0 until itemCount.
     */
    override val selectedPositionList: ArrayList<Int>
        get() {
            val selected = ArrayList<Int>()
            for (i in 0 until itemCount) {
                if (selectedPositions.get(i) == true) {
                    selected.add(i)
                }
            }
            return selected
        }

    /**
     * @return 不可选时返回 false，否则返回 true
     */
    fun selectItem(position: Int): Boolean {
        // 不可选，直接退出，不消费事件
        if (isNonSelectable(position)) return false

        // 进入选择模式
        when (selectionMode) {
            // enterSelectionMode clears the map first, so this path always ends with exactly this
            // one position selected; the row is rebound with type 16, then changeType goes back to
            // 1 for later binds.
            1 -> {
                enterSelectionMode()
                selectedPositions.put(position, true)

                selectionCallback?.onItemRangeChanged(position, selectedPositions.size())
                popupToolbar.onSelectCountChanged(selectedPositions.size(), selectableCount)
                notifyStateChanged(position, 16, 2)
                changeType = 1
            }

            // In mode 2 a call on any selectable position cancels the whole selection instead of
            // adding to it; in mode 4 nothing happens, but the method still returns true.
            2 -> cancelSelection()
        }
        return true
    }


    /**
     * Walks every item to count the positions whose view type is not excluded, so the cost grows
     * with itemCount.
     */
    override val selectableCount: Int
        get() {
            var selectable = 0
            for (i in 0 until itemCount) {
                if (isNonSelectable(i)) continue
                selectable++
            }
            return selectable
        }

    /**
     * A null or empty exclusion list makes every position selectable; otherwise the position must
     * be valid for the inner adapter's getItemViewType.
     */
    fun isNonSelectable(position: Int): Boolean {
        nonSelectableViewTypes ?: return false
        if (nonSelectableViewTypes.isEmpty()) return false
        val itemType = getItemViewType(position)
        return itemType in nonSelectableViewTypes
    }

    /**
     * Runs only from mode 1: the map is cleared before the bar shows a count of 0, every row is
     * rebound with change type 4 in mode 2, and onStart is called last.
     */
    override fun enterSelectionMode() {
        if (selectionMode == 2 || selectionMode == 4) return

        selectedPositions.clear()
        popupToolbar.show()
        popupToolbar.onSelectCountChanged(selectedPositions.size(), selectableCount)
        notifyStateChanged(-1, 4, 2)
        selectionCallback?.onStart()
    }
}
