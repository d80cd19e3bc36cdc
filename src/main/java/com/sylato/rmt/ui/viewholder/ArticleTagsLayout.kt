/*
 * Keeps a set of tag views in step with an Adapter and lays them out with a ConstraintLayout Flow
 * helper. Setting adapter first resizes the private view list to the new item count. It creates
 * views at the end or removes them from the tail, then binds each view by its index. Every tag
 * view is both a child of the parent ConstraintLayout and a view this Flow references, so adding
 * and removing always touch both.
 */
package com.sylato.rmt.ui.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.sylato.rmt.R
import java.util.LinkedList
import kotlin.math.abs

class ArticleTagsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.style.ArticleTagsLayoutStyle
) : Flow(context, attrs, defStyleAttr) {


    //所有Tag应依赖于它所在的ConstraintLayout
    private val mTagViewList = LinkedList<View>()
    /**
     * Without a ConstraintLayout parent the item count is taken as 0, so every tag view is dropped
     * and nothing is bound.
     */
    var adapter: Adapter? = null
        set(value) {
            ensureTagViewList(field, value)
            value?.let { adapter ->
                mTagViewList.forEachIndexed { index, view -> adapter.onBindView(index, view) }
            }
            field = value
        }

    private fun addTagView(view: View) {
        val constraintLayout = parent as? ConstraintLayout
        constraintLayout?.addView(view)
        addView(view)
    }

    private fun ensureTagViewList(oldAdapter: Adapter?, newAdapter: Adapter?) {
        val constraintLayout = parent as? ConstraintLayout
        val itemCount = newAdapter
            ?.run { if (constraintLayout != null) newAdapter else null }
            ?.itemCount
            ?: 0
        val size = mTagViewList.size
        // Example: 5 views and 3 items give offset 2, removing indices 4 and 3; 2 views and 5
        // items give -3, appending three new views.
        val offset = size - itemCount
        if (offset > 0) {
            //view的数量大于item的数量
            //decrease tagView list size
            for (index in size - 1 downTo itemCount) {
                val view = mTagViewList.removeAt(index)
                removeTagView(view)
            }
        } else if (offset < 0) {
            //view的数量小于item的数量
            //increase tagView list size
            if (newAdapter != null && constraintLayout != null) {
                for (i in 0 until abs(offset)) {
                    val view = newAdapter.createTagView(constraintLayout)
                    // Flow finds views by id, so a view without one gets a generated id before it
                    // is added.
                    view.id.takeIf { it == View.NO_ID }?.let { view.id = View.generateViewId() }
                    addTagView(view)
                    mTagViewList.add(view)
                }
            }
        }
    }

    private fun removeTagView(view: View) {
        removeView(view)
        val constraintLayout = parent as? ConstraintLayout
        constraintLayout?.removeView(view)
    }


    abstract class Adapter {

        abstract val itemCount: Int

        abstract fun onBindView(position: Int, view: View)

        abstract fun createTagView(parent: ConstraintLayout): View

    }
}
