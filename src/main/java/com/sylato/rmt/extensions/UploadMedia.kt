/*
 * Sets up a RecyclerView as a four-column grid of upload slots. It creates the adapter for
 * receiverId and hands the caller a controller that wraps it. applyUploadState switches a slot's
 * views between an empty add slot and added media.
 */
package com.sylato.rmt.extensions

import android.view.View
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.databinding.ItemUploadBinding
import com.sylato.rmt.settings.feedback.UploadMediaAdapter
import com.sylato.rmt.settings.feedback.UploadMediaController
import com.sylato.rmt.ui.GridSpacingItemDecoration

fun RecyclerView.setupUploadGrid(
        receiverId: String,
        uploadMediaDataNotifier: (UploadMediaController) -> Unit
) {
    // The span count here and in GridSpacingItemDecoration are both 4 and must match, or the
    // spacing will not line up with the columns.
    layoutManager = GridLayoutManager(context, 4)

    val itemSpacing = RmtApplication.getInstance().resources.getDimensionPixelSize(R.dimen.upload_item_spacing)
    addItemDecoration(GridSpacingItemDecoration(4, itemSpacing))
    setHasFixedSize(true)
    setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)

    val uploadAdapter = UploadMediaAdapter.create(receiverId)
    // The callback gets the controller before the adapter is attached to this view.
    uploadMediaDataNotifier.invoke(UploadMediaController(uploadAdapter))
    adapter = uploadAdapter
}

fun CardView.setCardBackgroundColorRes(@ColorRes color: Int) {
    setCardBackgroundColor(ResourcesCompat.getColor(this.resources, color, null))
}

/**
 * preview uses INVISIBLE rather than GONE in WaitAdd, so it keeps its space in the layout.
 */
fun ItemUploadBinding.applyUploadState(state: UploadState) {
    if (state == UploadState.WaitAdd) {
        text.visibility = View.GONE
        deleteFlag.visibility = View.GONE
        deleteBtn.visibility = View.GONE
        addIcon.visibility = View.VISIBLE

        mask.setCardBackgroundColorRes(R.color.only_wait_mask_color)
        preview.visibility = View.INVISIBLE
    } else if (state == UploadState.Added) {
        text.visibility = View.GONE
        deleteFlag.visibility = View.VISIBLE
        deleteBtn.visibility = View.VISIBLE
        addIcon.visibility = View.GONE

        mask.setCardBackgroundColorRes(R.color.image_mask_color)
        preview.visibility = View.VISIBLE
    }
}
