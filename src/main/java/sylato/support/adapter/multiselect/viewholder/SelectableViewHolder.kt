/*
 * Decorates an item so it can be multi-selected. The inner holder's itemView is placed inside
 * contentFrame, and a checkbox beside it is shown or hidden according to a SelectableContext. Long
 * clicks and select-state clicks on the root view go to the adapter as selectItem and
 * toggleSelection, using this outer holder's position. Showing the checkbox shifts the content
 * right rather than resizing it.
 */
package sylato.support.adapter.multiselect.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView
import sylato.support.adapter.MultiSelectAdapter
import sylato.support.adapter.databinding.ZaItemMultiSelectBinding
import sylato.support.adapter.select.SelectableContext

/**
 * 装饰器ViewHolder
 */
internal class SelectableViewHolder(
    private val binding: ZaItemMultiSelectBinding,
    val wrappedHolder: RecyclerView.ViewHolder,
    adapter: MultiSelectAdapter
) : RecyclerView.ViewHolder(
    SelectableItemView(binding.root.context, adapter, binding.root)
) {
    /**
     * Undoes showCheckBox: the content returns to its resting place and the checkbox stays
     * invisible, so it keeps its layout space.
     */
    private fun resetCheckBox() {
        binding.contentFrame.translationX = 0f
        binding.checkBox.visibility = View.INVISIBLE
    }

    private fun showCheckBox() {
        // The shift is the checkbox width plus its start margin. For example, a width of 48 and a
        // margin of 16 give translationX 64. Without margin params the margin counts as 0.
        val w = binding.checkBox.width + binding.checkBox.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginStart(it)
            } else {
                0
            }
        }
        binding.contentFrame.translationX = w.toFloat()
        binding.checkBox.visibility = View.VISIBLE
    }

    /**
     * The layout changes are posted because the checkbox width may still be 0 before layout. Modes
     * other than 1 and 2 leave translation and visibility unchanged. The checked state is set at
     * once, and its second argument is true only when action is 8.
     */
    fun applySelectableContext(selectContext: SelectableContext) {
        // 模式1隐藏选择框，模式2显示选择框
        when (selectContext.selectMode) {
            1 -> {
                binding.contentFrame.post {
                    resetCheckBox()
                }
            }
            2 -> {
                binding.checkBox.post {
                    showCheckBox()
                }
            }
        }
        binding.checkBox.setChecked(
            selectContext.isItemCheck,
            selectContext.action == 8
        )
    }

    init {
        (itemView as? SelectableItemView)?.apply {
            setLongClickCallback {
                // The callbacks read this holder's position: the inner one keeps the position of
                // its first bind.
                adapter.selectItem(bindingAdapterPosition)
            }
            setSelectStateClickCallback {
                adapter.toggleSelection(bindingAdapterPosition)
            }
        }
        // The inner itemView fills the frame's width and wraps its height. addView throws if that
        // view already has a parent, so each inner holder can be wrapped only once.
        binding.contentFrame.addView(
            wrappedHolder.itemView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }
}
