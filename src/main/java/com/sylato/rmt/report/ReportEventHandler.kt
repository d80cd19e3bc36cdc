/*
 * Turns special-report list events into navigation, read-state and statistics calls. onReportEvent
 * reads Bundle keys and builds article arguments through AppUniversalContentConverter or an
 * optional NewsListViewModel. It opens them through NewsListView and sends click or show URLs to
 * StatisticsViewModel. Clicks, and detail pages moving to another article, mark the article read
 * and dismiss its row. onPageShown clears sent URLs, lets the exposure detector report visible
 * rows, then sends the block show URLs.
 */
package com.sylato.rmt.report

import android.os.Bundle
import android.os.Parcelable

import com.sylato.rmt.detail.DetailLoadEvent
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.m.ReadStateRecorder
import com.sylato.rmt.main.NewsListViewModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.ui.common.RvItemsExposureDetector

/**
 * 特殊专题页面事件处理：统计上报、曝光检测、与 NewsListView / NewsListViewModel 的委托。
 */
class ReportEventHandler(
    private val mStatisticsViewModel: StatisticsViewModel,
    private val mReceiverId: String,
    private val mNewsListView: NewsListView,
) {
    private var newsListViewModel: NewsListViewModel? = null

    /**
     * Returns this for chaining. Until it is set, news item clicks open the single article from
     * convert(open).
     */
    fun setNewsListViewModel(newsListViewModel: NewsListViewModel) = this.apply {
        this.newsListViewModel = newsListViewModel
    }

    fun getExposureDetector(): RvItemsExposureDetector = exposureDetector

    fun onDetailEvent(event: DetailLoadEvent, params: Bundle) {
        when (event) {
            DetailLoadEvent.ON_PAGE_CHANGE -> onArticleChanged(params)
            else -> Unit
        }
    }

    fun onReportEvent(event: ReportEvent, params: Bundle) {
        when (event) {
            ReportEvent.ClickOfReportMore -> {
                // Without a more URL nothing happens; otherwise the URL is paired with the literal
                // "block" into an OpenInfoModel for the converter.
                val apiUrl = params.getString("s_more_api_url") ?: return
                val configParams =
                    AppUniversalContentConverter.convert(OpenInfoModel("block", apiUrl))
                mNewsListView.openArticle(configParams)
            }

            ReportEvent.ClickOfNewsItem -> {
                val open = params.getParcelable<OpenInfoModel>("p_article_open_info") ?: return
                // With a view model set, pager arguments come from the item position (0 if absent)
                // and receiver id; without one, or if it returns null, only this article is
                // converted.
                val configParams = newsListViewModel?.createPagerArguments(
                    params.getInt("i_item_position"), mReceiverId, open
                ) ?: AppUniversalContentConverter.convert(open)
                mNewsListView.openArticle(configParams)
                params.getStringArrayList("pal_stat_click_urls")
                    ?.let { mStatisticsViewModel.sendStatistics(it, true) }
                // Here the position defaults to -1, so a missing position still records the read
                // state but skips the dismiss.
                recordClick(params, params.getInt("i_item_position", -1))
            }

            ReportEvent.ClickOfBannerItem -> {
                val open = params.getParcelable<OpenInfoModel>("p_article_open_info") ?: return
                // If openVideoGallery finds no position, row or video list, nothing opens, but the
                // click URLs below are still sent.
                if (open.isFlowVideo()) {
                    openVideoGallery(params, open)
                } else {
                    mNewsListView.openArticle(AppUniversalContentConverter.convert(open))
                }
                params.getStringArrayList("pal_stat_click_urls")
                    ?.let { mStatisticsViewModel.sendStatistics(it, true) }
            }

            ReportEvent.SelectedOfBannerItem -> {
                params.getStringArrayList("pal_stat_show_urls")?.let {
                    mStatisticsViewModel.sendStatistics(it, true)
                }
            }

            else -> Unit
        }
    }

    /**
     * Finds the row whose p_article_pk matches the new page's, marks it read, dismisses it and
     * then updates it without forcing; a null list or no match does nothing.
     */
    private fun onArticleChanged(params: Bundle) {
        val items = mNewsListView.getItems()
        val index = items?.indexOfFirst {
            it.getString("p_article_pk") == params.getString("p_article_pk")
        }
        if (index != null && index != -1) {
            recordClick(params, index)
            mNewsListView.updateItem(index, false)
        }
    }

    /**
     * The row comes from i_article_item_position_key and the first page from
     * i_article_gallery_item_position, which is 0 when absent.
     */
    private fun openVideoGallery(params: Bundle, open: OpenInfoModel) {
        val itemPosition = params.getInt("i_article_item_position_key", -1)
        if (itemPosition == -1) return
        val item = mNewsListView.getItems()?.elementAtOrNull(itemPosition) ?: return
        val videoList = item.getParcelableArrayList<Parcelable>("pa_article_video_detail_list_key")
            ?: return
        val configParams = AppUniversalContentConverter.convert(open).apply {
            putParcelableArrayList("pa_news_pager_list_key", videoList)
            putInt("i_news_pager_position_key", params.getInt("i_article_gallery_item_position"))
            putString("arg_start_receiver_id_key", params.getString("s_item_event_receiver_id_key"))
            putParcelable("p_article_open_info", params.getParcelable("p_article_open_info"))
        }
        mNewsListView.openArticle(configParams)
    }

    private fun recordClick(params: Bundle, itemPosition: Int) {
        // Without a pk nothing happens, not even the dismiss.
        val articlePk = params.getString("p_article_pk") ?: return
        ReadStateRecorder.getInstance().addReadState(articlePk)
        if (itemPosition != -1) {
            mNewsListView.dismissItem(itemPosition)
        }
    }

    fun onPageShown(data: Bundle) {
        mStatisticsViewModel.clearSentUrls()
        exposureDetector.performStat()
        sendBlockStats(data)
    }

    private fun sendBlockStats(bundle: Bundle) {
        bundle.getStringArrayList("sal_block_stat_show_urls")?.let {
            // Block URLs use the one-argument sendStatistics, while row and banner URLs pass true.
            mStatisticsViewModel.sendStatistics(it)
        }
    }

    /**
     * Built during construction even though declared last; reportExposure treats the range it
     * receives as inclusive.
     */
    private val exposureDetector = RvItemsExposureDetector { start, end ->
        reportExposure(start, end)
    }

    private fun reportExposure(fromPosition: Int, toPosition: Int) {
        // A reversed range such as 5 to 3 sends nothing; rows past the list end or without show
        // URLs are skipped.
        if (fromPosition > toPosition) return
        for (i in fromPosition..toPosition) {
            val item = mNewsListView.getItems()?.elementAtOrNull(i) ?: continue
            item.getStringArrayList("pal_stat_show_urls")?.let {
                mStatisticsViewModel.sendStatistics(it, true)
            }
        }
    }
}
