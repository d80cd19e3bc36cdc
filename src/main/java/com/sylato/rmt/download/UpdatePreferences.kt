/*
 * Persists the last time the update prompt was shown in a dedicated MMKV store, accessed through
 * the SharedPreferences interface; the store opens lazily on first read or write, and reads give 0
 * until a time is written.
 */
package com.sylato.rmt.download

import android.content.SharedPreferences
import androidx.core.content.edit
import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag

private const val SP_NAME = "app_update_sp_name"
private const val K_PREFERENCE_LAST_UPDATE_DIALOG_SHOW_TIME =
    "l_update_dialog_show_time_key"

class UpdatePreferences : BeginFlag {

    private val prefsLazy by lazy { MMKV.mmkvWithID(SP_NAME) }
    private val sharedPreferences: SharedPreferences
        get() = prefsLazy

    // 上次展示提示更新框的时间
    var updateDialogShowTime: Long
        get() = sharedPreferences.getLong(K_PREFERENCE_LAST_UPDATE_DIALOG_SHOW_TIME, 0L)
        set(value) = sharedPreferences.edit {
            putLong(K_PREFERENCE_LAST_UPDATE_DIALOG_SHOW_TIME, value)
        }
}
