/*
 * Supplies the settings and personal-info screens with data: ordered lists of Bundle rows built
 * from string keys, option lists for selection dialogs, and LiveData-wrapped actions that call the
 * repository or clear local stores on the IO dispatcher. Each row carries the caller's receiverId
 * and uses a string resource id as both its item id and its title, so the screen can tell which
 * row an event came from. Profile edits flow from a builder lambda into request params, then
 * through AppRepository.mainService, and on success into the user info that AuthorizedUtils saves.
 * Each liveData block runs when it is observed and emits a single value.
 */
package com.sylato.rmt.settings

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.liveData
import com.alibaba.android.arouter.launcher.ARouter
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.componentbase.service.IPushService
import com.sylato.rmt.download.UpdateAppHelper
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.launcher.LaunchConfig
import com.sylato.rmt.launcher.LaunchPreferences
import com.sylato.rmt.news.data.RecommendNewsPreference
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.AuthorizedModel
import com.sylato.rmt.repository.local.AppConfigPreference
import com.sylato.rmt.repository.logout
import com.sylato.rmt.repository.setEditUserInfo
import com.sylato.rmt.settings.store.SettingsManager
import com.sylato.rmt.ui.dialog.CommonSelectModel
import com.sylato.rmt.utils.CacheManager
import kotlinx.coroutines.Dispatchers

/**
 * The ViewModel holds no fields of its own, so every call re-reads preferences and managers and
 * builds a fresh result.
 */
class SettingsViewModel : AppBaseViewModel() {
    /**
     * Collects optional profile fields for updateUserInfo; a field left null is left out of the
     * request rather than sent empty.
     */
    class UserInfoBuilder {
        var username: String? = null
        var icon: String? = null
        var sex: String? = null
        var birthday: String? = null
        var mobile: String? = null
        var desc: String? = null

        /**
         * Copies each non-null field into the map under its request key, and keeps empty strings.
         * For example, username = "a" with everything else null gives {username=a}, and an
         * untouched builder gives an empty map.
         */
        fun toParams(): Map<String, String> {
            val params = mutableMapOf<String, String>()
            username?.let {
                params["username"] = it
            }
            icon?.let {
                params["icon"] = it
            }
            sex?.let {
                params["sex"] = it
            }
            birthday?.let {
                params["birthday"] = it
            }
            mobile?.let {
                params["mobile"] = it
            }
            desc?.let {
                params["desc"] = it
            }
            return params
        }
    }

    /**
     * Resolves against the application's resources, so this ViewModel can read strings without an
     * Activity context.
     */
    private fun getStringById(@StringRes strId: Int) =
        RmtApplication.instance.resources.getString(strId)

    /**
     * Applies the caller's lambda to a new UserInfoBuilder, sends the resulting params and emits a
     * success or failure Bundle once. runCatching turns any exception from building the params or
     * from the request into a failed ApiResponse, so the failure branch also covers thrown errors.
     */
    fun updateUserInfo(builder: UserInfoBuilder.() -> Unit) =
        liveData(Dispatchers.IO) {
            val response = runCatching {
                val params =
                    UserInfoBuilder().also { builder(it) }.toParams()
                var response: ApiResponse<AuthorizedModel>
                response = AppRepository.mainService.setEditUserInfo(params = params)
                response
            }.getOrElse {
                ApiResponse.createFail(it)
            }
            // On success, the returned user model, if present, replaces the locally saved user
            // info before the success Bundle is emitted. On failure, the response message goes
            // under s_api_msg_key for the screen to read.
            val result = when (ApiResponse.isSuccess(response)) {
                true -> {
                    response.data?.let {
                        AuthorizedUtils.saveUserInfo(it)
                    }
                    AppBaseViewModel.successBundle()
                }
                else -> {
                    AppBaseViewModel.failureBundle {
                        putString("s_api_msg_key", response.msg)
                    }
                }
            }
            emit(result)
        }

    /**
     * Emits an empty Bundle once the logout request has returned or thrown. runCatching swallows
     * exceptions, so observers get the same signal either way.
     */
    fun logout() = liveData(Dispatchers.IO) {
        val result = Bundle()
        runCatching {
            AppRepository.mainService.logout()
        }
        emit(result)
    }

    /**
     * Builds two options whose ids are VideoAutoPlayMode types. buildSettingsData looks up the
     * stored SettingsManager.videoAutoPlay among these ids to pick the label for its row.
     */
    fun buildVideoPlayOptions(): ArrayList<Bundle> {
        val data = arrayListOf<Bundle>()
        data.add(CommonSelectModel(RmtApplication.instance.resources.getString(R.string.settings_automatic_video_play_only_wifi_text),
            VideoAutoPlayMode.ONLY_WIFI.type).toBundle())
        data.add(CommonSelectModel(RmtApplication.instance.resources.getString(R.string.settings_automatic_video_play_any_text),
            VideoAutoPlayMode.ANY.type).toBundle())
        return data
    }

    /**
     * Builds four options in order from small to plus, each carrying its ItemSize type as the
     * selection id.
     */
    fun buildTextSizeOptions(): ArrayList<Bundle> {
        val data = arrayListOf<Bundle>()
        val resources = RmtApplication.instance.resources
        data.add(CommonSelectModel(resources.getString(R.string.settings_content_text_size_small_text),
            ItemSize.SMALL.getType()).toBundle())
        data.add(CommonSelectModel(resources.getString(R.string.settings_content_text_size_normal_text),
            ItemSize.NORMAL.getType()).toBundle())
        data.add(CommonSelectModel(resources.getString(R.string.settings_content_text_size_big_text),
            ItemSize.BIG.getType()).toBundle())
        data.add(CommonSelectModel(resources.getString(R.string.settings_content_text_size_plus_text),
            ItemSize.PLUS.getType()).toBundle())
        return data
    }

    /**
     * Clears the recommended-news preference first, then the general cache, and emits Unit only as
     * a completion signal.
     */
    fun clearAllCache() = liveData(Dispatchers.IO) {
        RecommendNewsPreference.getInstance().clearAll()
        CacheManager.clearAllCache()
        emit(Unit)
    }

    /**
     * Emits whatever AppConfigPreference.clear returns, using a new AppConfigPreference on each
     * call.
     */
    fun clearAppConfig() = liveData(Dispatchers.IO) {
        emit(AppConfigPreference().clear())
    }

    /**
     * Builds six profile rows in fixed order: avatar, nickname, intro, sex, birthday and phone.
     * Each row repeats receiverId and uses its title resource id as its item id.
     */
    fun buildPersonalItems(receiverId: String): ArrayList<Bundle> {
        val result = arrayListOf<Bundle>()
        val pref = UserInfoPrefs()
        result.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_avatar_text)
            putInt("i_item_title_res_id_key", R.string.settings_avatar_text)
            putString("s_item_icon_url_key", pref.icon)
            putInt("i_item_type_key", ItemType.Common.type)
        })

        result.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_nickname_text)
            putInt("i_item_title_res_id_key", R.string.settings_nickname_text)
            putString("s_item_describe_key", pref.nickname)
            // Nickname input is bounded to 1..15 characters, offers a clear button and rejects
            // blank input.
            putInt("i_item_text_max_length_key", 15)
            putInt("i_item_text_mini_length_key", 1)
            putBoolean("b_item_has_clear_btn_key", true)
            putInt("i_item_type_key", ItemType.Common.type)
            putBoolean("b_item_support_input_blank_key", false)
        })

        result.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_desc_text)
            putInt("i_item_title_res_id_key", R.string.settings_desc_text)
            putString("s_item_describe_key", pref.desc)
            // This text is shown in place of the intro when the intro is empty. The intro is
            // capped at 40 characters, and no minimum length is set.
            putString("s_item_empty_describe_key",
                getStringById(R.string.personal_act_intro_empty_desc_text))
            putInt("i_item_text_max_length_key", 40)
            putInt("i_item_type_key", ItemType.Common.type)
        })

        result.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_sex_text)
            putInt("i_item_title_res_id_key", R.string.settings_sex_text)
            // sex is stored as "1" for man and "2" for woman
            val stringId = when (pref.sex) {
                "1" -> R.string.man
                "2" -> R.string.woman
                else -> R.string.settings_unselected
            }
            // The row shows the localized label, not the stored code. Any value other than "1" or
            // "2", including null, shows the unselected text.
            val sex = getStringById(stringId)
            putString("s_item_describe_key", sex)
            putInt("i_item_type_key", ItemType.Common.type)
        })

        result.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_birthday_text)
            putInt("i_item_title_res_id_key", R.string.settings_birthday_text)
            putString("s_item_describe_key", getStringById(R.string.settings_unselected))
            putInt("i_item_type_key", ItemType.Common.type)
        })

        result.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_phone_number_text)
            putInt("i_item_title_res_id_key", R.string.settings_phone_number_text)
            putString("s_item_describe_key", pref.mobile)
            putInt("i_item_type_key", ItemType.Common.type)
        })
        return result
    }

    /**
     * Builds the main settings list on the IO dispatcher and emits it once. Some rows are
     * conditional: push, the debug-only config row, write-off and logout. The list order here is
     * the order the screen receives.
     */
    fun buildSettingsData(receiverId: String) = liveData(Dispatchers.IO) {
        val data = arrayListOf<Bundle>()

        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_account_text)
            putInt("i_item_title_res_id_key", R.string.settings_account_text)
            putInt("i_item_type_key", ItemType.Common.type)
        })

        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_feedback_text)
            putInt("i_item_title_res_id_key", R.string.settings_feedback_text)
            putInt("i_item_type_key", ItemType.Common.type)
        })
        // The push row appears only when ARouter resolves an IPushService and
        // LaunchPreferences().isBrowsingFlagUnset is false. Its switch state is read from
        // SettingsManager.isPushEnabled.
        val pushService =
            ARouter.getInstance().navigation(IPushService::class.java)
        if (pushService != null
            && !LaunchPreferences().isBrowsingFlagUnset
        ) {
            data.add(Bundle().apply {
                putString("s_event_receiver_id_key", receiverId)
                putInt("i_item_id_key", R.string.settings_push_text)
                putInt("i_item_title_res_id_key", R.string.settings_push_text)
                putInt("i_item_type_key", ItemType.Common.type)
                putBoolean("b_item_has_checked_key", SettingsManager.isPushEnabled)
            })
        }
        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_content_text_size_text)
            putInt("i_item_title_res_id_key", R.string.settings_content_text_size_text)
            putInt("i_item_type_key", ItemType.Common.type)
        })
        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_automatic_video_play_text)
            putInt("i_item_title_res_id_key", R.string.settings_automatic_video_play_text)
            // Picks the label of the option whose id equals the stored mode. If the stored value
            // matches neither option, s_item_describe_key is left unset.
            buildVideoPlayOptions().find { CommonSelectModel.fromBundle(it).id == SettingsManager.videoAutoPlay }
                ?.let { putString("s_item_describe_key", CommonSelectModel.fromBundle(it).text) }
            putInt("i_item_type_key", ItemType.Common.type)
        })
        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_night_mode_text)
            putInt("i_item_title_res_id_key", R.string.settings_night_mode_text)
            putBoolean("b_item_has_checked_key", SettingsManager.isNightMode)
            putInt("i_item_type_key", ItemType.Common.type)
        })

        // This divider row carries only the receiver id and its type, with no item id or title.
        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_type_key", ItemType.Divider.type)
        })
        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_cache_text)
            putInt("i_item_title_res_id_key", R.string.settings_cache_text)
            // The cache size text is computed each time the list is built, so it reflects the size
            // at build time.
            putString("s_item_describe_key", CacheManager.calculateCacheForDescribe())
            putInt("i_item_type_key", ItemType.Common.type)
        })
        // This row is added only in debug builds and describes the current app config name.
        if (LaunchConfig.isDebug()) {
            data.add(Bundle().apply {
                putString("s_event_receiver_id_key", receiverId)
                putInt("i_item_id_key", R.string.settings_clear_app_config_text)
                putInt("i_item_title_res_id_key", R.string.settings_clear_app_config_text)
                putString("s_item_describe_key", AppConfigPreference().getAppConfigName())
                putInt("i_item_type_key", ItemType.Common.type)
            })
        }
        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_app_version_text)
            putInt("i_item_title_res_id_key", R.string.settings_app_version_text)
            putString("s_item_describe_key", "4.0.2")
            // The new-version flag follows UpdateAppHelper.isShowing at the moment the list is
            // built.
            putBoolean("b_has_new_version_key", UpdateAppHelper.isShowing())
            putInt("i_item_type_key", ItemType.Common.type)
        })
        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_agreement_text)
            putInt("i_item_title_res_id_key", R.string.settings_agreement_text)
            // The agreement and policy rows carry their web page URL under s_item_web_url_key,
            // read from ApiCommonManager when the list is built.
            putString("s_item_web_url_key", ApiCommonManager.instance.userAgreementWebUrl)
            putInt("i_item_type_key", ItemType.Common.type)
        })
        data.add(Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.settings_policy_text)
            putInt("i_item_title_res_id_key", R.string.settings_policy_text)
            putString("s_item_web_url_key", ApiCommonManager.instance.privacyPolicyWebUrl)
            putInt("i_item_type_key", ItemType.Common.type)
        })
        // The write-off row needs both a non-empty write-off API and a non-empty declaration URL.
        // Even then, only the loadUserInfo callback adds it, so it is in the emitted list only if
        // that callback has run before emit.
        if (
            ApiCommonManager.instance.writeOffApi.isNotEmpty()
            && ApiCommonManager.instance.writeOffDeclarationWebUrl.isNotEmpty()
        ) {
            AuthorizedUtils.loadUserInfo { _, _ ->
                data.add(Bundle().apply {
                    putString("s_event_receiver_id_key", receiverId)
                    putInt("i_item_id_key", R.string.settings_write_off)
                    putInt("i_item_title_res_id_key", R.string.settings_write_off)
                    putInt("i_item_type_key", ItemType.Common.type)
                })
            }
        }
        // The logout row uses ItemType.Btn rather than Common. Like the write-off row, only the
        // loadUserInfo callback adds it, and the list gets no new emission for rows added after
        // emit.
        AuthorizedUtils.loadUserInfo { _, _ ->
            data.add(Bundle().apply {
                putString("s_event_receiver_id_key", receiverId)
                putInt("i_item_id_key", R.string.settings_logout_text)
                putInt("i_item_title_res_id_key", R.string.settings_logout_text)
                putInt("i_item_type_key", ItemType.Btn.type)
            })
        }
        emit(data)
    }

    /**
     * Matches on the id the options' [CommonSelectModel.toBundle] put and returns the last match,
     * or -1 if none. Rows without an id read as -1, so they only match when id is -1.
     */
    fun indexOfItemId(data: ArrayList<Bundle>, id: Int) =
        data.indexOfLast {
            it.getInt(CommonSelectModel.I_ITEM_ID, -1) == id
        }
}
