/*
 * Builds a view that shows the empty-list tip: it inflates the loading-tip layout, binds the
 * second tip binding to the same root, switches it to the empty state and makes the root fill its
 * parent's height.
 */
package com.sylato.rmt.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.ItemLoadingTipBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.subscription.user.showEmptyTip

class NewsListEmptyFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val binding = ItemLoadingTipBinding.inflate(inflater, container, false)
        val tipBinding = LayoutLoadingTip2Binding.bind(binding.root)
        tipBinding.showEmptyTip()
        // The root may have no layout params, for example when the container is null. It then gets
        // match-parent on both axes; otherwise only the height becomes match-parent (-1) and the
        // width stays as inflated.
        val layoutParams = binding.root.layoutParams
        if (layoutParams == null) {
            binding.root.layoutParams = FrameLayout.LayoutParams(-1, -1)
        } else {
            layoutParams.height = -1
        }
        return binding.root
    }
}
