/*
 * Caches each subscription item as JSON, keyed by its pk, in an MMKV file for each content type.
 * Reads are synchronous and return null on failure. Writes are launched on an IO coroutine, so a
 * loadItem right after saveItem may still see the old value. clearAll drops every cached item of
 * that type.
 */
package com.sylato.rmt.subscription.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.subscription.SubscriptionContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionPreference(subscriptionContentType: SubscriptionContentType) : BeginFlag {
    // 按内容类型区分的 MMKV 实例，首次使用时创建
    private val prefsLazy = lazy {
        // Each content type id gets its own MMKV file, so clearAll only wipes that type.
        MMKV.mmkvWithID("subscription_sp_name:" + subscriptionContentType.id)
    }

    // 用于异步写入的协程作用域
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The same Gson instance does both the serializing in saveItem and the parsing in loadItem.
     */
    private val gson = GsonBuilder().create()

    // 辅助属性，方便获取实例
    private val prefs: MMKV
        get() = prefsLazy.value

    fun clearAll() {
        prefs.clearAll()
    }

    // 加载数据 (同步)，解析失败时返回 null
    fun loadItem(pk: String): SubscriptionItemModel? {
        return try {
            // If the pk has no stored string, this is null and Gson returns null for a null JSON
            // string, so a missing item yields null instead of throwing.
            val jsonStr = prefs.decodeString(pk)
            gson.fromJson(jsonStr, SubscriptionItemModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // 保存数据 (异步)，以 pk 为键
    fun saveItem(item: SubscriptionItemModel) {
        scope.launch {
            val key = item.pk
            // An item with a null pk has no key to store under and is silently not saved.
            if (key != null) {
                prefs.encode(key, gson.toJson(item))
            }
        }
    }
}
