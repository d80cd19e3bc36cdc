/*
 * Resolves the environment the app talks to (build flag, https mode, host, app id) and keeps the
 * debug choices for host index, scheme index and app id in shared preferences. The derived values
 * come from AppEnvConfigs, keyed by the build-type flag. In preview builds, non-null values from
 * AppConfigPreference take priority. Each getter and its matching setter use the same
 * string-resource key, so an index set here is returned by the next read.
 */
package com.sylato.rmt.settings

import android.content.Context
import android.content.SharedPreferences
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.launcher.LaunchConfig
import com.sylato.rmt.repository.AppEnvConfigs
import com.sylato.rmt.repository.local.AppConfigPreference

class DebugSettings {
    companion object {
        private fun getPrefsName(context: Context): String {
            // The name follows the naming of the platform's default shared preferences file.
            return context.packageName + "_preferences"
        }

        fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                getPrefsName(context),
                Context.MODE_PRIVATE
            )
        }

        /**
         * This is recomputed on every read, so httpsMode, host and getAppId all follow the current
         * build type's flag.
         */
        val flag: Int
            get() = AppEnvConfigs.getFlagByBuildType()

        /**
         * Force-https maps to 1 and anything else to 2; getSchemaType returns this value
         * unchanged.
         */
        val httpsMode: Int
            get() = if (AppEnvConfigs.isForceHttps(flag)) 1 else 2

        /**
         * In a preview build, a non-null host stored in AppConfigPreference wins. Otherwise, or
         * when that host is null, the host for the build flag is used. This is evaluated on each
         * access.
         */
        val host: String
            get() =
                (if (LaunchConfig.isPreviewBuild)
                    AppConfigPreference().getAppHost()
                else null)
                    ?: AppEnvConfigs.getHostByFlag(flag)

        /**
         * The lookup order is: the preview-build AppConfigPreference id, then the debug id in
         * shared preferences, then the build flag's id. For example, a stored empty string is
         * dropped by takeIf and appIdByFlag is returned.
         */
        fun getAppId(): String =
                (if (LaunchConfig.isPreviewBuild)
                    AppConfigPreference().getAppId()
                else null)
                    ?: RmtApplication.getInstance().let { application ->
                        val appIdByFlag = AppEnvConfigs.getAppIdByFlag(flag)
                        // a non-empty stored debug app id overrides the one of the build flag
                        getPrefs(application).getString(application.getString(R.string.debug_app_id_key), appIdByFlag)
                            ?.takeIf { it.isNotEmpty() }
                            ?: appIdByFlag
                    }

        fun getAppHost(): String = host

        /** 1 for https, otherwise http (AppUrlManager.getSchema). */
        fun getSchemaType(): Int = httpsMode

        /** The host index last picked in the debug settings (0 when none was picked). */
        fun getHostIndex(): Int {
            val context: Context = RmtApplication.getInstance()
            // This reads the same key that setApiHost writes.
            return getPrefs(context).getInt(context.getString(R.string.debug_api_host_key), 0)
        }

        /** The scheme index last picked in the debug settings (0 when none was picked). */
        fun getSchemaIndex(): Int {
            val context: Context = RmtApplication.getInstance()
            return getPrefs(context).getInt(context.getString(R.string.debug_api_schema_key), 0)
        }

        fun setApiSchema(idx: Int) {
            val context: Context = RmtApplication.getInstance()
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so getSchemaIndex sees the new index right away.
            getPrefs(context).edit().putInt(context.getString(R.string.debug_api_schema_key), idx).apply()
        }

        fun setApiHost(idx: Int) {
            val context: Context = RmtApplication.getInstance()
            getPrefs(context).edit().putInt(context.getString(R.string.debug_api_host_key), idx).apply()
        }

        fun setAppId(appId: String) {
            val context: Context = RmtApplication.getInstance()
            // An empty appId stored here is ignored by getAppId, which then falls back to the
            // build flag's id.
            getPrefs(context).edit().putString(context.getString(R.string.debug_app_id_key), appId).apply()
        }
    }
}
