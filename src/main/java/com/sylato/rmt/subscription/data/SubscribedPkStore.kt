/*
 * Keeps one set of subscribed pk strings for each combination of current user and content type,
 * all in one shared MMKV file. Every call rebuilds the key, so after the user id changes the same
 * instance reads and writes another set. Each change reads the whole set, edits it and writes it
 * back.
 */
package com.sylato.rmt.subscription.data

import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.subscription.SubscriptionContentType

/**
 * 根据contentType区分订阅，并且和当前的用户绑定
 */
class SubscribedPkStore(private val contentType: SubscriptionContentType) : BeginFlag {

    private val prefs = UserInfoPrefs()
    private val prefsLazy = lazy {
        MMKV.mmkvWithID("user_subscription_sp_name")
    }
    private val mmkv: MMKV
        get() = prefsLazy.value

    private fun subscriptionKey(): String {
        // For example, a user id "42" and a content type id 3 give the key
        // "subscribe_set_key_U42_T3".
        return "subscribe_set_key_U" + prefs.getUId() + "_T" + contentType.id
    }

    fun add(pk: String) {
        // When nothing is stored yet under the key, a new empty set is started, and the whole set
        // is encoded again after the add.
        val set = getPkSet() ?: HashSet<String>()
        set.add(pk)
        save(set)
    }

    fun getPkSet(): MutableSet<String>? {
        return mmkv.decodeStringSet(subscriptionKey())
    }

    fun contains(pk: String): Boolean {
        val set = getPkSet()
        return set?.contains(pk) ?: false
    }

    fun save(pkList: Set<String>) {
        mmkv.encode(subscriptionKey(), pkList)
    }

    fun remove(pk: String) {
        val set = getPkSet()
        // A null set means nothing is stored, so nothing happens; the set is only written back
        // when the pk was present and removed.
        if (set != null && set.remove(pk)) {
            save(set)
        }
    }
}
