/*
 * Turns live data into Android Bundles for the screen's pages: buildTabBundles makes one argument
 * bundle per tab, and buildCommentBundle makes one list-item bundle per comment. Each tab bundle
 * carries its own tab entry, the whole LiveDataModel, a share-button flag and a calendar-booking
 * flag, so every tab page has the full context. A comment bundle puts the comment text in the main
 * text key, or, when a reply exists, a prefixed comment plus the first reply in a sub-text key.
 */
package com.sylato.rmt.live

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.formatLiveTimeLine
import com.sylato.rmt.live.main.CalendarHelper
import com.sylato.rmt.live.main.LiveTabType
import com.sylato.rmt.repository.LiveCommentModel
import com.sylato.rmt.repository.LiveDataModel

/**
 * Returns null when tabArray is null and an empty list when it has no entries; null tab entries
 * still produce a bundle whose tab fields are null.
 */
fun LiveDataModel.buildTabBundles(parentReceiverId: String): ArrayList<Bundle>? {
  return tabArray?.let { tabArray ->
    ArrayList<Bundle>().apply {
      tabArray.forEach { tab ->
        add(Bundle().apply {
          putString(
              "s_item_event_parent_receiver_id_key", parentReceiverId
          )
          val tabType = LiveTabType.fromApiType(tab?.type)
          putInt("i_live_tab_type_key", tabType.code)
          // The host tab hides its share button when a user tab is present
          val booleanFlag: Boolean? = when (tabType) {
            LiveTabType.HostTab -> tabArray.firstOrNull { LiveTabType.fromApiType(it?.type) == LiveTabType.UserTab }
                ?.let { false }
            else                -> null
          }
          // Non-host tabs, and a host tab with no user tab beside it, get true here; for tabs
          // [Host, User] the host gets false and the user tab gets true.
          putBoolean("b_is_show_share_btn_key", booleanFlag ?: true)
          putString("s_item_title_name_key", tab?.name)
          // The key is left out when no refresh interval is given, so readers need their own
          // default.
          tab?.detailRefreshSecond?.let { putInt("i_polling_interval_key", it.toInt()) }
          putString("s_api_url_key", tab?.apiUrl)
          putString("s_list_api_url_key", tab?.webUrl)
          // The colour is resolved through the application instance, so no caller context is
          // needed.
          val app = RmtApplication.getInstance()
          putInt("i_loading_bg_color_key", ContextCompat.getColor(app, R.color.live_bg_color))
          putParcelable("p_tab_entities_key", tab)
          putParcelable("p_tab_data_key", this@buildTabBundles)
          putString("s_live_title_txt_key", this@buildTabBundles.title)
          putString("s_live_introduction_txt_key", this@buildTabBundles.introduction)
          // The calendar lookup runs once for each tab, and all of them check the same model.
          putBoolean(
              "b_live_booked_key", CalendarHelper.hasCalendarEvent(app, this@buildTabBundles)
          )
        })
      }
    }
  }
}

fun LiveCommentModel.buildCommentBundle(receiverId: String) =
  Bundle().apply {
    // This UI type value is the only thing that separates a comment item from the live item type
    // 41.
    putInt("i_item_ui_type_key", 40)
    putString("s_item_event_receiver_id_key", receiverId)
    putString("s_live_content_time_key", formatLiveTimeLine(this@buildCommentBundle.time))
    // Only the first reply is shown; any further replies are ignored.
    this@buildCommentBundle.replyCommentArray?.getOrNull(0)?.let {
      val userName = it.author?.name?.plus("：") ?: ""
      val subContentTxt = userName + it.comment
      putString("s_live_content_txt_key", "主持人回复：" + this@buildCommentBundle.comment)
      putString("s_live_sub_content_txt_key", subContentTxt)
      // The explicit Unit keeps the let result non-null, so the elvis fallback runs only when
      // there is no first reply.
      Unit
    } ?: putString("s_live_content_txt_key", this@buildCommentBundle.comment)
    putParcelableArrayList("pa_live_img_array_key", this@buildCommentBundle.commentPics)
    putBoolean("b_is_top_key", this@buildCommentBundle.isTop())
  }
