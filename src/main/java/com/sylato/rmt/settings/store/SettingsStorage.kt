/*
 * Persists app settings in one MMKV store opened by a fixed ID and used through the
 * SharedPreferences interface MMKV implements. Each property maps to one key, returns a default
 * when that key is absent, and writes through edit() and apply().
 */
package com.sylato.rmt.settings.store

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.launcher.LaunchPreferences
import com.sylato.rmt.settings.ItemSize
import com.sylato.rmt.settings.VideoAutoPlayMode

class SettingsStorage:BeginFlag {
    /**
     * The store is opened on the first property access and then reused by this instance.
     */
    private val sharedPreferencesLazy by lazy {
        MMKV.mmkvWithID("system_settings_sp_name")
    }

    /**
     * Defaults when absent: text size is ItemSize.NORMAL's type, auto-play is ONLY_WIFI, video
     * state list size is 100, night mode is off, and push is on unless LaunchPreferences says to
     * disable it by default.
     */
    private val preferences: SharedPreferences
        get() = sharedPreferencesLazy

    //获取或设置正文文字大小
    var textSize:Int
        get() = preferences.getInt("content_text_size_key", ItemSize.NORMAL.getType())
        set(value) = preferences.edit().putInt("content_text_size_key",value).apply()

    //获取推送token
    val pushToken:String?
        get() = preferences.getString("push_token_key",null)

    //设置推送token
    fun setPushToken(token: String) {
        preferences.edit().putString("push_token_key",token).apply()
    }

    //获取或设置自动播放模式
    var videoAutoPlay:Int
        get() = preferences.getInt("video_automatic_play_key",VideoAutoPlayMode.ONLY_WIFI.type)
        set(value) = preferences.edit().putInt("video_automatic_play_key",value).apply()

    //获取或设置视频播放状态列表大小
    var videoStateMaxSize:Int
        get() = preferences.getInt("video_state_max_size_key",100)
        set(value) = preferences.edit().putInt("video_state_max_size_key",value).apply()

    //获取或设置是否启用夜间模式
    var isNightMode: Boolean
        get() = preferences.getBoolean("night_mode_key", false)
        set(value) = preferences.edit().putBoolean("night_mode_key", value).apply()

    //是否接收推送通知
    var isPushEnabled: Boolean
        get() = preferences.getBoolean("push_enable_key", !LaunchPreferences().shouldDisablePushByDefault())
        set(value) = preferences.edit().putBoolean("push_enable_key",value).apply()

}
