/*
 * A single tab cell in the edit grid. Its EditMode state sets the background, the text color and
 * which of the delete and add icons is visible. isChecked changes only the text color, and only in
 * the DISABLE, NORMAL and EDITING states. Changing isChecked reassigns state to itself, which
 * reruns the state setter and repaints the cell with the new checked value.
 */
package com.sylato.rmt.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemTabEditCommonBinding

class TabsEditItemView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The child views are inflated into this layout as the object is built, so binding is ready
     * before any setter runs.
     */
    private val binding = ItemTabEditCommonBinding.inflateInto(
        LayoutInflater.from(context), this
    )

    var isChecked = false
        set(value) {
            // Skipping an unchanged value avoids a needless repaint.
            if (field == value) return
            field = value
            // The field is stored first, so the state setter, which has no equality check, reads
            // the new isChecked when it repaints.
            state = state
        }

    /**
     * The initializer writes the backing field without running the setter, so the views keep their
     * layout defaults until state is first assigned or isChecked changes.
     */
    var state = EditMode.NORMAL
        set(value) {
            when (value) {
                // A disabled cell uses the sub-title color unless it is checked, and shows neither
                // icon.
                EditMode.DISABLE -> {
                    binding.bgView.background = ContextCompat.getDrawable(
                        binding.bgView.context,
                        R.drawable.bg_tab_edit_disable
                    )
                    binding.textView.setTextColor(
                        ContextCompat.getColor(
                            binding.textView.context,
                            if (isChecked) R.color.colorAccent else R.color.app_sub_title_color
                        )
                    )
                    binding.deleteBtn.visibility = View.GONE
                    binding.addIcon.visibility = View.GONE
                }
                EditMode.NORMAL -> {
                    binding.bgView.background = ContextCompat.getDrawable(
                        binding.bgView.context,
                        R.drawable.bg_tab_edit
                    )
                    binding.textView.setTextColor(
                        ContextCompat.getColor(
                            binding.textView.context,
                            if (isChecked) R.color.colorAccent else R.color.app_main_title_color
                        )
                    )
                    binding.deleteBtn.visibility = View.GONE
                    binding.addIcon.visibility = View.GONE
                }
                // An add cell ignores isChecked and shows only the add icon.
                EditMode.ADD -> {
                    binding.bgView.background = ContextCompat.getDrawable(
                        binding.bgView.context,
                        R.drawable.bg_tab_edit_add
                    )
                    binding.textView.setTextColor(
                        ContextCompat.getColor(
                            binding.textView.context,
                            R.color.app_main_title_color
                        )
                    )
                    binding.deleteBtn.visibility = View.GONE
                    binding.addIcon.visibility = View.VISIBLE
                }
                // EDITING is the only state that shows the delete button.
                EditMode.EDITING -> {
                    binding.bgView.background = ContextCompat.getDrawable(
                        binding.bgView.context,
                        R.drawable.bg_tab_edit
                    )
                    binding.textView.setTextColor(
                        ContextCompat.getColor(
                            binding.textView.context,
                            if (isChecked) R.color.colorAccent else R.color.app_main_title_color
                        )
                    )
                    binding.deleteBtn.visibility = View.VISIBLE
                    binding.addIcon.visibility = View.GONE
                }

                else -> {
                }
            }
            // The value is stored after the views are updated, including for any value the when
            // leaves untouched.
            field = value
        }


    /**
     * Passing null removes any handler that was set on the delete button.
     */
    fun setOnDeleteClickListener(listener: OnClickListener?) {
        binding.deleteBtn.setOnClickListener(listener)
    }


    fun setText(str: String?) {
        // A null string leaves the text view empty.
        binding.textView.text = str
    }
}
