/*
 * Assembles the common request parameters: seven app and platform entries plus brand, device id
 * and user id. Every value is read afresh on each call, from debug settings, launch preferences,
 * the device id builder and stored user prefs.
 */
package com.sylato.rmt.repository

import android.os.Build
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.launcher.LaunchPreferences
import com.sylato.rmt.settings.DebugSettings
import com.sylato.rmt.utils.UDIDBuilder

class BaseParamsManager {
    companion object {
        private const val APP_ID_KEY = "_app_id"
        private const val API_VERSION_KEY = "_version"
        private const val APP_V_KEY = "_v"
        private const val SYS_TYPE_KEY = "_systype"
        private const val PLATFORM_KEY = "_platform"
        private const val SECRET_KEY = "_secret"
        private const val DEV_KEY = "_dev"

        private const val BRAND_KEY = "_brand"
        private const val UDID_KEY = "_udid"
        private const val UID_KEY = "_uid"

        /**
         * The two arrays together cover every key buildAllBaseParams emits, so keep them in step.
         */
        val BASE_ARG_KEYS = arrayOf(APP_ID_KEY, API_VERSION_KEY, APP_V_KEY,
                                    SYS_TYPE_KEY, PLATFORM_KEY, SECRET_KEY, DEV_KEY)

        val USER_ARG_KEYS = arrayOf(BRAND_KEY, UDID_KEY, UID_KEY)

        private const val PLATFORM_VALUE = "app"
        private const val SYS_TYPE_VALUE = "androidphone"

        /**
         * Returns a new read-only map whose iteration follows the listed order; when getUId
         * returns null the _uid entry is the empty string, and _dev is always empty.
         */
        fun buildAllBaseParams(): Map<String, String> {
            return mapOf(
                APP_ID_KEY to DebugSettings.getAppId(),
                API_VERSION_KEY to "1.0",
                APP_V_KEY to "4.0.2",
                SYS_TYPE_KEY to SYS_TYPE_VALUE,
                PLATFORM_KEY to PLATFORM_VALUE,
                SECRET_KEY to if (LaunchPreferences().isBrowsingFlagUnset) "Y" else "N",
                DEV_KEY to "",
                BRAND_KEY to Build.MANUFACTURER,
                UDID_KEY to UDIDBuilder.getUDId(),
                UID_KEY to UserInfoPrefs().getUId().orEmpty()
            )
        }
    }
}
