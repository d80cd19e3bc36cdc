/*
 * Keeps the app id, api host and config name in an MMKV store, used through the SharedPreferences
 * interface. setAppConfig writes all three keys in one edit. isHasAppConfig counts a config as
 * present once both the id and the host keys exist, and clear wipes the whole store.
 */
package com.sylato.rmt.repository.local

import android.content.SharedPreferences
import android.net.Uri
import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag
import com.sylato.rmt.repository.AppConfigModel

class AppConfigPreference : BeginFlag {
    companion object {
        private const val APP_CONFIG_NAME = "app_config_name"
        private const val APP_ID_KEY = "app_id_key"
        private const val APP_HOST_KEY = "app_host_key"
    }

    private val mSharedPreferences: SharedPreferences by lazy { MMKV.mmkvWithID("app_config_sp_name") }

    fun getAppId(): String? = mSharedPreferences.getString(APP_ID_KEY, null)
    fun getAppHost(): String? = mSharedPreferences.getString(APP_HOST_KEY, null)
    fun getAppConfigName(): String? = mSharedPreferences.getString(APP_CONFIG_NAME, null)

    fun isHasAppConfig(): Boolean = mSharedPreferences.contains(APP_ID_KEY) && mSharedPreferences.contains(
        APP_HOST_KEY)

    fun setAppConfig(appConfigModel: AppConfigModel) {
        // Store only the host part of the api url, falling back to the raw value
        val host = runCatching { Uri.parse(appConfigModel.apiHost).host }.getOrNull()
            ?: appConfigModel.apiHost
        // The three values go in one editor, so a later read sees either none or all of them.
        // clear, unlike this, uses commit and returns whether the write succeeded.
        mSharedPreferences.edit()
            .putString(APP_ID_KEY, appConfigModel.appId)
            .putString(APP_HOST_KEY, host)
            .putString(APP_CONFIG_NAME, appConfigModel.apiName)
            .apply()
    }

    fun clear(): Boolean {
        return mSharedPreferences.edit().clear().commit()
    }
}
