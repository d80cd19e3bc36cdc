/*
 * Turns each NewsListDataModel page into an argument Bundle for a news list and keeps a running
 * list of openable article bundles across pages. createArguments builds every item with
 * buildArticleBundles and narrows them with filterArticles. It then appends or prepends that
 * subset to articles by page direction; getPageArguments exposes the list and clearPages empties
 * it.
 */
package com.sylato.rmt.main

import android.os.Bundle
import com.sylato.rmt.repository.NewsDataModel
import com.sylato.rmt.repository.NewsListDataModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter

open class NewsListBundler : PageArgumentsProvider {
    /**
     * Converted article bundles of every page loaded so far, in display order.
     */
    private val articles = arrayListOf<Bundle>()

    override fun clearPages() {
        ControllerBinder.attach(this)
        articles.clear()
    }

    /**
     * @param model [NewsListDataModel] 新闻列表数据模型
     * @param receiverId 此次新闻列表特征Id，标识满足精确转发事件粒度的一个键
     */
    override fun createArguments(
        model: NewsListDataModel,
        receiverId: String,
        fetchDataType: PageDirection
    ): Bundle {
        return Bundle().apply {
            val list = buildArticleBundles(model, receiverId)
            putParcelableArrayList("pal_news_list_content_key", list)

            val pager = filterArticles(list)
            // FIRST and NEXT append the page's articles, and PRE inserts them at index 0 so
            // earlier pages stay in front. Any other direction leaves articles unchanged. Example:
            // articles [a,b] with a PRE page [x,y] becomes [x,y,a,b].
            when (fetchDataType) {
                PageDirection.FIRST, PageDirection.NEXT -> {
                    if (pager != null) {
                        articles.addAll(pager)
                    }
                }

                PageDirection.PRE -> {
                    if (pager != null) {
                        articles.addAll(0, pager)
                    }
                }

                else -> {
                }
            }
            // Null when no item passed the filter.
            putParcelableArrayList("pa_news_pager_list_key", pager)

            model.carousel?.list.let { putParcelableArrayList("pal_news_gallery_list_key", it) }
            putStringArrayList("sal_block_stat_show_urls", model.statShowUrls)
        }
    }

    /**
     * Returns the live list, not a copy, so later createArguments or clearPages calls change what
     * callers already hold.
     */
    override fun getPageArguments(): ArrayList<Bundle> = articles

    companion object ArticleListFilter {
        /**
         * Keeps, in original order, only bundles whose open info type is post, article, video or
         * video_album, and returns null instead of an empty list. Each kept item becomes a
         * converter-built Bundle with the item's own entries copied over it, so on a shared key
         * the item's value wins.
         */
        fun filterArticles(list: ArrayList<Bundle>) =
            list.withIndex()
                .asSequence()
                .filter {
                    val openInfo = it.value.getParcelable<OpenInfoModel>("p_article_open_info")
                    when (openInfo?.type) {
                        "post", "article", "video", "video_album" -> true
                        else -> false
                    }
                }
                .mapNotNull {
                    val openInfo = it.value.getParcelable<OpenInfoModel>("p_article_open_info")
                    if (openInfo == null) null else {
                        val convert = AppUniversalContentConverter.convert(openInfo)
                        convert.putAll(it.value)
                        convert
                    }
                }
                .toCollection(ArrayList())
                .takeIf { it.isNotEmpty() }
    }

    /**
     * @param receiverId 渲染新闻列表对应的特征Id
     */
    @Suppress("MemberVisibilityCanBePrivate", "StaticFieldLeak")
    fun buildArticleBundles(
        newsListDataModel: NewsListDataModel,
        receiverId: String
    ): ArrayList<Bundle> {
        // Items go in a fixed order: quick news, carousel, column menu, focus news, then plain
        // articles. The quick news, carousel and focus blocks are skipped when their list is null
        // or empty, while the column menu is added whenever present.
        return arrayListOf<Bundle>().apply {
            newsListDataModel.quickNews?.let {
                if (!it.list.isNullOrEmpty()) {
                    add(NewsDataModel.modelToQuickNewsBundle(it, receiverId))
                }
            }
            newsListDataModel.carousel?.let {
                if (!it.list.isNullOrEmpty()) {
                    add(NewsDataModel.modelToCarouselBundle(it, receiverId))
                }
            }
            newsListDataModel.columnMenu?.let {
                add(NewsDataModel.modelToColumnMenuBundle(it))
            }
            newsListDataModel.focusNews?.let {
                if (!it.list.isNullOrEmpty()) {
                    add(NewsDataModel.modelToFocusNewsBundle(it, receiverId))
                }
            }
            newsListDataModel.list?.forEach {
                val bundle = NewsDataModel.modelToArticleBundle(it)
                // Articles that convert to an empty Bundle are dropped; each kept one carries
                // receiverId.
                if (bundle.isEmpty) return@forEach
                bundle.putString("s_item_event_receiver_id_key", receiverId)
                add(bundle)
            }
        }
    }
}
