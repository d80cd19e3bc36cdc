/*
 * Routes UI events from the interest screen. handleEvent either opens the subscription screen or
 * opens the content of a subscription item. handleBannerEvent opens a banner article and then
 * sends its click statistics. addSubItems and removeSubItems change nothing themselves. They wrap
 * the change in a function and hand it to adapter.updateJoinedItems, which runs it on its own list
 * of joined-item Bundles.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.subscription.SubscriptionActivity
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.utils.ContentOpenHelper

//订阅UI事件处理
class InterestEventHandler constructor(
    private val context: BaseActivity,
    fragment: BaseFragment,
    //发送统计查询
    private val statisticsViewModel: StatisticsViewModel,
    private val adapter: InterestListAdapter
) {


    /**
     * 浏览 xxx 内容后续的act
     * */
    fun handleEvent(interestEvent: InterestEvent, params: Bundle) {
        // The two subscription branches differ only in that MORE_CIRCLES also passes position = 0.
        when (interestEvent) {
            InterestEvent.INTEREST_JOINED_ITEM_VIEW_ALL_CLICK -> {
                context.startActivity(
                    SubscriptionActivity.createIntent(
                        context,
                        SubscriptionContentType.Discussions
                    )
                )
            }
            InterestEvent.MORE_CIRCLES -> {
                context.startActivity(
                    SubscriptionActivity.createIntent(
                        context,
                        SubscriptionContentType.Discussions,
                        position = 0
                    )
                )
            }

            InterestEvent.ClickItemForInContent -> {
                // This branch returns quietly, opening nothing, if the bundle has no item model or
                // the model has no open info.
                val subscriptionItemModel =
                    params.getParcelable<SubscriptionItemModel>("p_subscriptionItem_model")
                        ?: return
                val openInfoMode = subscriptionItemModel.openInfoModel ?: return
                // The open info is converted to the universal content form that ContentOpenHelper
                // takes.
                ContentOpenHelper.openContent(
                    context,
                    AppUniversalContentConverter.convert(openInfoMode)
                )
            }
        }
    }

    fun handleBannerEvent(reportEvent: ReportEvent, params: Bundle) {

        // Only ClickOfBannerItem is handled, and every other ReportEvent falls into the empty else
        // branch.
        when (reportEvent) {
            ReportEvent.ClickOfBannerItem -> {

                // Without open info the method returns before it opens content or sends any
                // statistics.
                val openInfoModel =
                    params.getParcelable<OpenInfoModel>("p_article_open_info") ?: return
                ContentOpenHelper.openContent(
                    context,
                    AppUniversalContentConverter.convert(openInfoModel)
                )
                // Statistics go out only after the content has been opened, and only if the click
                // URL list is in the bundle.
                val reportList = params.getStringArrayList("pal_stat_click_urls") ?: return
                statisticsViewModel.sendStatistics(reportList, true)


            }
            else -> {
            }

        }
    }

    fun addSubItems(subItems: List<Bundle>) {
        // The action is not applied here. The adapter decides when to run it on its joined-item
        // list.
        val action = InsertSubItemsAction(subItems)
        adapter.updateJoinedItems(action)
    }

    fun removeSubItems(subPks: List<String>) {
        adapter.updateJoinedItems(RemoveSubItemsAction(subPks))
    }

    private class InsertSubItemsAction(
        private val subItems: List<Bundle>
    ) : Function1<ArrayList<Bundle>, Unit> {

        override fun invoke(array: ArrayList<Bundle>) {
            insertSubItems(array)
        }


        fun insertSubItems(array: ArrayList<Bundle>) {
            // All bundles are inserted at index 0 in their given order, so adding [a, b] to [c]
            // gives [a, b, c].
            array.addAll(0, subItems)

        }
    }

    private class RemoveSubItemsAction(
        private val subPks: List<String>
    ) : Function1<ArrayList<Bundle>, Unit> {

        override fun invoke(bundles: ArrayList<Bundle>) {
            removeSubItemsByPk(
                bundles
            )
        }

        fun removeSubItemsByPk(bundles: ArrayList<Bundle>) {
            // For each key, only the first bundle whose item model pk matches is removed. Bundles
            // without a model never match, and keys with no match are skipped. For example, keys
            // [x] on pks [x, y, x] leave [y, x], while keys [x, x] leave [y].
            subPks.forEach {
                val index = bundles.indexOfFirst { bundle ->
                    bundle.getParcelable<SubscriptionItemModel>("p_subscriptionItem_model")
                        ?.pk == it
                }
                if (index != -1) {
                    bundles.removeAt(index)
                }
            }
        }
    }


}
