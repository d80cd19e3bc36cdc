/*
 * Adapts a list of Bundles to RecyclerView rows for the detail page. Each bundle's int under
 * "i_item_ui_type_key" becomes its view type, with -1 when the key is absent. onCreateViewHolder
 * maps fixed codes to detail holders and hands every other code to createArticleViewHolder,
 * falling back to NothingViewHolder. Type 107 builds its WebView holder only once and caches it,
 * so later requests get the same holder back with its WebView resumed if paused. Binding passes
 * each row's bundle only to ViewBindingViewHolder instances.
 */
package com.sylato.rmt.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.extensions.createArticleViewHolder
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.viewholder.DetailCommentContentViewHolder
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.DetailCommentHeaderViewHolder
import com.sylato.rmt.ui.viewholder.DetailRecommendHeaderViewHolder
import com.sylato.rmt.ui.viewholder.DetailWebViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.VNDetailAlbumViewHolder
import com.sylato.rmt.ui.viewholder.VNDetailContentViewHolder
import com.sylato.rmt.ui.viewholder.VNDetailSubViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import com.sylato.rmt.webkit.VideoWebViewDelegate

/**
 * The optional delegate is attached only to the WebView of the first 107 holder created.
 */
class NewsDetailAdapter(private val webViewDelegate: VideoWebViewDelegate? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 新闻详情数据
     */
    val items: ArrayList<Bundle> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * A position past the end yields -1 instead of throwing, and -1 then falls to the else branch
     * of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        items.getOrNull(position)?.getInt("i_item_ui_type_key", -1) ?: -1

    /**
     * Returns the first row of type 103, or -1 if the list has no comment header.
     */
    fun indexOfCommentHeader(): Int = items.indexOfFirst {
        it.getInt("i_item_ui_type_key", -1) == 103
    }

    /**
     * Holders of other kinds, such as those from the fallback branch, get no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewBindingViewHolder<*>) {
            holder.bindNullable(items.getOrNull(position))
        }
    }

    /**
     * Set only inside onCreateViewHolder, so it stays null until the first type 107 row is
     * created.
     */
    var detailWebHolder: DetailWebViewHolder? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // 文章内容
            100 -> VNDetailContentViewHolder(parent)

            // 专辑文章
            101 -> VNDetailAlbumViewHolder(parent)

            102 -> VNDetailSubViewHolder(parent)

            //评论Header
            103 -> DetailCommentHeaderViewHolder(parent)

            //评论内容
            104 -> DetailCommentContentViewHolder(parent)

            //评论底部View
            106 -> DetailCommentFooterViewHolder(parent)

            //详情页面里新闻推荐Header
            113 -> DetailRecommendHeaderViewHolder(parent)

            //详情页面大图类型广告
            114 -> DetailAdBigPicViewHolder(parent)
            116 -> DetailAdOnePicViewHolder(parent)

            107 -> {
                //WebView只创建一次，之后复用同一个ViewHolder
                if (detailWebHolder != null) {
                    detailWebHolder.also {
                        it!!

                        val dataBinding = it.binding
                        val webView = dataBinding.webView
                        // A WebView paused elsewhere is resumed before the reused holder goes back
                        // into the list.
                        if (webView.isPause) {
                            logInfo(msg = "onCreateViewHolder DetailWeb in onResume")
                            webView.onResume()
                        }
                    }!!
                } else {
                    // First request for type 107: a new holder is created, its WebView is attached
                    // to the delegate, scrollbars are hidden, and focus is disabled.
                    DetailWebViewHolder(parent).also {
                        val webView = it.binding.webView
                        webViewDelegate?.attachWebView(webView)
                        webView.scrollBarSize = 0
                        if (Build.VERSION.SDK_INT >= 26) {
                            // The int focusable property exists from API 26 only; the boolean
                            // setter below covers every level.
                            webView.focusable = View.NOT_FOCUSABLE
                        }
                        webView.isFocusable = false
                        detailWebHolder = it
                    }
                }
            }
            else -> (createArticleViewHolder(parent, viewType))
                ?: (NothingViewHolder(parent))
        }
}
