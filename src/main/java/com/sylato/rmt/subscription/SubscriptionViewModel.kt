/*
 * Loads subscription data through the repository picked by content type, turns responses into
 * Bundles for the UI, and keeps a shared list of group content Bundles. getAllSubscriptionList
 * fills that list, getBundleAt reads it, and addSubFlow and removeSubFlow flip the subscribed flag
 * inside it as observer events arrive. Every access to the list locks on the list itself, because
 * the observer flows run on Dispatchers.IO.
 */
package com.sylato.rmt.subscription

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.subscription.data.SubscriptionRepository
import com.sylato.rmt.subscription.data.SubscriptionStateObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SubscriptionViewModel : AppBaseViewModel() {
  val subscriptionObserver = SubscriptionStateObserver(viewModelScope)
  /**
   * Only getAllSubscriptionList fills this list, so getBundleAt and the flag updates find nothing
   * until it has succeeded.
   */
  private val contentList = ArrayList<Bundle>()
  /**
   * An out-of-range position gives null instead of throwing.
   */
  fun getBundleAt(position: Int) = synchronized(contentList) { contentList.getOrNull(position) }
  fun sendSubscription(apiUrl: String, subUiType: SubscriptionContentType) = flowOf(
    repository = {
      SubscriptionRepository.getInstance(subUiType).sendSubscription(apiUrl)
    },
    setContext = {

    }
  )


  fun getUserSubscriptionList(
    receiverId: String, subUiType: SubscriptionContentType
  ) = flowOf(
    repository = {
      SubscriptionRepository.getInstance(subUiType).getUserSubData(true)
    },
    setContext = {
      onSuccess {
        val builder = SubscriptionBundleBuilder(subUiType, false)
        val response = await()
        putAll(builder.createBundle(response.data?.list, receiverId))
      }
    }
  )

    fun getAllSubscriptionList(
      receiverId: String, subUiType: SubscriptionContentType, pageIndex: Int
    ) = flowOf(
      repository = {
        SubscriptionRepository.getInstance(subUiType).getAllSubData(true)
      },
      setContext = {
        onSuccess {
          val builder = SubscriptionMenuBuilder(subUiType, pageIndex)
          val response = await()
          val tabInfo = builder.buildTabBundle(response.data?.groups, receiverId)
          // Clearing and refilling under one lock means readers see either the old list or the
          // complete new one, never a half-filled list.
          synchronized(contentList) {
            contentList.clear()
            contentList.addAll(builder.contents)
          }
          putAll(tabInfo)
        }
      }
    )

  // Applies the block to the first tab bundle of each group whose subscription item has the given pk.
  private fun updateGroupContentList(pk: String, block: Bundle.() -> Unit) = synchronized(contentList) {
    for (group in contentList) {
      // Groups without a tab list are skipped.
      val tabList = group.getParcelableArrayList<Bundle>("pa_content_tab_list_key") ?: continue
      // Only the first matching tab in each group is changed; any later duplicates keep their old
      // flag.
      tabList.firstOrNull {
        it.getParcelable<SubscriptionItemModel>("p_subscription_item_obj_key")?.pk == pk
      }?.block()
    }
  }

      /**
       * Each emitted collection is mapped item by item: the item's tab flag in contentList is set
       * to true, then a display Bundle is built.
       */
      fun addSubFlow(receiverId: String, subUiType: SubscriptionContentType, isMine: Boolean) =
        subscriptionObserver.getSubscribedFlow().map {
          it.map { item ->
            item.pk?.let { pk ->
              updateGroupContentList(pk) { putBoolean("b_has_subscribed_btn_key", true) }
            }
            // Items without a pk skip the flag update but still get a Bundle.
            SubscriptionBundleBuilder.createItemBundle(item, receiverId, subUiType, !isMine)
          }
        }.flowOn(Dispatchers.IO)

      /**
       * Mirrors addSubFlow but clears the flag for unsubscribed items.
       */
      fun removeSubFlow(receiverId: String, subUiType: SubscriptionContentType, isMine: Boolean) =
        subscriptionObserver.getUnsubscribedFlow().map {
          it.map { item ->
            item.pk?.let { pk ->
              updateGroupContentList(pk) { putBoolean("b_has_subscribed_btn_key", false) }
            }
            SubscriptionBundleBuilder.createItemBundle(item, receiverId, subUiType, !isMine)
          }
        }.flowOn(Dispatchers.IO)

}
