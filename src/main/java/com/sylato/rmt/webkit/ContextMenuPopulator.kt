/*
 * Contract for WebView context menus: buildContextMenu fills the menu for hit-test params, and
 * onItemSelected handles the chosen item id.
 */
package com.sylato.rmt.webkit

import android.content.Context
import android.view.ContextMenu

interface ContextMenuPopulator {
    fun buildContextMenu(menu: ContextMenu?, context: Context, params: ContextMenuParams)
    fun onItemSelected(helper: WebViewContextMenuHelper, params: ContextMenuParams, itemId: Int): Boolean
}
