/*
 * Shows an editable grid of tab items whose order can be changed by dragging. The view model's
 * listData drives the screen: onListUpdated swaps the adapter's data, updates the footer, and
 * locks or unlocks dragging from the list's editable flag. A drag move is first checked by the
 * adapter's notifier, and only an accepted swap is passed to viewModel.moveItem, so both orders
 * stay in step. Bundles posted on the event bus under identityValue are read as an ItemAction and
 * handed to viewModel.dispatchEvent.
 */
package com.sylato.rmt.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentTopTabsEditBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.extensions.setTitleText
import com.sylato.rmt.ui.common.RvFooterController
import sylato.support.adapter.TouchableAdapter
import sylato.support.adapter.createTouchableAdapter
import sylato.support.adapter.base.IdentityViewHolderDecorator

class TabsEditFragment : BaseFragment() {

    private var binding: FragmentTopTabsEditBinding? = null
    private val viewModel: TabsEditViewModel by viewModels()
    private val tabsAdapter = TabsEditAdapter()
    private var touchAdapter: TouchableAdapter? = null
    private var footerController: RvFooterController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate rather than in a view callback, so it is not repeated when only
        // the view is rebuilt.
        viewModel.setData(identityValue, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val binding = FragmentTopTabsEditBinding.inflate(inflater, container, false)
        this.binding = binding
        // The toolbar views belong to the same inflated layout and are reached through a second
        // binding on its root.
        val toolbar = ViewBaseToolbarBinding.bind(binding.root)
        toolbar.appToolbarNavBtn.setOnClickListener { activity?.finish() }
        toolbar.setTitleText(getString(R.string.tab_edit_title))
        val recyclerView = binding.listContentContainer

        // The side padding is the list margin minus the item margin, so padding plus item margin
        // equals the list margin. For example, a list margin of 16px and an item margin of 4px
        // give 12px of padding, and the item edges line up at 16px.
        val spacing = recyclerView.resources.let {
            it.getDimensionPixelOffset(R.dimen.list_item_margin_horizontal) -
                    it.getDimensionPixelOffset(R.dimen.tab_edit_common_item_margin)
        }
        recyclerView.setPaddingRelative(
            spacing,
            recyclerView.paddingTop,
            spacing,
            recyclerView.paddingBottom
        )

        recyclerView.itemAnimator = DefaultItemAnimator()
        val adapter = tabsAdapter.createTouchableAdapter(
            arrayOf(20),
            IdentityViewHolderDecorator(),
            4.0f
        ) { _, source, target ->
            val sourcePos = source.bindingAdapterPosition
            val targetPos = target.bindingAdapterPosition
            // The lambda returns this value to say whether the drag move was accepted.
            val result = tabsAdapter.notifier.swapIfEditing(sourcePos, targetPos)
            if (result) {
                viewModel.moveItem(sourcePos, targetPos)
            }
            result
        }.apply {
            // Dragging stays locked until a list update reports the list as editable.
            dragLocked = true
        }
        touchAdapter = adapter
        // The list is read through a lambda, so the footer sees the data current after each
        // replaceData call.
        footerController = RvFooterController(adapter) {
            tabsAdapter.notifier.list
        }
        recyclerView.adapter = adapter
        // With four spans, an ordinary item takes one cell, so four items fit in each row.
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 4, GridLayoutManager.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of UI type 21 or 106 take the whole row
            override fun getSpanSize(position: Int): Int = when (tabsAdapter.notifier.getItem(position)
                ?.getInt("i_item_ui_type_key")) {
                // This value must match the span count given to the GridLayoutManager for the item
                // to fill the row.
                21 -> 4
                106 -> 4
                else -> 1
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onListUpdated lives in the companion object, so the fragment is passed to it explicitly.
        viewModel.listData.observe(viewLifecycleOwner) { onListUpdated(this, it) }

        // Tied to the view lifecycle under identityValue, so a recreated view does not add a
        // second observer. Values that are not a Bundle are ignored.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            // Because this is false, the key is left in the bundle and dispatchEvent receives the
            // bundle unchanged.
            val removeAfterRead = false
            // The event name is stored under the enum's class name
            val event = runCatching {
                // A missing key gives null. A name that matches no ItemAction constant makes
                // enumValueOf throw, runCatching turns that into null, and the event is ignored.
                val key = ItemAction::class.simpleName
                value.getString(key)?.let {
                    if (removeAfterRead) {
                        value.remove(key)
                    }
                    enumValueOf<ItemAction>(it)
                }
            }.getOrNull()
            if (event != null) {
                logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                // The whole bundle is passed on so the view model can read any extra fields sent
                // with the action.
                viewModel.dispatchEvent(event, value, this)
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These references point into the destroyed view. The null-safe calls in onListUpdated and
        // updateFooter tolerate them being null.
        binding = null
        footerController = null
    }

    companion object {
        /**
         * Hides the footer while the list holds an add item, otherwise shows it as no more.
         */
        private fun updateFooter(list: List<Bundle>, fragment: TabsEditFragment) {
            // One item in the ADD state is enough to hide the footer.
            val addFooterState = list.find {
                it.getInt("i_item_state_type_key") == EditMode.ADD.type
            }
            if (addFooterState != null) {
                fragment.footerController?.hide()
            } else {
                fragment.footerController?.noMore()
            }
        }

        private fun onListUpdated(fragment: TabsEditFragment, value: Bundle) {
            // If the list key is missing, the adapter and footer keep their current state, but the
            // drag lock below is still updated.
            value.getParcelableArrayList<Bundle>("pa_list_ui_array_key")?.let { list ->
                fragment.tabsAdapter.notifier.replaceData(list)
                // Posting queues the footer update behind the current work on the view's message
                // queue. If the binding is already gone, the update is skipped.
                fragment.binding?.listContentContainer?.post { updateFooter(list, fragment) }
            }
            /**
             * 不是编辑状态,不可拖动,如果是编辑状态,则可以拖动
             */
            fragment.touchAdapter?.dragLocked =
                !value.getBoolean("b_is_list_editable_key")
        }
    }
}
