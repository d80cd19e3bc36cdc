/*
 * View holder for one row of the select dialog. It reads a title and an int id from the row's
 * Bundle, maps that id to an ItemSize, and sizes the text from that size's dimension resource.
 */
package com.sylato.rmt.ui.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemCommonSelectDialogBinding
import com.sylato.rmt.settings.ItemSize
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class CommonSelectItemViewHolder(
    parent: ViewGroup,
    binding: ItemCommonSelectDialogBinding = ItemCommonSelectDialogBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : ViewBindingViewHolder<ItemCommonSelectDialogBinding>(binding) {

    companion object {
        @DimenRes
        private fun getDimenRes(size: ItemSize): Int {
            return when (size) {
                ItemSize.SMALL -> R.dimen.content_text_size_small
                ItemSize.NORMAL -> R.dimen.content_text_size_normal
                ItemSize.BIG -> R.dimen.content_text_size_big
                ItemSize.PLUS -> R.dimen.content_text_size_plus
            }
        }
    }

    override fun onBind(params: Bundle) {
        val textView = binding.selectDialogItemText
        textView.text = params.getString(CommonSelectModel.S_ITEM_TITLE_TEXT)

        // The item id goes to ItemSize.fromType, so here it is read as a size type code.
        val size = ItemSize.fromType(params.getInt(CommonSelectModel.I_ITEM_ID))
        // getDimension returns pixels, so the unit is PX rather than SP, which keeps the size from
        // being scaled twice.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textView.context.resources.getDimension(getDimenRes(size))
        )
    }
}
