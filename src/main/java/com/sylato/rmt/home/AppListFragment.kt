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
    private var baseListBinding: FragmentBaseListBinding? = null
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null


    protected fun getOpenInfo(): OpenInfoModel? {
        return arguments?.getParcelable("p_open_info_entities")
    }

    protected fun getOpenInfoType(): String? {
        return getOpenInfo()?.type
    }

    protected fun getApiUrl(): String? {
        // "arg_api_url_key" wins when both keys are present; "s_list_api_url_key" is read only
        // when the first is absent.
        return arguments?.getString("arg_api_url_key") ?: arguments?.getString("s_list_api_url_key")
    }

    protected fun getBaseListBinding(): FragmentBaseListBinding? {
        return baseListBinding
    }

    protected fun setBaseListBinding(ivalue: FragmentBaseListBinding?) {
        baseListBinding = ivalue
    }

    protected fun getLoadingTipBinding(): LayoutLoadingTip2Binding? {
        return loadingTipBinding
    }

    protected fun setLoadingTipBinding(ivalue: LayoutLoadingTip2Binding?) {
        loadingTipBinding = ivalue
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With no attached context no view is created, so subclasses that call super must accept a
        // null result.
        val context = context ?: return null
        val binding = FragmentBaseListBinding.inflate(inflater, container, false)
        val listContainer = binding.listRootView
        // The loading tip is bound from the list's own root view, so both bindings share one view
        // tree; the tip starts hidden.
        val listTipBinding = LayoutLoadingTip2Binding.bind(listContainer)
        hideLoadingTip(listTipBinding)
        setLoadingTipBinding(listTipBinding)

        val contentList = binding.contentList
        contentList.setHasFixedSize(true)
        contentList.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        contentList.layoutManager = LinearLayoutManager(context)
        contentList.itemAnimator = null

        setBaseListBinding(binding)
        // The list's root view is returned, while the full binding stays reachable through
        // getBaseListBinding until onDestroyView.
        return listContainer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both bindings are dropped with the view, so the getters return null afterwards and
        // callers must null-check.
        setBaseListBinding(null)
        setLoadingTipBinding(null)
    }
}
