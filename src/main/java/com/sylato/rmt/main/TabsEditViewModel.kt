/*
 * Builds and edits the list for a channel-tab editing screen, kept in listData as one Bundle that
 * holds an ordered array of item Bundles and an editable flag. setData splits incoming channels
 * into a "my channels" group (every state except ADD) and a "more channels" group (ADD), each
 * under its own header. dispatchEvent turns clicks, long clicks and deletes into list changes,
 * moving items between the groups by position and switching edit mode through toggleEditMode.
 * Leaving edit mode saves the ids, state strings and order of the channel items under the fragment
 * tag and posts them to the parent receiver on LiveEventBus. setData must run first, because the
 * other methods return early while listData has no value.
 */
package com.sylato.rmt.main

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logMessage
import com.sylato.rmt.repository.ChannelManageModel
import com.sylato.rmt.repository.local.ChannelManagePreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sylato.support.toast.ToastMaker
import java.util.Collections

/**
 * The view model keeps a single list Bundle and changes it in place, then posts that same Bundle
 * again with postValue, so readers of listData.value see the new array at once.
 */
class TabsEditViewModel : AppBaseViewModel() {

    /**
     * Item Bundles use string keys shared with the adapter and with toggleEditMode, so renaming a
     * key here also means changing every lookup below.
     */
    companion object {

        // UI 类型：20 为频道条目，21 为分组标题
        fun createChannelItem(
            receiverId: String?,
            channelId: String?,
            title: String?,
            state: EditMode,
            isChecked: Boolean
        ): Bundle {
            val item = Bundle()
            item.putString("s_item_event_receiver_id_key", receiverId)
            item.putString("s_item_title_text_key", title)
            item.putString("s_item_id_key", channelId)
            item.putInt("i_item_state_type_key", state.type)
            item.putInt("i_item_ui_type_key", 20)
            item.putBoolean("b_item_is_checked", isChecked)
            return item
        }

        /**
         * A null channelState keeps the stored state type; any other value replaces it, while the
         * receiver id, channel id, title and checked flag stay the same.
         */
        fun copyItem(old: Bundle, channelState: EditMode?): Bundle {
            return createChannelItem(
                old.getString("s_item_event_receiver_id_key"),
                old.getString("s_item_id_key"),
                old.getString("s_item_title_text_key"),
                channelState ?: EditMode.fromValue(old.getInt("i_item_state_type_key", -1)),
                old.getBoolean("b_item_is_checked")
            )
        }

        /**
         * Headers have no state type; later code tells the two headers apart only by the id
         * string.
         */
        fun createGroupHeader(
            receiverId: String,
            id: String,
            actionText: String?,
            title: String,
            subTitle: String
        ): Bundle {
            val header = Bundle()
            header.putString("s_item_event_receiver_id_key", receiverId)
            header.putString("s_item_id_key", id)
            header.putInt("i_item_ui_type_key", 21)
            header.putString("s_item_title_text_key", title)
            header.putString("s_item_group_sub_title_text_key", subTitle)
            header.putString("s_item_group_action_text_key", actionText)
            return header
        }

        /**
         * The id is the resource number as text, the same value dispatchEvent searches for when it
         * inserts before this header; it has no action text.
         */
        fun createMoreChannelHeader(receiverId: String): Bundle {
            return createGroupHeader(
                receiverId,
                R.string.tab_edit_more_channel_title.toString(),
                null,
                RmtApplication.instance
                    .getString(R.string.tab_edit_more_channel_title),
                RmtApplication.instance
                    .getString(R.string.tab_edit_more_channel_sub_title)
            )
        }

        /**
         * The action text and subtitle follow isEditing, and toggleEditMode calls this again each
         * time the mode flips.
         */
        fun createMyChannelHeader(receiverId: String, isEditing: Boolean): Bundle {
            return createGroupHeader(
                receiverId,
                R.string.tab_edit_my_channel_title.toString(),
                RmtApplication.instance
                    .getString(if (isEditing) R.string.tab_edit_action_complete_text else R.string.tab_edit_action_text),
                RmtApplication.instance
                    .getString(R.string.tab_edit_my_channel_title),
                RmtApplication.instance.getString(
                    if (isEditing) R.string.tab_edit_my_channel_sub_title_editing else R.string.tab_edit_my_channel_sub_title
                )
            )
        }

        // 频道状态字符串："1" 禁用，"2" 普通，"3" 可添加
        fun parseEditMode(state: String?): EditMode {
            // A null or unknown string becomes ADD, so an unset channel lands in the "more" group.
            return when (state) {
                "1" -> EditMode.DISABLE
                "2" -> EditMode.NORMAL
                else -> EditMode.ADD
            }
        }

        /**
         * EDITING and NORMAL both give "2", so a saved EDITING item comes back as NORMAL after
         * parseEditMode.
         */
        fun toStateString(channelState: EditMode): String {
            return when (channelState) {
                EditMode.DISABLE -> "1"
                EditMode.EDITING -> "2"
                EditMode.NORMAL -> "2"
                EditMode.ADD -> "3"
            }
        }

        /**
         * The position comes from the caller and is not read from the Bundle.
         */
        fun toChannelManageModel(params: Bundle, position: Int): ChannelManageModel {
            return ChannelManageModel(
                params.getString("s_item_id_key"),
                toStateString(EditMode.fromValue(params.getInt("i_item_state_type_key", -1))),
                position
            )
        }
    }

    /**
     * Key under which channel states are saved; when it is null or empty, saveChannelStates
     * neither saves nor posts.
     */
    private var fragmentTag: String? = null
    /**
     * LiveEventBus key of the screen that receives click and state-change events.
     */
    private var parentReceiverId: String? = null
    /**
     * Decides which channel item is built with its checked flag set, and is sent back unchanged
     * with the saved states.
     */
    private var checkedChannelId: String? = null

    val listData: MutableLiveData<Bundle> = MutableLiveData()

    /**
     * Events that work on positions read i_item_position_key from params, so it must match the
     * item's index in the current array.
     */
    fun dispatchEvent(event: ItemAction, params: Bundle, fragment: BaseFragment) {
        when (event) {
            ItemAction.EDIT_BTN_CLICK -> {
                toggleEditMode(params)
            }
            ItemAction.ITEM_CLICK -> {
                // Clicks only act on DISABLE, NORMAL and ADD items; clicking an EDITING item falls
                // to the else branch and does nothing.
                val state = params.getInt("i_item_state_type_key", -1)
                val editMode = EditMode.fromValue(state)
                when (editMode) {
                    EditMode.DISABLE, EditMode.NORMAL -> { // 退出TabEditFragment
                        parentReceiverId?.let {
                            val extra = Bundle().apply {
                                putParcelable(
                                    "p_channel_state_obj_key",
                                    toChannelManageModel(
                                        params,
                                        params.getInt("i_item_position_key", Int.MAX_VALUE)
                                    )
                                )
                            }
                            val observable = LiveEventBus.get<Any>(it)
                            val eventBundle = Bundle()
                            eventBundle.putString(
                                ChannelEvent::class.simpleName,
                                ChannelEvent.CHANNEL_ITEM_CLICK.name
                            )
                            eventBundle.putAll(extra)
                            logMessage(message = "ViewEventExtension -> postEvent key: ${ChannelEvent::class.simpleName} - value: ${ChannelEvent.CHANNEL_ITEM_CLICK.name}")
                            logMessage(message = "ViewEventExtension -> to receiverUi identity $it ")
                            observable.post(eventBundle)
                        }
                        // The activity finishes even if there is no parent receiver to notify.
                        fragment.activity?.finish()
                        return
                    }
                    EditMode.ADD -> { // 点击ADD加入列表
                        val data = listData.value ?: return

                        // Edit mode is switched on before the array is read, because
                        // toggleEditMode puts a rebuilt array into this same Bundle.
                        if (data.getBoolean("b_is_list_editable_key", false).not()) {
                            // 切换到编辑状态
                            toggleEditMode(params)
                        }

                        val dataList =
                            data.getParcelableArrayList<Bundle>("pa_list_ui_array_key")
                        dataList?.let { nnList ->
                            // 从「更多列表」删除该item
                            val index = params.getInt("i_item_position_key", -1)
                            // Removing first does not move the "more" header, since the clicked
                            // item sits after it.
                            if (index != -1) {
                                nnList.removeAt(index)
                            }

                            // 添加到「我的列表」
                            val targetGroupId = R.string.tab_edit_more_channel_title.toString()
                            var moreChannelIndex = -1
                            // The search starts at the end to find the "more" header. Example:
                            // [myHdr, A, B, moreHdr, C, D] with C at 4 gives [myHdr, A, B,
                            // moreHdr, D], header at 3, and then [myHdr, A, B, C(EDITING),
                            // moreHdr, D].
                            for (i in nnList.indices.reversed()) {
                                val current = nnList[i]
                                val groupId = current.getString("s_item_id_key")
                                if (targetGroupId == groupId) {
                                    moreChannelIndex = i
                                    break
                                }
                            }
                            // Without the header, the clicked item is removed and not added back.
                            if (moreChannelIndex != -1) {
                                nnList.add(
                                    moreChannelIndex,
                                    copyItem(params, channelState = EditMode.EDITING)
                                )
                            }
                        }

                        listData.postValue(data)
                    }
                    else -> {
                        return
                    }
                }
            }
            // A long click on a disabled channel is ignored only while the list is not editable;
            // in every other case it flips edit mode.
            ItemAction.ITEM_LONG_CLICK -> {
                val state = params.getInt("i_item_state_type_key", -1)
                // When listData has no value the comparison is false, and toggleEditMode then
                // returns early.
                if (state == EditMode.DISABLE.type && listData.value?.getBoolean(
                        "b_is_list_editable_key",
                        false
                    ) == false
                ) {
                    return
                }
                toggleEditMode(params)
            }
            ItemAction.DELETE_ITEM -> {
                val data = listData.value ?: return
                val dataList = data.getParcelableArrayList<Bundle>("pa_list_ui_array_key")
                dataList?.let { nnList ->
                    val index = params.getInt("i_item_position_key", -1)
                    if (index != -1) {
                        nnList.removeAt(index)
                    }
                    // The deleted item is appended as ADD at the end of the array, which is the
                    // end of the "more" group.
                    nnList.add(copyItem(params, EditMode.ADD))
                }
                listData.postValue(data)
            }
            else -> {
                return
            }
        }
    }

    /**
     * Moves one item by adjacent swaps, so the items in between shift by one. Example: from 1 to 3
     * swaps (1,2) then (2,3). The list is changed in place and not posted.
     */
    fun moveItem(from: Int, to: Int) {
        val list = listData.value ?: return
        val dataList = list.getParcelableArrayList<Bundle>("pa_list_ui_array_key")
        dataList?.let { nnList ->
            if (from < to) {
                for (i in from until to) {
                    Collections.swap(nnList, i, i + 1)
                }
            } else {
                for (i in from downTo to + 1) {
                    Collections.swap(nnList, i, i - 1)
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.Default, so the result is published with postValue and not setValue.
     */
    fun setData(receiverId: String, params: Bundle?) = viewModelScope.launch(Dispatchers.Default) {
        fragmentTag = params?.getString("s_main_item_fragment_tag_key")
        parentReceiverId = params?.getString("s_item_event_parent_receiver_id_key")
        checkedChannelId = params?.getString("s_checked_channel_id_key")

        val dataResult = ArrayList<Bundle>()
        val normalList = ArrayList<Bundle>()
        val addList = ArrayList<Bundle>()
        // Each entry carries a ChannelManageModel for id and state, and a separate tab title.
        val data = params?.getParcelableArrayList<Bundle>("pal_main_item_child_entities_key")

        data?.forEach { item ->
            val channelManageModel = item.getParcelable<ChannelManageModel>(
                "p_channel_manage_obj_key"
            )
            val state = parseEditMode(channelManageModel?.state)
            val model = createChannelItem(
                receiverId,
                channelManageModel?.id,
                item.getString("s_tab_title_key"),
                state,
                this@TabsEditViewModel.checkedChannelId == channelManageModel?.id
            )
            // DISABLE, NORMAL and EDITING channels go to "my channels"; only ADD goes to "more",
            // and the order inside each group is kept.
            if (state != EditMode.ADD) {
                normalList.add(model)
            } else {
                addList.add(model)
            }
        }
        // The list always starts out not editable, with the "my channels" header in its
        // non-editing form.
        dataResult.add(createMyChannelHeader(receiverId, false))
        dataResult.addAll(normalList)
        dataResult.add(createMoreChannelHeader(receiverId))
        dataResult.addAll(addList)
        val viewState = Bundle()
        viewState.putParcelableArrayList("pa_list_ui_array_key", dataResult)
        viewState.putBoolean("b_is_list_editable_key", false)
        listData.postValue(viewState)
    }

    /**
     * Called with the rebuilt array when edit mode is left; the saved positions are the current
     * on-screen order.
     */
    private fun saveChannelStates(channels: List<Bundle>) =
        viewModelScope.launch(Dispatchers.Default) {
            val tag = fragmentTag?.takeIf { it.isNotEmpty() } ?: return@launch

            // Headers are dropped and the index counts only channel items, the "more" group
            // included. Example: [myHdr, A, B, moreHdr, C] gives A=0, B=1, C=2 with C's state "3".
            val channelCacheList = channels.asSequence()
                .filter {
                    it.getInt("i_item_ui_type_key") == 20
                }
                .mapIndexed { index, item ->
                    toChannelManageModel(item, index)
                }
                .toCollection(ArrayList())

            ChannelManagePreference.INSTANCE.saveChannelStates(tag, channelCacheList)
            // The full state list and the checked id are sent in one event, after the save call.
            parentReceiverId?.let {
                val extra = Bundle().apply {
                    putParcelableArrayList("pa_channel_state_list_key", channelCacheList)
                    putString("s_checked_channel_id_key", checkedChannelId)
                }
                val observable = LiveEventBus.get<Any>(it)
                val eventBundle = Bundle()
                eventBundle.putString(
                    ChannelEvent::class.simpleName,
                    ChannelEvent.CHANNEL_STATE_CHANGED.name
                )
                eventBundle.putAll(extra)
                logMessage(message = "ViewEventExtension -> postEvent key: ${ChannelEvent::class.simpleName} - value: ${ChannelEvent.CHANNEL_STATE_CHANGED.name}")
                logMessage(message = "ViewEventExtension -> to receiverUi identity $it ")
                observable.post(eventBundle)
            }
        }

    /**
     * Rebuilds every item so that headers and channel states match the new mode; ADD and DISABLE
     * items are kept as they are.
     */
    private fun toggleEditMode(params: Bundle) {
        val oldData = listData.value ?: return
        val receiverId = params.getReceiverId() ?: return
        // The new mode is the inverse of the stored flag; a missing flag reads as false, so the
        // first toggle enters edit mode.
        val isEditable = !oldData.getBoolean("b_is_list_editable_key")

        val oldListData = oldData.getParcelableArrayList<Bundle>("pa_list_ui_array_key")
        val newListData: ArrayList<Bundle> = ArrayList()
        oldListData?.forEach { item ->
            val uiType = item.getInt("i_item_ui_type_key")
            if (uiType == 21) {
                val id = item.getString("s_item_id_key")
                if (id == R.string.tab_edit_my_channel_title.toString()) {
                    newListData.add(createMyChannelHeader(receiverId, isEditable))
                } else {
                    newListData.add(createMoreChannelHeader(receiverId))
                }
            } else {
                val state = item.getInt("i_item_state_type_key")
                // NORMAL and EDITING items become EDITING when entering edit mode and NORMAL when
                // leaving it.
                newListData.add(
                    if (state == EditMode.NORMAL.type || state == EditMode.EDITING.type) copyItem(
                        item,
                        if (isEditable) EditMode.EDITING else EditMode.NORMAL
                    ) else item
                ) // - ADD - DISABLE
            }
        }

        // 「我的频道」中至少要保留一个频道
        val newRefreshList = newListData.filter {
            // The rule is checked on both entering and leaving edit mode; DISABLE channels count,
            // ADD ones do not.
            it.getInt("i_item_ui_type_key") == 20 &&
                it.getInt("i_item_state_type_key") != EditMode.ADD.type
        }
        // When no channel remains, a toast is shown and the list, the mode and the saved states
        // all stay unchanged.
        if (newRefreshList.isEmpty()) {
            ToastMaker.makeTextFromResource(
                RmtApplication.instance,
                R.string.tab_edit_save_empty_tips,
                0
            ).show()
            return
        }

        // 退出编辑状态时保存频道状态
        if (!isEditable) {
            // Saving happens only when leaving edit mode, so order changes made while editing are
            // stored once, on completion.
            saveChannelStates(newListData)
        }
        // The same Bundle is updated and posted again, which also updates callers that still hold
        // a reference to it.
        oldData.putBoolean("b_is_list_editable_key", isEditable)
        oldData.putParcelableArrayList("pa_list_ui_array_key", newListData)
        listData.postValue(oldData)
    }
}
