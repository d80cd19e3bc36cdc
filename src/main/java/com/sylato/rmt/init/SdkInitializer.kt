/*
 * Sets up third-party SDKs at app startup through androidx.startup, with no declared dependencies
 * on other initializers. initSdks first writes the share credentials into the shared ShareConfig
 * fields and registers with each share platform. It then applies push settings through a service
 * found via ARouter, sets up crash reporting, and starts statistics providers last, only in the
 * main process. Share calls made elsewhere read the ShareConfig values set here, so this must run
 * before any sharing.
 */
package com.sylato.rmt.init

import android.content.Context
import androidx.startup.Initializer
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.bugly.crashreport.CrashReport
import com.sylato.rmt.analytics.StatisticsManager
import com.sylato.rmt.componentbase.service.IPushService
import com.sylato.rmt.extensions.getCurrentProcessName
import com.sylato.rmt.extensions.isMainProcess
import com.sylato.rmt.settings.store.SettingsManager
import com.sylato.rmt.utils.SinaAPIUtils
import com.sylato.rmt.utils.TencentApiUtils
import com.sylato.rmt.utils.WXAPIUtils
import com.sylato.share.core.config.ShareConfig

class SdkInitializer : Initializer<Unit> {
    final override fun create(context: Context) {
        initSdks(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()

    fun initSdks(context: Context) {
        ShareConfig.tencentAppId = "YOUR_QQ_APP_ID"
        ShareConfig.weiboAppKey = "YOUR_WEIBO_APP_KEY"
        ShareConfig.wxAppId = "YOUR_WECHAT_APP_ID"

        // The redirect URL must match the one passed to the Weibo registration below, so change
        // both together.
        ShareConfig.weiboRedirectUrl = "https://api.app.example/auth/weibo/callback"

        WXAPIUtils.get().reToWx(context, "YOUR_WECHAT_APP_ID")
        SinaAPIUtils.get().reToWb(
            context,
            "YOUR_WEIBO_APP_KEY",
            "https://api.app.example/auth/weibo/callback",
        )
        TencentApiUtils.reToTencent(context, "YOUR_QQ_APP_ID")

        // The lookup is nullable, so when no push service is found, both push settings are skipped
        // without error.
        val pushService: IPushService? = ARouter.getInstance().navigation(IPushService::class.java)
        pushService?.run {
            setBadgeEnabled(true)
            // Push enablement follows the stored user setting again at each startup.
            setEnabled(SettingsManager.isPushEnabled)
        }
        // This runs in every process. The main-process check below applies only to statistics,
        // while crash upload is limited inside initCrashReport.
        initCrashReport(context)
        if (context.isMainProcess()) {
            StatisticsManager.getInstance().initProviders(context)
        }
    }

    private fun initCrashReport(context: Context) {
        val packageName = context.packageName
        // If the process name can't be found, crash reporting is never set up in that process.
        val currentProcessName = context.getCurrentProcessName() ?: return
        val strategy = CrashReport.UserStrategy(context)
        // 仅主进程上报
        strategy.isUploadProcess = currentProcessName == packageName
        strategy.appChannel = "zta"
        CrashReport.setIsDevelopmentDevice(context, false)
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
    }
}
