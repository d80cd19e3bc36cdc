/*
 * Stores each group's channel order and fixed state as a JSON list in MMKV, under
 * "channel_group_of_" plus the group id, and serves lookups from an in-memory cache. Saving a tab
 * list converts PagerTabModels to ChannelManageModels, merges them with the stored list so user
 * choices survive, and writes the result. Every write empties the whole cache, so the next lookup
 * reloads its group from storage and indexes it by channel id. A shared instance is exposed as
 * INSTANCE.
 */
package com.sylato.rmt.repository.local

import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.repository.ChannelManageModel
import com.sylato.rmt.repository.PagerTabModel

class ChannelManagePreference : BeginFlag {
    companion object {
        private const val CHANNEL_GROUP_KEY_PREFIX = "channel_group_of_"
        /**
         * Null entries are skipped but still use up an index, so ranks follow positions in the
         * input. For [fixed A, null, B], A gets "1" with rank -1 and B gets "2" with rank 2.
         */
        private fun toChannelManageModels(models:ArrayList<PagerTabModel?>): List<ChannelManageModel>? {
            val listOrg:MutableList<ChannelManageModel> = mutableListOf()
            models.forEachIndexed { index, item ->
                item?.let {
                    listOrg.add(ChannelManageModel(it.id,if (it.isFixed()) "1" else "2" ,rank = if (it.isFixed()) -1 else index))
                }
            }
            return listOrg
        }

        // A channel fixed in the new list ("1") keeps its own state and rank; otherwise the stored one wins,
        // and channels never stored before become "2" ranked last.
        private fun merge(models:List<ChannelManageModel>,old: List<ChannelManageModel>?): List<ChannelManageModel>? {
            // With no stored list, the converted list is returned unchanged.
            var newModels:List<ChannelManageModel>? = models
            if (old!=null){
                // Only channels in the new list survive, so stored channels missing from it are
                // dropped. Example: new B ("2", 5) with stored B ("2", 0) keeps rank 0, while a
                // fixed A ("1", -1) stays ("1", -1) whatever was stored.
                newModels = models.map {  channelManageModelNew ->
                    val chl = old.find{ channelManageModelNew.id==it.id }?.run {
                        channelManageModelNew.copy(state = if(channelManageModelNew.state=="1") channelManageModelNew.state else this.state,
                            rank = if(channelManageModelNew.state=="1") channelManageModelNew.rank else this.rank)
                    }
                    chl ?: channelManageModelNew.copy(
                        state = if(channelManageModelNew.state=="1") channelManageModelNew.state else "2",
                        rank = if(channelManageModelNew.state=="1") channelManageModelNew.rank else Int.MAX_VALUE)
                }
            }
            return newModels
        }

        val INSTANCE: ChannelManagePreference by lazy { ChannelManagePreference() }
    }

    private val mSharedPreferences: MMKV by lazy { MMKV.mmkvWithID("channel_manage_sp_name") }
    private val mGson: Gson = GsonBuilder().create()
    /**
     * Maps group id to channel id to model. It is filled lazily by getChannelStates and emptied by
     * every save.
     */
    private val mChannelStates: MutableMap<String, MutableMap<String, ChannelManageModel>> = ArrayMap()

    private fun getChannelGroup(groupId: String): List<ChannelManageModel>? {
        var group: List<ChannelManageModel>? = null
        // A missing key gives null, so the group is treated as never saved.
        val items = mSharedPreferences.decodeString(CHANNEL_GROUP_KEY_PREFIX + groupId)
        if (items != null) {
            group = mGson.fromJson<List<ChannelManageModel>?>(items, object : TypeToken<List<ChannelManageModel>>() {}.type)
        }
        return group
    }

    private fun getChannelStates(groupId: String): Map<String, ChannelManageModel> {
        var states = mChannelStates[groupId]
        // An empty cached group counts as not cached, so it is reread from storage on each lookup
        // until it holds an entry.
        if (states.isNullOrEmpty()) {
            states = null
        }
        states = if (states == null) {
            getChannelGroup(groupId)?.let {
                for (item in it) {
                    // Items without an id can't be looked up and are skipped. If every item lacks
                    // one, nothing is cached and an empty map is returned.
                    val itemId = item.id ?: continue
                    var channelStates = mChannelStates[groupId]
                    if (channelStates == null) {
                        channelStates = ArrayMap()
                        mChannelStates[groupId] = channelStates
                    }
                    channelStates[itemId] = item
                }
                mChannelStates[groupId]
            }
        } else {
            states
        }
        // A group that was never saved yields a fresh empty map, so any channel lookup returns
        // null rather than failing.
        return states?: ArrayMap()
    }

    /**
     * A null list writes nothing. Otherwise the merge runs against what is currently stored for
     * this group.
     */
    fun saveChannelStates(groupId: String, states:ArrayList<PagerTabModel?>?) {
        states?.apply{
            toChannelManageModels(this)?.apply {
                val states:List<ChannelManageModel>? = merge(this,getChannelGroup(groupId))
                states?.apply {
                    saveChannelStates(groupId, this)
                }
            }
        }
    }

    fun saveChannelStates(groupId: String, models: List<ChannelManageModel>) {
        // Clears the cached states of every group, not only this one, so no cache entry can be
        // older than what is in storage.
        mChannelStates.clear()
        mSharedPreferences.encode(CHANNEL_GROUP_KEY_PREFIX + groupId, mGson.toJson(models))
    }

    fun getChannelManageModel(groupId: String, channelId: String): ChannelManageModel? {
        return getChannelStates(groupId)[channelId]
    }
}
