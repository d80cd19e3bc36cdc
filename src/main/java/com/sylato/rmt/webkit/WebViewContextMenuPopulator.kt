/*
 * Decides which WebView long-press targets get the image menu and turns the chosen item into a
 * save call on WebViewContextMenuHelper.
 */
package com.sylato.rmt.webkit

import android.content.Context
import android.view.ContextMenu
import android.view.MenuInflater
import android.webkit.WebView

import com.sylato.rmt.R

class WebViewContextMenuPopulator : ContextMenuPopulator {
    private var mMenuInflater: MenuInflater? = null

    override fun buildContextMenu(menu: ContextMenu?,
                                  context: Context,
                                  params: ContextMenuParams) {
        val type = params.type
        // Only plain images and images inside links get a menu; other hit types add nothing.
        if (type == WebView.HitTestResult.IMAGE_TYPE
            || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // The inflater made from the first context is cached and reused for later menus.
            val menuInflater = mMenuInflater
                ?: MenuInflater(context).apply {
                    mMenuInflater = this
                }
            menuInflater.inflate(R.menu.webview_context_menu, menu)
        }
    }

    override fun onItemSelected(helper: WebViewContextMenuHelper,
                                params: ContextMenuParams,
                                itemId: Int): Boolean {
        when (itemId) {
            R.id.contextmenu_save_image -> {
                when (params.type) {
                    WebView.HitTestResult.IMAGE_TYPE -> {
                        if (params.isBase64Image) {
                            //message中的形式可能是data:image/png;base64,
                            val split = params.extra?.split(",")  ?: return false
                            if (split.size < 2) return false
                            return helper.saveBash64Image(split[1])
                        }
                    }
                    WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                        if (params.isLinkImage) {
                            return helper.startDownload(params.extra)
                        }
                    }
                }
            }
        }
        // Any other item, other hit type or image without the matching flag ends here.
        return false
    }
}
