/*
 * Base fragment for list screens. It inflates a shared list layout, hides its loading tip, and
 * sets up the RecyclerView as a vertical list. It keeps both bindings for subclasses until the
 * view is destroyed. The open-info model and API URL are read from the fragment arguments on every
 * access. Subclasses that override onCreateView must call super first, because that call creates
 * the bindings they rely on.
 */
package com.sylato.rmt.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.FragmentBaseListBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.subscription.user.hideLoadingTip

abstract class AppListFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so subclasses must null-check it or
     * use it only while the view exists.
     */
    protected var baseListBinding: FragmentBaseListBinding? = null
    protected var loadingTipBinding: LayoutLoadingTip2Binding? = null


    protected val openInfo: OpenInfoModel?
        get() = arguments?.getParcelable("p_open_info_entities")

    protected val openInfoType: String?
        get() = openInfo?.type

    /**
     * Uses "arg_api_url_key" and falls back to "s_list_api_url_key" only when the first is absent
     * or null; it is null when there are no arguments.
     */
    protected val apiUrl: String?
        get() = arguments?.getString("arg_api_url_key") ?: arguments?.getString("s_list_api_url_key")

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When detached, this returns before inflating, so both bindings stay null.
        val context = context ?: return null
        val binding = FragmentBaseListBinding.inflate(inflater, container, false)
        val listContainer = binding.listRootContainer
        // The tip views are bound from the root container, so the tip layout lives inside the root
        // of the list layout.
        val listTipBinding = LayoutLoadingTip2Binding.bind(listContainer)
        listTipBinding.hideLoadingTip()
        loadingTipBinding = listTipBinding

        val contentList = binding.listContentContainer
        contentList.setHasFixedSize(true)
        contentList.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        contentList.layoutManager = LinearLayoutManager(context)
        // With no item animator, rebound items change in place without change animations.
        contentList.itemAnimator = null

        baseListBinding = binding
        return listContainer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both bindings here keeps the fragment from holding views after they are
        // destroyed.
        baseListBinding = null
        loadingTipBinding = null
    }
}
