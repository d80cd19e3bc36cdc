/*
 * Packs a night-mode flag into a fresh Bundle under one fixed boolean key.
 */
package com.sylato.rmt.settings

import android.os.Bundle

/**
 * 夜间模式 事件参数
 */
object NightModeArgs {

    fun buildNightModeBundle(isNightMode:Boolean):Bundle{
        return Bundle().also {
            it.putBoolean("b_system_settings_night_mode_key",isNightMode)
        }
    }

}
