/*
 * Stores launch choices in an MMKV instance opened lazily on first access and read through the
 * SharedPreferences interface. It holds an auto-boot flag and a browsing flag, which is 1 when a
 * choice was made without forcing and 0 when forced or never stored.
 */
package com.sylato.rmt.launcher

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag

/**
 * 启动相关的配置管理类
 */
class LaunchPreferences : BeginFlag {
    private val HAS_AUTO_BOOT_Key = "has_auto_boot_key"
    private val HAS_SELECT_MERELY_BROWSING_FLAG = "has_select_merely_browsing_flag_key"

    private val sharedPreferencesLazy =
        lazy { MMKV.mmkvWithID("launch_sp_name") }

    private val mSharedPreferences: SharedPreferences
        get() = sharedPreferencesLazy.value

    val hasAutoBoot: Boolean
        get() = mSharedPreferences.getBoolean(HAS_AUTO_BOOT_Key, false)

    private val browsingFlag: Int
        get() = mSharedPreferences.getInt(HAS_SELECT_MERELY_BROWSING_FLAG, 0)

    val isBrowsingFlagUnset: Boolean
        get() = browsingFlag == 0

    // Browsing mode (no privacy consent) starts no push SDK, so push is off until the user enables it.
    fun shouldDisablePushByDefault() = isBrowsingFlagUnset

    val hasBrowsingChoice: Boolean
        get() {
            // The -1 default tells an absent key apart from a stored 0, so any stored 0 or 1
            // counts as a choice; isBrowsingFlagUnset, defaulting to 0, cannot make that
            // distinction.
            val flag = mSharedPreferences.getInt(HAS_SELECT_MERELY_BROWSING_FLAG, -1)
            return flag == 1 || flag == 0
        }

    /**
     * Returns the Editor without applying it, so the caller must apply or commit it for the value
     * to be saved.
     */
    fun setAutoBootEditor(isAutoBoot: Boolean) =
        mSharedPreferences.edit().putBoolean(HAS_AUTO_BOOT_Key, isAutoBoot)

    /**
     * @param isForceChoice 表示在启动时需要选择模块
     */
    fun setBrowsingFlag(isForceChoice: Boolean) {
        // isForceChoice true stores 0, false stores 1.
        mSharedPreferences.edit().putInt(HAS_SELECT_MERELY_BROWSING_FLAG, if (!isForceChoice) 1 else 0).apply()
    }
}
