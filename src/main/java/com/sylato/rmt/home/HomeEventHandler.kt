/*
 * Routes home-screen events to navigation, statistics reporting and subscription requests.
 * handleEvent reads the item object, item type and stat URLs from the Bundle under fixed keys
 * ("p_api_item_obj_key", "i_item_data_type", "pal_stat_show_urls"). Click events report click
 * statistics and then open the item's OpenInfoModel, and selection events report show statistics.
 * More-clicks open SubscriptionActivity or switch the bottom tab, and subscribe clicks go through
 * performSubscribe, which asks for authorization, posts through HomeViewModel and updates the row
 * via HomeAdapterNotifier. handleSubscriptionEvent separately rechecks each listed item's
 * subscription state off the main thread and redraws the rows that changed.
 */
package com.sylato.rmt.home

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.authorized.requireAuthorized
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.main.MainBottomTabs
import com.sylato.rmt.repository.GalleryModel
import com.sylato.rmt.repository.NewsDataModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.subscription.SubscriptionActivity
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.utils.ContentOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sylato.support.toast.ToastMaker

/**
 * 所有事件处理的类
 */
class HomeEventHandler(
    private val mFragment: BaseFragment,
    private val mActivity: FragmentActivity,
    private val mHomeViewModel: HomeViewModel,
    private val mHomeAdapterNotifier: HomeAdapterNotifier
) {
    //订阅的
    private fun handleSubscriptionItem(params: Bundle, isSubscribe: Boolean) {
        // A missing key reads as 0 from Bundle.getInt, and fromValue maps 0 or any unknown number
        // to UNKNOWN, so such events fall through to the empty else branch.
        val itemType = HomeItemType.fromValue(params.getInt("i_item_data_type"))
        // Without a SubscriptionItemModel under this key nothing happens and nothing is logged.
        val model: SubscriptionItemModel? = params.getParcelable("p_api_item_obj_key")
        if (model != null) {
            when (itemType) {
                // Only these two row types can subscribe: MEDIAS maps to News and SOCIAL maps to
                // Discussions.
                HomeItemType.MEDIAS, HomeItemType.SOCIAL -> {
                    performSubscribe(
                        model,
                        isSubscribe,
                        itemType,
                        if (itemType == HomeItemType.MEDIAS) SubscriptionContentType.News else SubscriptionContentType.Discussions
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The viewModels delegate is lazy and scoped to mFragment, so the view model is created on the
     * first event that reports statistics, while the fragment is attached.
     */
    private val statisticsViewModel by mFragment.viewModels<StatisticsViewModel>()

    //点击与选中事件
    fun handleEvent(event: HomeEvent, params: Bundle) {
        when (event) {
            //条目点击跳转
            HomeEvent.ROLLING_NEWS_ITEM_CLICK,
            HomeEvent.CAROUSEL_ITEM_CLICK,
            HomeEvent.MMS_ITEM_CLICK -> {
                // The parcelable's runtime type picks the branch; a missing object or any other
                // type yields null, so nothing is reported or opened.
                val openInfoModel: OpenInfoModel? =
                    when (val model = params.getParcelable<Parcelable>("p_api_item_obj_key")) {
                        is NewsDataModel -> {//News列表跳转
                            // also returns openInfoModel itself, so click statistics are sent only
                            // when there is content to open, and the same model then feeds
                            // openContent.
                            model.openInfoModel?.also { openInfoModel ->
                                model.statClickUrls?.let {
                                    statisticsViewModel.sendStatistics(it, true)
                                }
                            }
                        }
                        //订阅列表跳转
                        is SubscriptionItemModel -> {
                            model.openInfoModel?.also { openInfoModel ->
                                model.statClickUrls?.let {
                                    statisticsViewModel.sendStatistics(it, true)
                                }
                            }
                        }
                        is GalleryModel -> {
                            model.openInfoModel?.also { openInfoModel ->
                                model.statClickUrls?.let {
                                    // Gallery stat URLs can hold null entries, so they are dropped
                                    // before reporting.
                                    statisticsViewModel.sendStatistics(it.filterNotNull(), true)
                                }
                            }
                        }
                        else -> null
                    }
                openInfoModel?.let { openContent(it) }
            }

            HomeEvent.MMS_MORE_CLICK -> {//更多
                // A missing type reads as 0, becomes UNKNOWN, and the click does nothing.
                val itemType = HomeItemType.fromValue(params.getInt("i_item_data_type"))//点击item类型
                when (itemType) {
                    HomeItemType.MEDIAS -> startSubscriptionActivity(SubscriptionContentType.News)//媒体列表更多点击
                    // Server rows do not open an activity; they ask the main bottom tabs to switch
                    // to the "operate" tab.
                    HomeItemType.SERVER -> MainBottomTabs.sendTabSelectEvent("operate")
                    HomeItemType.SOCIAL -> startSubscriptionActivity(SubscriptionContentType.Discussions)//社交列表更多点击

                    else -> {}
                }
            }


            HomeEvent.MMS_ITEM_UN_SUBSCRIBE_CLICK -> {//取消订阅的点击
                handleSubscriptionItem(params, true)
            }

            HomeEvent.MMS_ITEM_SUBSCRIBE_CLICK -> handleSubscriptionItem(params, false)


            // Each time the carousel shows a slide, that slide's show-statistics URLs are
            // reported; if the list is missing, nothing is sent.
            HomeEvent.CAROUSEL_ITEM_SELECTED ->{//轮播图被选中消息，上报展示统计
                params.getStringArrayList("pal_stat_show_urls")?.let {
                    statisticsViewModel.sendStatistics(it, true )
                }
            }

            HomeEvent.ROLLING_NEWS_ITEM_SELECTED,
            HomeEvent.MMS_ITEM_SELECTED -> {
                params.getStringArrayList("pal_stat_show_urls")?.let {
                    statisticsViewModel.sendStatistics(it, true) //上报展示统计
                }
            }

            else -> {}
        }
    }

    /**
     * The OpenInfoModel is first converted into the app's universal content form, which
     * ContentOpenHelper then uses to pick and open the page.
     */
    private fun openContent(openInfoModel: OpenInfoModel) {//打开内容，跳转到对应页面
        ContentOpenHelper.openContent(mActivity, AppUniversalContentConverter.convert(openInfoModel))
    }

    private fun startSubscriptionActivity(contentType: SubscriptionContentType) {//进入订阅的activity
        mActivity.startActivity(SubscriptionActivity.createIntent(mActivity, contentType))
    }
    //订阅网络请求的方法
    private fun performSubscribe(
        model: SubscriptionItemModel,
        isSubscribe: Boolean,
        itemType: HomeItemType,
        contentType: SubscriptionContentType
    ) {
        //订阅
        val activity = mActivity as? BaseActivity ?: return
        // Reached only when mActivity is a BaseActivity, since otherwise the method returns
        // silently above; the request itself runs inside requireAuthorized's block.
        activity.requireAuthorized {//授权后执行
            // isSubscribe picks which URL the item carries for this request; either URL may be
            // null.
            val subApi = if (isSubscribe) {//判断是订阅还是取消订阅
                model.subscribeUrl
            } else {
                model.unsubscribeUrl
            }

            // With no URL for the chosen action, no request is sent and the user sees no toast,
            // only the log entry.
            if (subApi != null) {
                with(AppDataObserver) {
                    // The result is observed with mFragment as the owner; onSuccess and
                    // errorAction come from the AppDataObserver scope opened by with.
                    mHomeViewModel.sendSubscription(subApi, contentType).observeData(mFragment) {
                        onSuccess {
                            // Without a pk the row's state is not updated, but the success toast
                            // is still shown.
                            model.pk?.let { pk ->
                                mHomeAdapterNotifier.updateSubscriptionState(
                                    pk,
                                    isSubscribe,
                                    itemType
                                )
                            }
                            if (isSubscribe) {
                                ToastMaker.makeTextFromResource(
                                    this@HomeEventHandler.mActivity,
                                    R.string.subscribe_success_tip,
                                    0
                                ).show()
                            } else {
                                ToastMaker.makeTextFromResource(
                                    this@HomeEventHandler.mActivity,
                                    R.string.unsubscribe_success_tip,
                                    0
                                ).show()
                            }
                        }
                        // On failure the adapter is left unchanged; a toast matching isSubscribe
                        // is shown and an error is logged.
                        errorAction {
                            if (isSubscribe) {
                                ToastMaker.makeTextFromResource(
                                    this@HomeEventHandler.mActivity,
                                    R.string.subscribe_fail_tip,
                                    0
                                ).show()
                            } else {
                                ToastMaker.makeTextFromResource(
                                    this@HomeEventHandler.mActivity,
                                    R.string.unsubscribe_fail_tip,
                                    0
                                ).show()
                            }

                            logError(msg = "performSubscribe: sendSubscription failed")
                        }

                    }
                }
            } else {
                logError(msg = "performSubscribe: subApiUrl is null")
            }
        }
    }


    //订阅事件
    fun handleSubscriptionEvent() =
        mHomeViewModel.viewModelScope.launch(Dispatchers.IO) {
            // The loop runs on the IO dispatcher inside viewModelScope, so it stops when the view
            // model is cleared; adapter calls are switched back to Main.
            val list = mHomeAdapterNotifier.list
            for ((index, item) in list.withIndex()) {
                // A non-null result from updateSubscribeStates triggers a redraw of that row; for
                // example, a non-null result for the item at index 3 leads to
                // notifyItemChanged(3).
                if (mHomeViewModel.updateSubscribeStates(item) != null) {
                    withContext(Dispatchers.Main) {
                        mHomeAdapterNotifier.adapter.notifyItemChanged(index)
                    }
                }
            }
        }
}
