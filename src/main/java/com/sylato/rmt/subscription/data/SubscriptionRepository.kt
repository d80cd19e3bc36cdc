/*
 * Keeps one repository per content type that fetches the subscription catalogue and the user's
 * subscriptions, stores catalogue items and subscribed pks locally, and reports changes. Both read
 * paths first try a cache-only request and go to the network when skipCache is true or that
 * request throws. A network fetch of the user list compares the new pk set with the stored one,
 * saves it, emits added and removed pks on a shared flow and posts one global bus event per
 * changed pk. Instances are only obtained through getInstance.
 */
package com.sylato.rmt.subscription.data

import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.detail.DetailEventDelegate
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.MainService
import com.sylato.rmt.repository.SimpleDataModel
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.repository.SubscriptionModel
import com.sylato.rmt.subscription.SubscriptionContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import java.util.Collections
import com.sylato.rmt.repository.getSubscriptionList
import com.sylato.rmt.repository.getUserSubscriptionList
import com.sylato.rmt.repository.addOrRemoveSubscription

class SubscriptionRepository private constructor(
    private val subUiType: SubscriptionContentType
) {
    private val localStore = SubscriptionPreference(subUiType)
    private val pkCache = SubscribedPkStore(subUiType)
    /**
     * With no replay or buffer, emit waits for active collectors, and any bundle emitted while
     * nothing collects is lost.
     */
    private val changeFlow = MutableSharedFlow<Bundle>()

    /**
     * If skipCache is true, takeIf yields null and the elvis goes straight to the network; a cache
     * hit returns without touching localStore.
     */
    suspend fun getAllSubData(skipCache: Boolean): ApiResponse<SubscriptionModel> =
        takeIf { !skipCache }?.run {
            // 1. 尝试直接从缓存获取完整数据，失败时请求远端
            runCatching {
                AppRepository.mainService.getSubscriptionList(
                    getSubscriptionUrl(subUiType, false),
                    MainService.ONLY_CACHE
                )
            }.getOrElse { getRemoteAllSubData() }
        } ?: getRemoteAllSubData()

    suspend fun getUserSubData(skipCache: Boolean): ApiResponse<SubscriptionModel> =
        takeIf { !skipCache }?.run {
            // 1. 尝试直接从缓存获取完整数据，失败时请求远端
            runCatching {
                AppRepository.mainService.getUserSubscriptionList(
                    getSubscriptionUrl(subUiType, true),
                    MainService.ONLY_CACHE
                )
            }.getOrElse { getRemoteUserSubData() }
        } ?: getRemoteUserSubData()

    private suspend fun getRemoteAllSubData(): ApiResponse<SubscriptionModel> {
        val response =
            AppRepository.mainService.getSubscriptionList(
                getSubscriptionUrl(subUiType, false)
            )
        // A response with null data is returned unchanged, and the local item store keeps its old
        // contents.
        val allSubData = response.data ?: return response

        // 2. 数据持久化
        val groupList = allSubData.groups?.takeIf { it.isNotEmpty() } ?: return response

        // The store is only cleared once at least one group has arrived, so an empty catalogue
        // never wipes saved items; groups whose sons is null add nothing.
        localStore.clearAll()
        groupList.forEach {
            it.sons?.forEach { sonItem ->
                localStore.saveItem(sonItem)
            }
        }
        return response
    }

    private suspend fun getRemoteUserSubData(): ApiResponse<SubscriptionModel> {
        val response = AppRepository.mainService.getUserSubscriptionList(
            getSubscriptionUrl(subUiType, true)
        )
        // A failed response leaves pkCache untouched and emits nothing.
        if (!ApiResponse.isSuccess(response)) {
            return response
        }
        val userSubData = response.data

        // Items with a null pk are dropped and duplicates collapse in the HashSet; a successful
        // reply with a null or empty list gives an empty set, so every stored pk is then reported
        // as unsubscribed.
        val remoteSubs = userSubData?.list?.takeIf {
            it.isNotEmpty()
        }?.asSequence()?.mapNotNull {
            it.pk
        }?.toCollection(HashSet<String>())
            ?: emptySet()

        // 3. 缓存订阅信息
        val local = pkCache.getPkSet()
        // The old set is read before saving so the diff compares the previous state with the new
        // one; after this, isSubscribed reflects the server.
        pkCache.save(remoteSubs)
        notifySubscriptionChange(local ?: emptyList(), remoteSubs)
        return response
    }

    /**
     * A null pk is sent as an empty string; on success the user list is fetched again to sync the
     * cache and emit the diff, but the toggle response is what gets returned.
     */
    suspend fun sendSubscription(pk: String?): ApiResponse<SimpleDataModel> =
        AppRepository.mainService.addOrRemoveSubscription(pk.orEmpty()).apply {
            if (ApiResponse.isSuccess(this)) getRemoteUserSubData()
        }

    /**
     * Updates only the local pk store and emits a one-key bundle; nothing is sent to the server.
     */
    suspend fun setSubscribed(pk: String?, status: Boolean) {
        if (status) {
            pk?.let { pkCache.add(it) }
            changeFlow.emit(
                Bundle().apply {
                    putStringArrayList("pa_sub_pks_key", arrayListOf(pk))
                }
            )
        } else {
            pk?.let { pkCache.remove(it) }
            changeFlow.emit(
                Bundle().apply {
                    putStringArrayList("pa_un_sub_pks_key", arrayListOf(pk))
                }
            )
        }
    }

    /**
     * Start with all old pks as unsubscribed, then for each new pk remove it from that list or, if
     * absent, mark it subscribed. Example: old [a, b], new {b, c} gives subList [c] and unSubList
     * [a]. A bundle is emitted even when both lists are empty.
     */
    private suspend fun notifySubscriptionChange(old: Collection<String>, new: Collection<String>) {
        val subList = arrayListOf<String>()
        val unSubList = ArrayList(old)

        for (pk in new) {
            if (!unSubList.remove(pk)) {
                subList.add(pk)
            }
        }
        changeFlow.emit(
            Bundle().apply {
                putStringArrayList("pa_sub_pks_key", subList)
                putStringArrayList("pa_un_sub_pks_key", unSubList)
            }
        )

        // 逐个广播全局订阅事件
        subList.forEach { pk ->
            val event = DetailEventDelegate.DetailChangeType.ChangeSubscribe
            // Each added pk gets its own bus event, carrying the change type name under the
            // class's simple name plus the pk and the flag true.
            val params = Bundle().apply {
                putString("s_subscribe_key", pk)
                putBoolean("b_is_add_subscribe", true)
            }
            val observable = LiveEventBus.get<Any>("s_global_subscribe_event_key")
            val eventBundle = Bundle().apply {
                putString(DetailEventDelegate.DetailChangeType::class.simpleName, event.name)
                putAll(params)
            }
            logInfo(msg = "ViewEventExtension -> postEvent key: ${DetailEventDelegate.DetailChangeType::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity s_global_subscribe_event_key ")
            observable.post(eventBundle)
        }

        unSubList.forEach { pk ->
            val event = DetailEventDelegate.DetailChangeType.ChangeSubscribe
            // The same event as for additions, with the flag false.
            val params = Bundle().apply {
                putString("s_subscribe_key", pk)
                putBoolean("b_is_add_subscribe", false)
            }
            val observable = LiveEventBus.get<Any>("s_global_subscribe_event_key")
            val eventBundle = Bundle().apply {
                putString(DetailEventDelegate.DetailChangeType::class.simpleName, event.name)
                putAll(params)
            }
            logInfo(msg = "ViewEventExtension -> postEvent key: ${DetailEventDelegate.DetailChangeType::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity s_global_subscribe_event_key ")
            observable.post(eventBundle)
        }
    }

    /**
     * Collectors only receive bundles emitted after they start collecting; logging happens per
     * bundle and only when verbose logging is enabled for the tag.
     */
    fun subscriptionChangedFlow(): Flow<Bundle> = changeFlow.onEach { bundle ->
        if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
            Log.v("RmtApp", "Subscription changed: $bundle")
        }
    }

    /**
     * 查询本地缓存
     * @param pk 订阅标识符
     */
    fun getSubscriptionItem(pk: String): SubscriptionItemModel? {
        // Finds only items saved by the last successful network catalogue fetch, not by a
        // cache-only read.
        return localStore.loadItem(pk)
    }

    /**
     * 判断是否已订阅(pk是否在订阅列表中)
     * @param pk 订阅标识
     * @return true -> 已订阅、false -> 未订阅
     */
    fun isSubscribed(pk: String?): Boolean {
        if (pk == null) return false
        return pkCache.contains(pk)
    }

    companion object Factory {
        /**
         * getOrPut is not atomic on its own, so the synchronized block below ensures a single
         * instance per content type.
         */
        private val instances = Collections.synchronizedMap(
            ArrayMap<SubscriptionContentType, SubscriptionRepository>()
        )

        /**
         * userList picks the user's subscription list URL rather than the full catalogue URL for
         * the given content type.
         */
        fun getSubscriptionUrl(
            subUiType: SubscriptionContentType,
            userList: Boolean
        ) = when (subUiType) {
            SubscriptionContentType.News -> {
                when {
                    userList -> ApiCommonManager.instance.userSubListUrl
                    else -> ApiCommonManager.instance.subBlockListUrl
                }
            }
            SubscriptionContentType.Discussions -> {
                when {
                    userList -> ApiCommonManager.instance.discussionUserSubList
                    else -> ApiCommonManager.instance.discussionList
                }
            }
        }

        fun getInstance(subUiType: SubscriptionContentType): SubscriptionRepository {
            return synchronized(instances) {
                instances.getOrPut(subUiType) {
                    SubscriptionRepository(subUiType)
                }
            }
        }
    }
}
