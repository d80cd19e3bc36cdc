/*
 * Collects ROM-specific settings screens where the user can allow auto-start or exempt the app
 * from battery limits, and shows one prompt dialog for each. `getIntentWrapperList` chooses
 * intents for the detected ROM family through `RomUtils`. `whiteListMatters` keeps only the
 * intents that some installed activity can handle. `showWhiteListDialog` then chains the dialogs,
 * so closing one opens the next until the list is used up. Each wrapper pairs its intent with a
 * type code, and `getAutoBootRequestMsg` turns that code into the dialog text.
 */
package com.sylato.rmt.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.sylato.rmt.R
import com.sylato.rmt.extensions.createAccentDialog
import com.sylato.rmt.extensions.logError
import sylato.common.utils.RomUtils

/**
 * 白名单申请
 */
class WhiteListIntentWrapper private constructor(
    protected var intent: Intent,
    protected var type: Int
) {

    /**
     * Assigning `flags` replaces any flags set earlier, leaving only `FLAG_ACTIVITY_NEW_TASK`.
     */
    init {
        // 以新任务栈打开设置页面
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    /**
     * `MATCH_DEFAULT_ONLY` counts only activities that accept `CATEGORY_DEFAULT`, which is the
     * same set `startActivity` can resolve for an implicit intent. Screens that match without that
     * category are therefore filtered out.
     */
    protected fun doesActivityExists(context: Context): Boolean {
        val list = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return list.size > 0
    }

    /**
     * Launch failures such as a missing activity or a refused permission are logged and swallowed,
     * so the dialog chain keeps going.
     */
    protected fun startActivitySafely(activityContext: Activity) {
        try {
            activityContext.startActivity(intent)
        } catch (e: Exception) {
            logError(msg = "WhiteList launch intent failed", throwable = e)
        }

    }

    /**
     * Type codes only tell entries apart. They select the message in `getAutoBootRequestMsg`, and
     * codes without their own branch there share the fallback text.
     */
    companion object {
        protected const val XIAOMI = 101
        protected const val XIAOMI_GOD = 102

        protected const val SAMSUNG_L = 103

        protected const val MEIZU = 104
        protected const val MEIZU_GOD = 105

        protected const val SAMSUNG_M = 107

        protected const val OPPO = 106
        protected const val OPPO_OLD = 108

        protected const val VIVO_GOD = 109

        protected const val LETV = 111

        protected const val ZTE = 116
        protected const val ZTE_GOD = 117

        protected const val HUAWEI_HARMONY = 118

        protected const val DOZE = 98

        protected const val HUAWEI_GOD = 100

        protected const val HUAWEI = 99


        /**
         * Returns false and shows nothing when no candidate screen resolves. It returns true as
         * soon as the first dialog is shown, before the user has answered.
         */
        fun whiteListMatters(
            activity: Activity,
            reason: String? = activity.getString(R.string.white_list_request_reason)
        ): Boolean {
            val name = getApplicationName(activity)
            val list = getIntentWrapperList(activity).filter {
                it.doesActivityExists(activity)
            }
            if (list.isEmpty()) {
                return false
            }
            // Starts the chain at index 0, with 1 as the next index.
            showWhiteListDialog(list, activity, name, this, reason, 0, 1)
            return true
        }

        /**
         * Recursive through `onDismiss`: with two entries, index 0 is shown first, closing it
         * shows index 1, and closing that asks for index 2. `getOrNull` then returns null and the
         * chain ends quietly.
         */
        private fun showWhiteListDialog(
            list: List<WhiteListIntentWrapper>,
            activity: Activity,
            applicationName: String,
            companion: Companion,
            reason: String?,
            index: Int,
            nextIndex: Int
        ) {
            // An out-of-range index produces no dialog, and that is the only way the recursion
            // stops.
            list.getOrNull(index)?.let {
                activity.createAccentDialog().apply {
                    title(text = activity.getString(R.string.white_list_auto_boot, applicationName))
                    message(
                        text = companion.getAutoBootRequestMsg(
                            activity,
                            reason,
                            it.type
                        )
                    )
                    // Opens the settings screen from this activity; the next dialog still appears
                    // on dismiss, so the user sees it on returning.
                    positiveButton(R.string.sure) { _ -> it.startActivitySafely(activity) }
                    negativeButton(R.string.cancel)
                    // A dismiss listener runs however the dialog closes, whether by a button, the
                    // back key or an outside tap, so every path moves the chain forward.
                    onDismiss {
                        companion.showWhiteListDialog(
                            list,
                            activity,
                            applicationName,
                            companion,
                            reason,
                            nextIndex,
                            nextIndex + 1
                        )
                    }
                    show()
                }
            }

        }

        /**
         * Uses the launcher label when it can be read, and falls back to the package name if the
         * lookup throws `NameNotFoundException`.
         */
        fun getApplicationName(context: Context): String {
            val applicationName: String
            applicationName = try {
                val packageManager = context.packageManager
                val applicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName, 0
                )
                packageManager.getApplicationLabel(applicationInfo).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                context.packageName
            }
            return applicationName
        }

        /**
         * 按当前 ROM 列出可用于申请白名单的设置页面
         * @param context 上下文
         * @return 白名单设置页面的 Intent 列表
         */
        @SuppressLint("BatteryLife")
        fun getIntentWrapperList(context: Context): ArrayList<WhiteListIntentWrapper> {
            val intentList = ArrayList<WhiteListIntentWrapper>()
            // Harmony is tested before the legacy Huawei check, so a device matching both gets
            // only the general settings screen.
            if (RomUtils.isHarmony()) {
                val huaweiHarmonyIntent = Intent()
                huaweiHarmonyIntent.action = "android.settings.SETTINGS"
                intentList.add(
                    WhiteListIntentWrapper(
                        huaweiHarmonyIntent,
                        HUAWEI_HARMONY
                    )
                )
            } else if (RomUtils.isHarmonyLegacy()) {
                // The two Huawei entries target different screens; `whiteListMatters` keeps
                // whichever ones resolve on the device.
                val huaweiIntent = Intent()
                huaweiIntent.action = "huawei.intent.action.HSM_BOOTAPP_MANAGER"
                intentList.add(
                    WhiteListIntentWrapper(
                        huaweiIntent,
                        HUAWEI
                    )
                )

                val huaweiGodIntent = Intent()
                huaweiGodIntent.component = ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                )
                intentList.add(
                    WhiteListIntentWrapper(
                        huaweiGodIntent,
                        HUAWEI_GOD
                    )
                )
            } else if (RomUtils.isMiui() || RomUtils.isMiuiV6To99()) {
                val miuiIntent = Intent()
                miuiIntent.action = "miui.intent.action.OP_AUTO_START"
                // Adding `CATEGORY_DEFAULT` matches the `MATCH_DEFAULT_ONLY` query used by
                // `doesActivityExists`.
                miuiIntent.addCategory(Intent.CATEGORY_DEFAULT)
                intentList.add(
                    WhiteListIntentWrapper(
                        miuiIntent,
                        XIAOMI
                    )
                )

                val miuiGodIntent = Intent()
                miuiGodIntent.component = ComponentName(
                    "com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                )
                // Passes this app's package name and label as extras to the powerkeeper screen.
                miuiGodIntent.putExtra("package_name", context.packageName)
                miuiGodIntent.putExtra("package_label", getApplicationName(context))
                intentList.add(
                    WhiteListIntentWrapper(
                        miuiGodIntent,
                        XIAOMI_GOD
                    )
                )
            } else if (RomUtils.isSamsung()) {
                val samsungIntent = Intent()
                samsungIntent.component = ComponentName(
                    "com.samsung.android.sm_cn",
                    "com.samsung.android.sm.ui.battery.BatteryActivity"
                )
                intentList.add(
                    WhiteListIntentWrapper(
                        samsungIntent,
                        SAMSUNG_M
                    )
                )
            } else if (RomUtils.isFlyme() || RomUtils.isFlyme6()) {
                val meizuIntent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                meizuIntent.addCategory(Intent.CATEGORY_DEFAULT)
                // Passes this app's package name under "packageName" to the Meizu security screen.
                meizuIntent.putExtra("packageName", context.packageName)
                intentList.add(
                    WhiteListIntentWrapper(
                        meizuIntent,
                        MEIZU
                    )
                )

                val meizuGodIntent = Intent()
                meizuGodIntent.component = ComponentName(
                    "com.meizu.safe",
                    "com.meizu.safe.powerui.PowerAppPermissionActivity"
                )
                intentList.add(
                    WhiteListIntentWrapper(
                        meizuGodIntent,
                        MEIZU_GOD
                    )
                )
            } else if (RomUtils.isOppo()) {
                val oppoIntent = Intent()
                oppoIntent.component = ComponentName(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                )
                intentList.add(
                    WhiteListIntentWrapper(
                        oppoIntent,
                        OPPO
                    )
                )

                // A second OPPO entry targets another safecenter package; only the ones that
                // resolve survive filtering.
                val oppoOldIntent = Intent()
                oppoOldIntent.component = ComponentName(
                    "com.color.safecenter",
                    "com.color.safecenter.permission.startup.StartupAppListActivity"
                )
                intentList.add(
                    WhiteListIntentWrapper(
                        oppoOldIntent,
                        OPPO_OLD
                    )
                )
            } else if (RomUtils.isVivo()) {
                val vivoIntent = Intent()
                vivoIntent.component = ComponentName(
                    "com.vivo.abe",
                    "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"
                )
                intentList.add(
                    WhiteListIntentWrapper(
                        vivoIntent,
                        VIVO_GOD
                    )
                )
            } else if (RomUtils.isZte()) {
                val zteIntent = Intent()
                zteIntent.component = ComponentName(
                    "com.zte.heartyservice",
                    "com.zte.heartyservice.autorun.AppAutoRunManager"
                )
                intentList.add(
                    WhiteListIntentWrapper(
                        zteIntent,
                        ZTE
                    )
                )

                val zteGodIntent = Intent()
                zteGodIntent.component = ComponentName(
                    "com.zte.heartyservice",
                    "com.zte.heartyservice.setting.ClearAppSettingsActivity"
                )
                intentList.add(
                    WhiteListIntentWrapper(
                        zteGodIntent,
                        ZTE_GOD
                    )
                )
            } else {
                //对于其它手机
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // When the app is already exempt from battery optimization, nothing is added,
                    // so this branch can return an empty list.
                    if (!context.getSystemService(PowerManager::class.java)!!
                            .isIgnoringBatteryOptimizations(context.packageName)
                    ) {
                        val whiteListIntent = Intent(
                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        )
                        // The "package:" URI names this app as the one to exempt, which the
                        // request action needs to show its prompt.
                        whiteListIntent.data = Uri.parse("package:" + context.packageName)
                        intentList.add(
                            WhiteListIntentWrapper(
                                whiteListIntent,
                                DOZE
                            )
                        )
                    }
                }
            }
            return intentList
        }

        private fun getAutoBootRequestMsg(
            context: Context,
            reason: String?,
            type: Int
        ): String {
            val applicationName = getApplicationName(context)
            // `ZTE_GOD` reuses the Huawei protection text. Codes with no branch, such as `XIAOMI`,
            // `XIAOMI_GOD`, `MEIZU`, `OPPO`, `OPPO_OLD`, `ZTE` and `HUAWEI`, fall through to the
            // Huawei auto-boot message.
            val msg = when (type) {
                DOZE -> R.string.white_list_battery_optimization_msg
                HUAWEI_HARMONY -> R.string.white_list_auto_boot_msg_harmony
                MEIZU_GOD -> R.string.white_list_tips_msg_meizu_god
                HUAWEI_GOD -> R.string.white_list_tips_msg_huawei_god
                SAMSUNG_M -> R.string.white_list_tips_msg_samsung_m
                VIVO_GOD -> R.string.white_list_tips_msg_vivo
                ZTE_GOD -> R.string.white_list_tips_msg_huawei_god
                else -> R.string.white_list_auto_boot_msg_huawei
            }
            // Format arguments are positional: the reason first (an empty string when null), then
            // the application name.
            return context.getString(msg, reason ?: "", applicationName)
        }
    }
}
