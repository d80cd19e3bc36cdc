/*
 * Shows the web page whose URL arrives in the fragment arguments inside a WebView, with
 * pull-to-refresh and a loading-tip overlay. onCreateView builds the views, and the page is loaded
 * only once the lifecycle reaches resumed. The two binding fields are shared with callbacks and
 * cleared in onDestroyView, so every later use null-checks them.
 */
package com.sylato.rmt.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.HostConfig
import com.sylato.rmt.databinding.FragmentNewsWebContainerBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.webkit.WebViewContextMenuHelper

class NewsWebContainerFragment : BaseFragment(), LifecycleCallback {

    private var binding: FragmentNewsWebContainerBinding? = null
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null

    private val contextMenuHelper: WebViewContextMenuHelper = WebViewContextMenuHelper()

    private fun getLoadingBgColor(): Int? = arguments?.getInt("i_loading_bg_color_key", -1)
    private fun getListApiUrl(): String? = arguments?.getString("s_list_api_url_key")

    /**
     * A missing URL is parsed as an empty string rather than failing; hosts outside APP_HOSTS skip
     * the loading tip.
     */
    private fun isExternalHost() = Uri.parse(getListApiUrl().orEmpty()).host !in HostConfig.APP_HOSTS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        val binding = FragmentNewsWebContainerBinding.inflate(inflater, container, false).also { b -> this.binding = b }
        // Binds from the same root view, so the loading-tip views must be part of this layout.
        val loadingBinding = LayoutLoadingTip2Binding.bind(binding.root)
        getLoadingBgColor()?.let { loadingBinding.loadingContainer.setBackgroundColor(it) }

        if (isExternalHost()) {
            loadingBinding.hideLoadingTip()
        } else {
            loadingBinding.showLoadingTip()
        }
        this.loadingTipBinding = loadingBinding

        val webView = binding.webView
        val webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Ends the spinner a pull-to-refresh started, once the reloaded page finishes.
                binding.refreshLayout.isRefreshing = false
                // Reads the field rather than the local binding, so nothing happens after
                // onDestroyView has cleared it.
                loadingTipBinding?.let { it.hideLoadingTip() }
            }
        }
        webView.addWrappedWebViewClient(webViewClient)
        contextMenuHelper.attach(webView, viewLifecycleOwner)
        binding.refreshLayout.setOnRefreshListener {
            onLoad()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defers the first load until the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            loadPageUrl()
        }
    }

    override fun onLoad() {
        binding?.webView?.reload()
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the binding is dropped.
        binding?.let { b ->
            b.webView.destroy()
            binding = null
        }
        super.onDestroyView()

        loadingTipBinding = null
    }

    private fun loadPageUrl() {
        val apiUrl = getListApiUrl()
            ?.takeIf(URLUtil::isNetworkUrl)
        val webView = binding?.webView
        if (apiUrl != null && webView != null) {
            webView.loadUrl(apiUrl, {}, {}, { _, _, _ ->
                // ignore result
            })
        } else {
            // Covers a missing or non-network URL and a view that is already gone.
            loadingTipBinding?.showEmptyTip()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean = contextMenuHelper.onMenuItemClick(item)

}
