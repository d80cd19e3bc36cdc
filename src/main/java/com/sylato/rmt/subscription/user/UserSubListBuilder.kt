/*
 * Rebuilds the adapter's whole list from one bundle: an optional header item first, then one block
 * item for each bundle in the subscription list, in order. If the list key is missing, it logs and
 * returns without changing the adapter. Otherwise, the adapter is cleared and then given the new
 * data set.
 */
package com.sylato.rmt.subscription.user

import android.os.Bundle
import com.sylato.rmt.extensions.logInfo

class UserSubListBuilder(private val adapter: UserSubscriptionAdapter) {

    fun loadAllData(allData: Bundle) {
        val userSubList: ArrayList<Bundle>? =
            allData.getParcelableArrayList("pa_user_all_sub_list_key")
        if (null == userSubList) {
            logInfo("UserSubscriptionFragment userSubList is error!!!")
            return
        }
        val data = mutableListOf<AppFlexibleItem<*>>()
        allData.getParcelable<Bundle>("bun_header_data_obj_key")?.let {
            val headerItem = UserSubHeaderItem(it)
            data.add(headerItem)
        }

        userSubList.forEach {
            val blockItem = UserSubBlockItem(it)
            data.add(blockItem)
        }
        with(adapter) {
            clear()
            updateDataSet(data.map { it.asFlexibleItem() })
        }
    }

}
