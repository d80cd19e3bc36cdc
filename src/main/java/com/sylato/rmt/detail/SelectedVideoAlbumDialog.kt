/*
 * Shows a bottom sheet listing album items given as Bundles, with a close button, an item count
 * and a scroll to the selected item. showWithItems copies the bundles, tags each with a UI type,
 * stores the height and then calls show(). onCreate, which the dialog runs on its first show,
 * reads those fields to size the root view and fill the RecyclerView, so the data has to be set
 * before show() is reached.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylato.rmt.R
import com.sylato.rmt.databinding.DialogSelectedVideoAlbumBinding
import com.sylato.rmt.ui.common.CenterLayoutManager

class SelectedVideoAlbumDialog(context: Context) :
    BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme) {

    private val bindingLazy = lazy {
        DialogSelectedVideoAlbumBinding.inflate(layoutInflater , null , false)
    }
    private val binding by bindingLazy

    private var layoutManager: CenterLayoutManager? = null

    private val items = ArrayList<Bundle>()

    /**
     * A value of zero or less leaves the root view's layout height unchanged; -1 is the default.
     */
    private var maxHeight = -1

    private fun onCancelClick(view: View) {
        cancel()
    }

    fun showWithItems(itemData: ArrayList<Bundle> , height: Int): SelectedVideoAlbumDialog {
        // Each bundle is copied with putAll, so the tag added below does not change the caller's
        // bundles; copies are appended to any items already held.
        itemData.forEach {
            val bundle = Bundle()
            bundle.putAll(it)
            items.add(bundle)
        }
        items.forEach {
            it.putInt(
                "i_item_ui_type_key", 112
            )
        }
        maxHeight = height
        return apply {
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.run {
            setDimAmount(0f)
        }
        setCanceledOnTouchOutside(true)
        if (maxHeight > 0) {
            // A root inflated without a parent may have no layout params, so a full-width,
            // wrap-content set is created before its height is replaced.
            val params = binding.root.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.height = maxHeight
            binding.root.layoutParams = params
        }
        setContentView(binding.root)
        binding.albumListCloseBtn.setOnClickListener(::onCancelClick)
        binding.albumListCount.text = items.size.toString()


        binding.albumListContent.let { rv ->
            val lm = CenterLayoutManager(rv.context, RecyclerView.VERTICAL, false).also {
                layoutManager = it
            }
            rv.layoutManager = lm
            val divider = DividerItemDecoration(rv.context, RecyclerView.VERTICAL).apply {
                ContextCompat.getDrawable(rv.context, R.drawable.list_divider)?.let {
                    setDrawable(it)
                }
            }
            rv.addItemDecoration(divider)

            VideoAlbumAdapter().let {
                it.items.addAll(items)
                rv.adapter = it
            }

            val selectedPosition = items.indexOfFirst {
                it.getBoolean("b_video_is_selected_flag_key", false)
            }

            // indexOfFirst gives -1 when no item is flagged, and position 0 is where the list
            // starts, so only indexes from 1 up scroll. For example, a flag on item 4 jumps there
            // and then smooth-scrolls to it.
            if(selectedPosition > 0) {
                layoutManager?.scrollToPosition(selectedPosition)
                rv.smoothScrollToPosition(selectedPosition)
            }
        }
    }

}
