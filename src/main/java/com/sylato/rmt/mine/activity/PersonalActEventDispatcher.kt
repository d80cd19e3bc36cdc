/*
 * Turns a PersonalActEvent and the Bundle sent with it into navigation. Content clicks open the
 * item's content through ContentOpenHelper. Intro tab clicks either scroll the list or start the
 * member list activity. The companion reads the same parcelable keys that bindActItem reads and
 * forwards, so the keys on both sides must stay in step.
 */
package com.sylato.rmt.mine.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.entities.FeedType
import com.sylato.rmt.mine.members.MemberListActivity
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.PersonalActItemModel
import com.sylato.rmt.repository.PersonalAuthorInfoTabModel
import com.sylato.rmt.utils.ContentOpenHelper

internal class PersonalActEventDispatcher(
    private val mContext: FragmentActivity,
    private val mLifecycleOwner: LifecycleOwner,
    private val mPersonalActViewModel: PersonalActViewModel,
    private val mListView: RecyclerView
) {

    companion object ParamsReader {
        private fun getActItem(params: Bundle): PersonalActItemModel? {
            return params.getParcelable("p_act_item_model")
        }

        private fun getAuthorInfoTab(params: Bundle): PersonalAuthorInfoTabModel? {
            return params.getParcelable("p_author_info_tab_model")
        }
    }

    private fun openContent(entities: OpenInfoModel) {
        // Bundle(1) only sizes the map for its single entry; ContentOpenHelper gets the open info
        // under this key.
        val params = Bundle(1).apply {
            putParcelable("p_open_info_entities", entities)
        }
        ContentOpenHelper.openContent(mContext, params)
    }

    private fun startMemberList(params: Bundle) {
        mContext.startActivity(MemberListActivity.createIntent(mContext, params))
    }

    fun dispatchEvent(event: PersonalActEvent, params: Bundle) {
        // Only two events act here; the comment author and toolbar events fall into the empty else
        // branch.
        when (event) {
            PersonalActEvent.ACT_ITEM_CONTENT_CLICK -> {
                // A missing item, or an item without open info, makes the click do nothing.
                val actItem = ParamsReader.getActItem(params) ?: return
                val openInfo = actItem.openInfoModel ?: return
                openContent(openInfo)
            }
            PersonalActEvent.ACT_INTRO_TAB_CLICK -> {
                // Tabs other than the act tab open the member list; otherwise scroll past the intro
                val type = ParamsReader.getAuthorInfoTab(params)
                if (type == null || FeedType.fromValue(type.type) == FeedType.ACT) {
                    // Scrolls down by the intro height held in the view model, in pixels, when no
                    // tab model is given or the tab's type maps to FeedType.ACT.
                    mListView.smoothScrollBy(0, mPersonalActViewModel.introInfoHeight)
                } else {
                    // The full event Bundle is handed to the member list intent.
                    startMemberList(params)
                }
            }
            else -> {
            }
        }
    }
}
