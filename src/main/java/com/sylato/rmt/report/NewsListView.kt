/*
 * Callbacks ReportEventHandler uses to read rows as Bundles, refresh or dismiss a row, and open an
 * article.
 */
package com.sylato.rmt.report

import android.os.Bundle

/**
 * 特殊专题列表视图接口：列表查询、更新与打开文章。
 */
interface NewsListView {
    fun getItems(): List<Bundle>?
    fun updateItem(position: Int, force: Boolean)
    fun dismissItem(position: Int)
    fun openArticle(params: Bundle)
}
