package com.sylato.rmt.mine.members

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.repository.PersonalAuthorInfoModel
import sylato.support.toast.ToastMaker

/**
 * Handles the member rows' events. A follow change is sent for the list type and, once the server
 * accepts it, posted on resultData with the member and its new state.
 */
class MemberEventHandler(
    private val activity: BaseActivity,
    private val fragment: MemberListFragment,
    private val viewModel: MemberListViewModel,
    private val type: String,
) {
    private val mResultData = MutableLiveData<Bundle>()
    val resultData: LiveData<Bundle>
        get() = mResultData

    fun handleEvent(event: MemberItemEvent, params: Bundle) {
        val model = params.getParcelable<PersonalAuthorInfoModel>("p_author_info_model") ?: return
        when (event) {
            MemberItemEvent.ITEM_CLICK ->
                activity.startActivity(PersonalActActivity.createIntent(activity, model.uid))
            MemberItemEvent.SUB_CLICK -> with(AuthorizedUtils) {
                activity.requireLogin { changeSubState(model, !params.getBoolean("b_is_subscribed_key")) }
            }
        }
    }

    private fun changeSubState(model: PersonalAuthorInfoModel, sub: Boolean) {
        val url = (if (sub) model.followUrl else model.unFollowUrl) ?: return
        viewModel.changeAndSendSubState(url, sub, model.uid, type)
            .observe(fragment.viewLifecycleOwner) { result ->
                if (AppBaseViewModel.isSuccessResponse(result)) {
                    if (sub) model.updateRelationAfterFollow() else model.updateRelationAfterUnFollow()
                    mResultData.value = Bundle().apply {
                        putParcelable("p_author_info_model", model)
                        putBoolean("b_is_subscribed_key", model.isAlreadySub())
                    }
                } else {
                    ToastMaker.makeTextFromResource(activity, R.string.member_list_error_text, Toast.LENGTH_SHORT).show()
                }
            }
    }
}
