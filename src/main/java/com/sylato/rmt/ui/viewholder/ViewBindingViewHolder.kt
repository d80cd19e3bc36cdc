/*
 * Base holder for rows bound from a Bundle: subclasses supply the binding and onBind. bindNullable
 * logs and hides the root view when the Bundle is null.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ViewBindingViewHolder<VB : ViewBinding>(val binding: VB)
    : RecyclerView.ViewHolder(binding.root) {

    protected abstract fun onBind(params: Bundle)

    fun bindNullable(nullableParams: Bundle?) {
        when(nullableParams){
            null ->  {
                Log.e("RmtApp", "ViewBindingViewHolder nullableParams is error !!!")
                binding.root.visibility = View.GONE
            }
            else -> onBind(nullableParams)

        }
    }
}
