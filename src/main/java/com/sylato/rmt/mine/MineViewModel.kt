/*
 * Prepares the data for a personal "mine" screen. It builds a header Bundle from the stored
 * nickname and icon, exposes an unread message count from the message repository, and builds an
 * ordered list of row Bundles for a settings list. Every row is described only by string keys.
 * getSettingsData reuses buildUserBundle for its first row and emits the whole list once from a
 * liveData builder running on Dispatchers.IO. Which rows appear depends on clueListUrl at the
 * moment the block runs.
 */
package com.sylato.rmt.mine

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.msg.MsgCountKey
import com.sylato.rmt.msg.UserMsgRepository
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.settings.ItemType
import kotlinx.coroutines.Dispatchers

class MineViewModel : AppBaseViewModel() {

    /**
     * Read on every buildUserBundle call, so the header reflects the stored nickname and icon at
     * that moment.
     */
    private val userInfoProvider = UserInfoPrefs()

    /**
     * The default argument is evaluated on each call, so the login state is checked fresh every
     * time. When it is false, the Bundle holds only the flag set to false, with no username or
     * icon keys.
     */
    fun buildUserBundle(hasLogin: Boolean = AuthorizedUtils.isLoggedIn()): Bundle =
        Bundle().apply {
            if (hasLogin) {
                putBoolean("b_has_login_key", true)
                putString("s_username_key", userInfoProvider.nickname)
                putString("s_item_icon_url_key", userInfoProvider.icon)
            } else {
                putBoolean("b_has_login_key", false)
            }
        }

    /**
     * Each read of this property calls getInstance().observeMsgCount again rather than returning a
     * stored field.
     */
    val unreadMsgCount: LiveData<Long>
        get() = UserMsgRepository.getInstance().observeMsgCount(MsgCountKey.MSG_CENTER)

    /**
     * Emits one list, built on the context returned by Dispatchers.IO; rows appear in the order they are
     * added below. Every row carries receiverId so its events can be routed back to that receiver.
     */
    fun getSettingsData(receiverId: String) = liveData(context = Dispatchers.IO) {
        // The order of the add calls is the display order. For example, with clueListUrl set, the
        // list holds the header, a divider, favor, interaction, media center, activity center,
        // revelation, message center, a divider, push and debug, which is 11 rows. With
        // clueListUrl empty, revelation is left out and 10 rows remain.
        val dataList = arrayListOf<Bundle>().apply {
            // The header row gets no item id key. It is told apart from other rows only by its
            // MineInfo type.
            buildUserBundle()
                .apply {
                    putString("s_event_receiver_id_key", receiverId)
                    putInt("i_item_type_key", ItemType.MineInfo.type)
                }
                .let {
                    add(it)
                }
            // Divider rows carry just the receiver id and their type, with no id, title or icon.
            Bundle()
                .apply {
                    putString("s_event_receiver_id_key", receiverId)
                    putInt("i_item_type_key", ItemType.MineDivider.type)
                }
                .let {
                    add(it)
                }

            Bundle()
                .apply {
                    putString("s_event_receiver_id_key", receiverId)
                    // The same string resource serves as both the row id and its title, so each
                    // Common row's id is unique only as long as its titles differ.
                    putInt("i_item_id_key", R.string.title_favor_and_history)
                    putInt("i_item_title_res_id_key", R.string.title_favor_and_history)
                    putInt("i_item_type_key", ItemType.Common.type)
                    putInt("i_item_icon_res_key", R.drawable.ic_history)
                }
                .let {
                    add(it)
                }
            Bundle()
                .apply {
                    putString("s_event_receiver_id_key", receiverId)
                    putInt("i_item_id_key", R.string.title_interaction)
                    putInt("i_item_title_res_id_key", R.string.title_interaction)
                    putInt("i_item_type_key", ItemType.Common.type)
                    putInt("i_item_icon_res_key", R.drawable.ic_comment_item_article)
                }
                .let {
                    add(it)
                }
            Bundle()
                .apply {
                    putString("s_event_receiver_id_key", receiverId)
                    putInt("i_item_id_key", R.string.title_news_media_center)
                    putInt("i_item_title_res_id_key", R.string.title_news_media_center)
                    putInt("i_item_type_key", ItemType.Common.type)
                    putInt("i_item_icon_res_key", R.drawable.ic_media_center)
                }
                .let {
                    add(it)
                }
            // Activity center is shown unless the build id is "dgca"
            if ("zta" != "dgca") {
                Bundle()
                        .apply {
                            putString("s_event_receiver_id_key", receiverId)
                            putInt("i_item_id_key", R.string.title_activity_center)
                            putInt("i_item_title_res_id_key", R.string.title_activity_center)
                            putInt("i_item_type_key", ItemType.Common.type)
                            putInt("i_item_icon_res_key", R.drawable.ic_activity_center)
                        }
                        .let {
                            add(it)
                        }
            }
            // clueListUrl is read once when the block runs, so a URL that becomes available later
            // shows up only on a new getSettingsData call.
            if (ApiCommonManager.getInstance().clueListUrl.isNotEmpty()) {
                Bundle()
                        .apply {
                            putString("s_event_receiver_id_key", receiverId)
                            putInt("i_item_id_key", R.string.title_revelation_center)
                            putInt("i_item_title_res_id_key", R.string.title_revelation_center)
                            putInt("i_item_type_key", ItemType.Common.type)
                            putInt("i_item_icon_res_key", R.drawable.ic_report_center)
                        }
                        .let {
                            add(it)
                        }
            }
            Bundle()
                    .apply {
                        putString("s_event_receiver_id_key", receiverId)
                        putInt("i_item_id_key", R.string.title_message_center)
                        putInt("i_item_title_res_id_key", R.string.title_message_center)
                        putInt("i_item_type_key", ItemType.Common.type)
                        putInt("i_item_icon_res_key", R.drawable.ic_message_center)
                    }
                    .let {
                        add(it)
                    }

            Bundle()
                    .apply {
                        putString("s_event_receiver_id_key", receiverId)
                        putInt("i_item_type_key", ItemType.MineDivider.type)
                    }
                    .let {
                        add(it)
                    }

            Bundle()
                    .apply {
                        putString("s_event_receiver_id_key", receiverId)
                        putInt("i_item_id_key", R.string.title_push_msg)
                        putInt("i_item_title_res_id_key", R.string.title_push_msg)
                        putInt("i_item_type_key", ItemType.Common.type)
                        // This row shares the message center icon, but its id is title_push_msg,
                        // so it stays distinct from the message center row.
                        putInt("i_item_icon_res_key", R.drawable.ic_message_center)
                    }
                    .let {
                        add(it)
                    }

            Bundle()
                    .apply {
                        putString("s_event_receiver_id_key", receiverId)
                        putInt("i_item_id_key", R.string.title_debug)
                        putInt("i_item_title_res_id_key", R.string.title_debug)
                        putInt("i_item_type_key", ItemType.Common.type)
                        putInt("i_item_icon_res_key", R.drawable.ic_debug)
                    }
                    .let {
                        add(it)
                    }

        }

        // There is a single emit, so later changes to login state or clueListUrl never reach this
        // LiveData.
        emit(dataList)
    }

}
