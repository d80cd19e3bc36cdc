/*
 * Hosts the article's WebView in the detail list. On each bind it passes the url from the Bundle
 * through WebViewTextSizeDelegate and loads the result. It reports completion to the receiver
 * channel as a LoadWebState event.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.databinding.ItemWebBinding
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.extensions.logWarning
import com.sylato.rmt.webkit.WebViewTextSizeDelegate

class DetailWebViewHolder(
    parent: ViewGroup,
    binding: ItemWebBinding =
        ItemWebBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) :
    ViewBindingViewHolder<ItemWebBinding>(binding) {

    /**
     * The delegate is created once per holder and reused for every bind of this row.
     */
    private val webViewTextSizeDelegate: WebViewTextSizeDelegate = WebViewTextSizeDelegate()


    override fun onBind(params: Bundle) {
        // When the url key is absent, webUrl is null and the bind stops with a warning, leaving
        // the current page in place.
        val webUrl = params.getString("s_web_content_url_key")?.let {
            webViewTextSizeDelegate.handleUrl(it)
        }
        if (webUrl == null) {
            logWarning(msg = "DetailWebViewHolder webUrl is error")
            return
        }
        // The force flag defaults to false, so a page is reloaded only when the url changes unless
        // the caller asks for a reload.
        val isForce = params.getBoolean("b_force_load_flag_key", false)
        val receiverId = params.getString("s_item_event_receiver_id_key")
        // Posts LoadWebState to the receiver channel, or does nothing without a receiver id. The
        // event carries only the success flag under "b_load_web_success_flag_key", not the bind
        // params.
        val postLoadWebState: (Boolean) -> Unit = { isSuccess ->
            if (receiverId != null) {
                val event = NewsDetailEvent.LoadWebState
                val stateBundle = Bundle().also { bundle ->
                    bundle.putBoolean("b_load_web_success_flag_key", isSuccess)
                }
                val observable = LiveEventBus.get<Any>(receiverId)
                // The event name is stored under the simple name of the event class
                val eventBundle = Bundle()
                eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                eventBundle.putAll(stateBundle)
                logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                logDebug(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                observable.post(eventBundle)
            }
        }
        // Loads only when forced or when the WebView's current url differs. For example, current
        // url U, webUrl U and isForce false means no load and no event. Only completion posts a
        // state (true); an error is just logged.
        binding.webView.takeIf { isForce || it.url != webUrl }?.loadUrl(
            webUrl,
            error = { errorCode, description, failingUrl ->
                logDebug(msg = "DetailWebViewHolder load error errorCode:$errorCode description:$description")
            },
            complete = { postLoadWebState(true) }
        )
    }
}
