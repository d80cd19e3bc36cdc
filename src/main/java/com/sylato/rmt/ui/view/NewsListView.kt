/*
 * Declares a single hook for handing an article model to a view.
 */
package com.sylato.rmt.ui.view

import com.sylato.rmt.repository.ArticleModel

interface NewsListView {
    fun setValue(model: ArticleModel)
}
