/*
 * Turns subscription-screen events, each carried as a Bundle with fixed keys, into actions:
 * opening content, switching the left tab and its content list, or subscribing and unsubscribing.
 * handleEvent dispatches on the event type. Tab clicks read the current selection from
 * VerticalTabAdapter before changing it. Subscription changes go through performAfterAuthorized,
 * then a request launched in the view model's scope whose outcome is shown as a toast, with
 * mSubUiType passed on every request.
 */
package com.sylato.rmt.subscription

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.sylato.rmt.AppDataObserver.AppDataObserverHolder
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.authorized.performAfterAuthorized
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.utils.ContentOpenHelper
import kotlinx.coroutines.launch
import sylato.support.toast.ToastMaker

class SubscriptionEventHandler(
    private val mContext: BaseActivity,
    private val mSubViewModel: SubscriptionViewModel,
    private var tabAdapter: VerticalTabAdapter?,
    private var contentAdapter: SubscriptionAdapter?,
    private var mSubUiType: SubscriptionContentType
) {

    /**
     * ClickItemForSelect and ToggleEditModel reach the empty else branch and do nothing here.
     */
    fun handleEvent(eventType: SubscriptionEvent, eventValue: Bundle) {

        when (eventType) {
            SubscriptionEvent.ClickItemForInContent -> {
                // A Bundle without this key yields null, and the click is then ignored.
                val rawItem = eventValue.getParcelable<OpenInfoModel>("p_open_info_key")

                if (rawItem != null) {
                    ContentOpenHelper.openContent(mContext, AppUniversalContentConverter.convert(rawItem))
                }
            }

            SubscriptionEvent.ClickLeftTabItem -> {
                val clickTabPosition = eventValue.getInt("i_click_tab_item_position_key")
                // With no tab selected, getSelectedPosition returns null, so -1 is used;
                // switchSelectedPosition rejects negative positions, so then only the content list
                // is replaced.
                val curSelectedPosition: Int = tabAdapter?.getSelectedPosition() ?: -1

                logInfo("leftItemTabPosition: $clickTabPosition - mCurGroupIndex: $curSelectedPosition")

                // Clicking the tab that is already selected skips reloading; e.g. selected 2 and
                // clicked 2 leaves the content list as is.
                if (curSelectedPosition != clickTabPosition) {
                    val contentList = mSubViewModel.getBundleAt(clickTabPosition)
                        ?.getParcelableArrayList<Bundle>("pa_content_tab_list_key")
                    if (contentList != null) {
                        contentAdapter?.subscriptionNotifier?.replaceData(contentList)
                    }
                }

                // Runs even when the positions match; switchSelectedPosition then changes nothing.
                tabAdapter?.switchSelectedPosition(curSelectedPosition, clickTabPosition)
            }

            SubscriptionEvent.Subscribe -> changeSubscribe(eventValue, true)
            SubscriptionEvent.CancelSubscribe -> changeSubscribe(eventValue, false)
            else -> {}
        }
    }

    private fun changeSubscribe(
        eventValue: Bundle,
        isSubscribe: Boolean
    ) {
        // All of the work below runs inside the block handed to performAfterAuthorized.
        mContext.performAfterAuthorized({
            val item = eventValue.getParcelable<SubscriptionItemModel>("p_subscription_item_obj_key")

            if (item != null) {
                // isSubscribe picks which of the item's two URLs to call; a null URL means no
                // request is sent.
                val url = if (isSubscribe) {
                    item.subscribeUrl
                } else {
                    item.unsubscribeUrl
                }

                if (url != null) {
                    mSubViewModel.viewModelScope.launch {
                        // observeData receives the request result, the launched coroutine as
                        // scope, and a block that registers the success and error callbacks.
                        AppDataObserverHolder.observeData(
                            mSubViewModel.sendSubscription(
                                apiUrl = url,
                                subUiType = mSubUiType
                            ),
                            this
                        ) {
                            onSuccess {
                                val tip = if (isSubscribe) {
                                    R.string.subscribe_success_tip
                                } else {
                                    R.string.unsubscribe_success_tip
                                }
                                ToastMaker.makeTextFromResource(
                                    mContext,
                                    tip,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            onError {
                                // A non-null error message from the callback is shown as is;
                                // otherwise a generic failure string matching the action is used.
                                ToastMaker.makeText(
                                    mContext,
                                    it ?: mContext.getString(
                                        if (isSubscribe) {
                                            R.string.subscribe_fail_tip
                                        } else {
                                            R.string.unsubscribe_fail_tip
                                        }
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        })
    }

}
