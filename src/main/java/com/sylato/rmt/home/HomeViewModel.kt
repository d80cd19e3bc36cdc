/*
 * Turns the home page's server response into a flat, weight-ordered list of Bundles, one per
 * section, each tagged with a UI type, a weight and, for most sections, a receiver id and data
 * type. getHomeData runs the request, converts each present section with a matching *ToBundle
 * helper, sorts by weight and then appends the article list from NewsListViewModel. The media and
 * social columns get a per-item subscription state from SubscriptionRepository, and
 * updateSubscribeStates rewrites those states in place later. Column sections share the "mss"
 * keys, so screens that read one column shape can read several sections.
 */
package com.sylato.rmt.home

import android.os.Bundle
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.main.NewsListViewModel
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.ArticleCarouselModel
import com.sylato.rmt.repository.CarouselModel
import com.sylato.rmt.repository.MediaColumnsModel
import com.sylato.rmt.repository.NewsColumnsModel
import com.sylato.rmt.repository.NewsDataModel
import com.sylato.rmt.repository.getHomeData
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Article-list loading is handed to the injected NewsListViewModel, so the home list and the plain
 * news list build their article Bundles the same way.
 */
class HomeViewModel(private val mNewsListViewModel: NewsListViewModel) : AppBaseViewModel() {

    /**
     * A null section is dropped without touching the list. Otherwise the section is tagged with
     * the receiver id and its HomeItemType number so that later events and updateSubscribeStates
     * can tell the sections apart.
     */
    private fun addBundleToList(list:ArrayList<Bundle>, eventReceiverId: String?, content:Bundle?, homeItemType: HomeItemType) {
        if(content==null) return
        content.putString("s_item_event_receiver_id_key", eventReceiverId)
        content.putInt("i_item_data_type",homeItemType.itemType)
        list.add(content)
    }

    /**
     * Only MEDIAS uses the News repository and only SOCIAL uses the Discussions one. Every other
     * layer type gets UnsupportedSubscribe, and so does any call where no repository is chosen.
     * The itemId is passed on as is, even when it is null.
     */
    private fun putSubscribeState(mediaBundle: Bundle,itemId:String?,layerType:HomeItemType){
        val subRepository= when(layerType){
            HomeItemType.MEDIAS->SubscriptionRepository.getInstance(SubscriptionContentType.News)
            HomeItemType.SOCIAL->SubscriptionRepository.getInstance(SubscriptionContentType.Discussions)
            else->null
        }
        val state= subRepository?.let{
            if(it.isSubscribed(itemId)){
                SubscribeState.BeSubscribed
            }else{
                SubscribeState.AwaitingSubscribe
            }
        }
        mediaBundle.putInt("i_mss_item_state_flag_key",(state?:SubscribeState.UnsupportedSubscribe).mStateValue)
    }
    /**
     * Carousel sections are not sent through addBundleToList, so any receiver id comes only from
     * modelToCarouselBundle. A weight of "12" gives 12, while null or "abc" gives Int.MAX_VALUE.
     */
    private fun carouselToBundle(carouselModel: CarouselModel, eventReceiverId:String): Bundle {
        val carouselBundle = NewsDataModel.modelToCarouselBundle(carouselModel,eventReceiverId)
        // Items without a numeric weight are sorted last
        carouselBundle.putInt("i_item_weight_key", carouselModel.weight?.toIntOrNull() ?: Int.MAX_VALUE)
        return carouselBundle
    }

    /**
     * UI type 3. Each item shows only its first picture's URL (null when there are none) and keeps
     * the whole API object for click handling. A null newsArray stores a null list rather than an
     * empty one.
     */
    private fun newsColumnsToBundle(newsColumnsModel: NewsColumnsModel): Bundle {
        val newsColumnsContentBundle = Bundle()
        newsColumnsContentBundle.putInt("i_item_ui_type_key", 3)
        newsColumnsContentBundle.putInt("i_item_weight_key", newsColumnsModel.weight?.toIntOrNull() ?: Int.MAX_VALUE)
        newsColumnsContentBundle.putString("s_news_columns_title_key", newsColumnsModel.title)
        val newsColumnsArrayList =
            newsColumnsModel.newsArray?.map{it ->
                val newsColumnsItemBundle = Bundle()
                newsColumnsItemBundle.putString("s_columns_item_title_key", it?.title)
                newsColumnsItemBundle.putString("s_columns_item_pic_key",it?.pics?.getOrNull(0)?.url)
                newsColumnsItemBundle.putParcelable("p_api_item_obj_key",it)
                newsColumnsItemBundle.putStringArrayList("pal_stat_show_urls",it?.statShowUrls)
                newsColumnsItemBundle
            }?.let{
                ArrayList(it)
            }
        newsColumnsContentBundle.putParcelableArrayList(
            "pa_news_columns_array_key",
            newsColumnsArrayList
        )
        newsColumnsContentBundle.putBoolean("b_more_ui_visible_key",false)
        return newsColumnsContentBundle
    }

    /**
     * UI type 2. The item list is built like the news columns but without pictures. A missing
     * interval is stored as -1, which the reader must treat as having no interval.
     */
    private fun articleCarouselToBundle(articleCarousel: ArticleCarouselModel): Bundle {
        val dataBundle = Bundle()
        dataBundle.putInt("i_item_ui_type_key", 2)
        dataBundle.putInt("i_item_weight_key", articleCarousel.weight?.toIntOrNull() ?: Int.MAX_VALUE)
        val carouselItemList = articleCarousel.list?.map {
            val carouselItemBundle = Bundle()
            carouselItemBundle.putString("s_rolling_news_title_key", it.title)
            carouselItemBundle.putParcelable("p_api_item_obj_key", it)
            carouselItemBundle.putStringArrayList("pal_stat_show_urls",it.statShowUrls)
            return@map carouselItemBundle
        }?.let { ArrayList(it) }
        dataBundle.putParcelableArrayList("pa_rolling_news_array_key", carouselItemList)
        dataBundle.putLong("l_carousel_interval_key", articleCarousel.longInterval ?: -1L)
        dataBundle.putBoolean("b_more_ui_visible_key",false)
        return dataBundle
    }

    /**
     * The uiType comes from the caller: 5 for media columns and 4 for social columns. Unlike the
     * other converters, each item also carries its own data type and subscribe state, because
     * updateSubscribeStates later finds items by these fields.
     */
    private fun mediaColumnsToBundle(mediaColumnsModel: MediaColumnsModel,layerType:HomeItemType,uiType:Int): Bundle {
        val mediaColumnsBundle=Bundle()
        mediaColumnsBundle.putInt("i_item_ui_type_key", uiType)
        mediaColumnsBundle.putInt("i_item_weight_key", mediaColumnsModel.weight?.toIntOrNull() ?: Int.MAX_VALUE)
        mediaColumnsBundle.putString("s_mss_columns_title_key", mediaColumnsModel.title)
        val mediasItemList = mediaColumnsModel.mediasArray?.map {
            val mediaItemBundle = Bundle()
            mediaItemBundle.putString("s_mss_item_id_key",it?.pk)
            mediaItemBundle.putString("s_mss_item_title_key", it?.title)
            mediaItemBundle.putString("s_mss_item_pic_key",it?.pic)
            putSubscribeState(mediaItemBundle,it?.pk,layerType)
            mediaItemBundle.putInt("i_item_data_type",layerType.itemType)
            mediaItemBundle.putParcelable("p_api_item_obj_key",it)
            mediaItemBundle.putStringArrayList("pal_stat_show_urls",it?.statShowUrls)
            mediaItemBundle
        }?.let {
            ArrayList(it)
        }
        mediaColumnsBundle.putParcelableArrayList("pa_mss_columns_array_key", mediasItemList)
        mediaColumnsBundle.putBoolean("b_more_ui_visible_key",true)
        return mediaColumnsBundle
    }

    /**
     * Server columns reuse the media-column keys and UI type 4, the same UI type as social
     * columns, so one layout draws both. Their subscribe flag is fixed at UnsupportedSubscribe and
     * they are left out of updateSubscribeStates.
     */
    private fun serverColumnsToBundle(newsColumnsModel: NewsColumnsModel): Bundle {
        val newsColumnsContentBundle = Bundle()
        newsColumnsContentBundle.putInt("i_item_ui_type_key", 4)
        newsColumnsContentBundle.putInt("i_item_weight_key", newsColumnsModel.weight?.toIntOrNull() ?: Int.MAX_VALUE)
        newsColumnsContentBundle.putString("s_mss_columns_title_key", newsColumnsModel.title)
        val newsColumnsArrayList =
            newsColumnsModel.newsArray?.map{it ->
                val newsColumnsItemBundle = Bundle()
                newsColumnsItemBundle.putString("s_mss_item_id_key",it?.pk)
                newsColumnsItemBundle.putString("s_mss_item_title_key", it?.title)
                newsColumnsItemBundle.putString("s_mss_item_pic_key",it?.pics?.getOrNull(0)?.url)
                newsColumnsItemBundle.putInt("i_mss_item_state_flag_key",SubscribeState.UnsupportedSubscribe.mStateValue)
                newsColumnsItemBundle.putParcelable("p_api_item_obj_key",it)
                newsColumnsItemBundle.putStringArrayList("pal_stat_show_urls",it?.statShowUrls)
                newsColumnsItemBundle
            }?.let{
                ArrayList(it)
            }
        newsColumnsContentBundle.putParcelableArrayList(
            "pa_mss_columns_array_key",
            newsColumnsArrayList
        )
        newsColumnsContentBundle.putBoolean("b_more_ui_visible_key",true)
        return newsColumnsContentBundle
    }
    /**
     * The first lambda makes the network call. The success action fills the result bundle from
     * runner().data, and when that data is null, no list is put into the bundle.
     */
    fun getHomeData(receiverId:String, apiUrl: String, homeNewsUrl: String?): Flow<Bundle> = flowOf(
        {
             AppRepository.mainService.getHomeData(apiUrl)
        }
    ) {
        setSuccessAction { bundle ->
           runner().data?.let { model ->
               val homeDataBundleList=ArrayList<Bundle>()
                // Sections are added in a fixed order. Because sortBy is stable, sections with
                // equal weights (including all unweighted ones) keep this order.
                model.carousel?.let {
                    homeDataBundleList.add(carouselToBundle(it, eventReceiverId = receiverId))
                }
               model.rollingNews?.let {
                   addBundleToList(homeDataBundleList,receiverId,articleCarouselToBundle(it),HomeItemType.ROLLING_NEWS)
               }
               model.newsColumns?.let {
                   addBundleToList(homeDataBundleList, receiverId, newsColumnsToBundle(it),HomeItemType.NEWS_COLUMNS)
               }
               model.mediasColumns?.let{
                   val type=HomeItemType.MEDIAS
                   addBundleToList(homeDataBundleList, receiverId, mediaColumnsToBundle(it,type,5),type)
               }
               model.serverColumns?.let {
                   addBundleToList(homeDataBundleList, receiverId, serverColumnsToBundle(it),HomeItemType.SERVER)
               }
               model.socialColumns?.let{
                   val type= HomeItemType.SOCIAL
                   addBundleToList(homeDataBundleList,receiverId,mediaColumnsToBundle(it,type,4),type)
               }
               // For example, weights 5, missing and 2 come out as 2, 5, missing. The guard only
               // skips sorting lists of zero or one section.
               homeDataBundleList.run {
                   if(size>1) sortBy { it.getInt("i_item_weight_key") }
                   // The article list is appended after the weighted columns, under its own title
                   homeNewsUrl?.let { url ->
                       getNewsDataList(url,receiverId,false).collect{
                           // Each emission that holds a non-empty list adds another title row plus
                           // its items. A null or empty result adds nothing, not even the title.
                           // The articles come after the sorted sections, so their position does
                           // not depend on weight.
                           it?.takeIf{it.isNotEmpty()}
                               ?.let {
                                   add(createTitleBundle(RmtApplication.instance.getString(R.string.article_list_title)))
                                   addAll(it)
                               }
                       }
                   }
               }
               // This is put only after collect returns, so it includes every article emission.
               bundle.putParcelableArrayList("pa_home_data_array_key", homeDataBundleList)
           }
        }
    }

    /**
     * Unwraps the list from each bundle emitted by refreshNewsList. A null bundle, or one without
     * the key, gives null.
     */
    fun getNewsDataList(url: String, receiverId: String, refresh:Boolean): Flow<List<Bundle>?> {
        return mNewsListViewModel.refreshNewsList(url, receiverId, refresh).map { bundle ->
            bundle?.getParcelableArrayList<Bundle>("pal_news_list_content_key")
        }
    }

    /**
     * The success block is empty, so callers get the result in whatever form the base flowOf sets
     * up.
     */
    fun sendSubscription(apiUrl: String, subUiType: SubscriptionContentType): Flow<Bundle> = flowOf(
        {
            SubscriptionRepository.getInstance(subUiType).sendSubscription(apiUrl)
        }
    ) { }

    /**
     * Rewrites the subscribe flags in place on the item Bundles a section already holds. Media and
     * social sections return Unit; any other data type, including unknown ones, returns null.
     * Items without an id are skipped and keep their old flag.
     */
    fun updateSubscribeStates(layerData:Bundle)= when(HomeItemType.fromValue(layerData.getInt("i_item_data_type"))){
            HomeItemType.MEDIAS,HomeItemType.SOCIAL -> {
                layerData.run {
                    val layerType= HomeItemType.fromValue(layerData.getInt("i_item_data_type"))
                    getParcelableArrayList<Bundle>("pa_mss_columns_array_key")?.forEach {bundle ->
                        val itemId=bundle.getString("s_mss_item_id_key")?:return@forEach
                        putSubscribeState(bundle,itemId,layerType)
                    }
                }
            }
            else -> null
    }
    /**
     * Title rows use UI type 6 and the column-title key, and the "more" control is hidden.
     */
    companion object{
        fun createTitleBundle(title:String)= Bundle().apply {
            putInt("i_item_ui_type_key", 6)
            putString("s_mss_columns_title_key",title)
            putBoolean("b_more_ui_visible_key",false)
        }

    }
}
