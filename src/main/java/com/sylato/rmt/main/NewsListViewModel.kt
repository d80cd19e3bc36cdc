/*
 * Turns paged news-list responses into Bundles for a list screen, and into pager arguments for
 * opening one article. updateOpenInfo picks a partition-specific data source. loadNewsList fetches
 * a page from that source or from the main service, moves the next/previous URLs according to the
 * direction, and passes the data to a list processor chosen by show type and open-info type.
 * createPagerArguments reuses that processor's accumulated page arguments and caches them in
 * BundleCache under the receiver id. onCleared clears those pages and releases the cache handle.
 */
package com.sylato.rmt.main

import android.os.Bundle
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.news.data.BundleCache
import com.sylato.rmt.news.data.OpenInfoNewsSource
import com.sylato.rmt.report.SpecialReportListBuilder
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.repository.getNewsList
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository
import kotlinx.coroutines.flow.Flow
import java.io.Closeable

class NewsListViewModel : AppBaseViewModel() {
    /***
     * 下一页的url，由【本类的loadNewsList（）】刷新。
     * */
    var nextUrl: String? = null
        private set

    /***
     *  上一页的url。由 【本类的loadNewsList（）】刷新。
     * */
    var preUrl: String? = null
        private set

    private var showType: String? = null

    //根据展示类型创建的列表处理器，首次加载时清除
    private var listProcessor: PageArgumentsProvider? = null

    //用来判断 block还是topic类型
    private var openInfo: OpenInfoModel? = null

    //每次通过 updateOpenInfo（）更新
    private var subUiType: SubscriptionContentType? = null
    var contentTag: String? = null

    //缓存分页参数后返回的，用于释放
    private var closeable: Closeable? = null

    /**
     * 用来获取对应分区的列表数据，为空时走默认接口
     */
    private var dataSource: OpenInfoNewsSource? = null

    /**
     * Builds detail-pager arguments for the tapped item. When a processor exists, its full page
     * list is cached and the position becomes the index whose "p_article_pk" equals
     * openInfoModel.pk. For example, a match at index 4 gives 4 even if currentPos is 2, and no
     * match keeps currentPos. Without a processor nothing is cached and currentPos is used.
     */
    fun createPagerArguments(
        currentPos: Int,
        receiverId: String,
        openInfoModel: OpenInfoModel
    ): Bundle {
        //首先构造一篇详情对应的arg
        val argument = AppUniversalContentConverter.convert(openInfoModel)
        var position: Int = currentPos
        val dataHolderList = listProcessor?.getPageArguments()
        if (dataHolderList != null) {
            // Only the most recently returned handle is kept, and onCleared closes it.
            closeable = BundleCache.getInstance().putBundles(
                receiverId,
                dataHolderList
            )
            position =
                dataHolderList.indexOfFirst { it.getString("p_article_pk") == openInfoModel.pk }
                    .takeIf { it != -1 } ?: currentPos
        }

        //设置 news_pager 定位到哪一篇详情
        argument.putInt("i_news_pager_position_key", position)
        //设置当前的list id
        argument.putString("arg_start_receiver_id_key", receiverId)
        return argument
    }

    /**
     * Keeps the current processor while showType is unchanged; a different showType discards it.
     * Precedence is "video_2cel" show type first, then open-info type "topic", then "block"
     * (header provider only when subUiType is set), otherwise the plain bundler. The processor is
     * stored so later pages and createPagerArguments share its pages.
     */
    private fun createListProcessor(showType: String?): PageArgumentsProvider {
        var processor = listProcessor
        if (this.showType != showType) processor = null
        if (processor == null) {
            this.showType = showType
            //根据 type 来确定何种逻辑。
            val type = openInfo?.type
            processor =
                when {
                    showType == "video_2cel" -> {
                        //视频频道的特殊处理
                        NewsListBundler()
                    }
                    type == "topic" -> {
                        //【专题】
                        SpecialReportListBuilder()
                    }
                    type == "block" -> {
                        // block 特殊block
                        val blockProcessor = subUiType?.let {
                            BlockHeaderBundleProvider(it)
                        }
                        blockProcessor ?: NewsListBundler()
                    }
                    else -> {
                        NewsListBundler()
                    }
                }
            listProcessor = processor
        }
        return processor
    }

    fun loadNewsList(
        url: String,
        receiverId: String,
        fetchDataType: PageDirection
    ): Flow<Bundle?> {
        return flowOf({
            // A null result from dataSource also falls back to the main service.
            dataSource?.loadNewsList(url, fetchDataType)
                ?: AppRepository.getMainService().getNewsList(url)
        }) {
            withSuccessAction {
                // Null data leaves the result bundle empty.
                val data = runner().data ?: return@withSuccessAction
                // FIRST resets both cursors, while NEXT and PRE each touch only their own, so
                // paging one way never overwrites the other direction's URL.
                when (fetchDataType) {
                    PageDirection.FIRST -> {
                        nextUrl = data.nextUrl
                        preUrl = data.preUrl
                    }
                    PageDirection.NEXT -> {
                        nextUrl = data.nextUrl
                    }
                    PageDirection.PRE -> {
                        preUrl = data.preUrl
                    }
                    else -> {}
                }
                putString("s_article_list_show_type_key", data.showType)
                // Resolved before clearing or building, because a changed show type swaps in a new
                // processor.
                val processor = createListProcessor(data.showType)
                // A first load starts over instead of appending to pages from an earlier load.
                if (fetchDataType == PageDirection.FIRST) {
                    //首次加载时清除之前的分页
                    processor.clearPages()
                }
                //根据请求的类型返回列表参数的bundle
                val arguments = processor.createArguments(data, receiverId, fetchDataType)
                val contents = arguments
                    .getParcelableArrayList<Bundle?>("pal_news_list_content_key") ?: ArrayList(0)
                /**
                 * 首次加载没有内容时加入一个header item
                 */
                if (contents.isEmpty() && fetchDataType == PageDirection.FIRST) {
                    // An empty first page gets one header item (ui type 0), which isLastPage then
                    // treats as final.
                    contents.add(createHeaderBundle())
                    arguments.putParcelableArrayList("pal_news_list_content_key", contents)
                }

                putAll(arguments)
            }
        }
    }

    /**
     * isNext false reloads from the first page, which resets both cursors and clears the
     * processor's pages.
     */
    fun refreshNewsList(
        url: String,
        receiverId: String,
        isNext: Boolean
    ): Flow<Bundle?> {
        return loadNewsList(
            url,
            receiverId,
            fetchDataType = if (isNext) PageDirection.NEXT else PageDirection.FIRST
        )
    }

    /**
     * Sends the subscription through the repository for the given content type; the success block
     * adds nothing to the result.
     */
    fun sendSubscription(apiUrl: String, subUiType: SubscriptionContentType): Flow<Bundle?> =
        flowOf({
            val registry = SubscriptionRepository.getInstance(subUiType)
            registry.sendSubscription(apiUrl)
        }) {

        }

    /**
     * 更新openinfo 和 subscription type，并根据openinfo 的 type 创建数据源
     */

    fun updateOpenInfo(openInfo: OpenInfoModel?, subscriptionType: SubscriptionContentType? = null) {
        // Overwritten even with null, and a null type makes "block" lists fall back to
        // NewsListBundler on the next processor creation.
        subUiType = subscriptionType
        this.openInfo = openInfo
        // A null openInfo or type keeps whatever dataSource was set before.
        this.openInfo?.type?.run {
            dataSource = OpenInfoNewsSource(this)
        }
    }


    override fun onCleared() {
        super.onCleared()
        //清空分页的参数列表
        listProcessor?.clearPages()
        //释放缓存的分页参数
        closeable?.close()
    }

    companion object {

        /**
         * True when any bundle has ui type 0; a missing key reads as -1 and never matches.
         */
        fun containsHeaderItem(list: MutableList<Bundle>): Boolean {
            return list.find {
                val i = it.getInt("i_item_ui_type_key", -1)
                i == 0
            } != null
        }

        /**
         * 生成header item 的bundle
         */
        fun createHeaderBundle() =
            Bundle().apply { putInt("i_item_ui_type_key", 0) }

        /** A first page that holds nothing but the header item has no page after it. */
        fun isLastPage(list: List<Bundle>): Boolean = list.all { it.getInt("i_item_ui_type_key", -1) == 0 }
    }

    /**
     * True when no dataSource was created, otherwise the source's isEnabled() result.
     */
    val isDataSourceEmpty get() = dataSource?.isEnabled() ?: true
}
