/*
 * Lets several click callbacks share one view: setOnClickListener installs one wrapper that calls
 * the stored listener first, then each added callback in order. Added callbacks fire only after
 * setOnClickListener has been called once, even with null.
 */
package com.sylato.rmt.detail.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.LinkedList

class PlayBtnFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var clickListener: OnClickListener? = null

    fun addClickCallback(mOnClickListener: (v: View)->Unit) {
        listeners.add(mOnClickListener)
    }

    fun removeClickCallback(mOnClickListener: (v: View)->Unit) {
        listeners.remove(mOnClickListener)
    }
    /**
     * Removal matches by equality, so pass the same lambda instance that was added.
     */
    private val listeners = LinkedList<(v: View)->Unit>()

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
        super.setOnClickListener { _layout->
            clickListener?.onClick(_layout)
            listeners.forEach {
                it.invoke(_layout)
            }
        }
    }
}
