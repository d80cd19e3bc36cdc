/*
 * The application class, which sets up the process-wide libraries in onCreate and publishes itself
 * through a static instance. If launch preferences show the browsing flag is already set,
 * SdkInitializer starts here. Otherwise that start is left to MainActivity after the privacy
 * choice. It also holds a main-thread coroutine scope and an activity tracker.
 */
package com.sylato.rmt

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.multidex.MultiDex
import androidx.startup.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.sylato.rmt.authorized.AuthorizedActivity
import com.sylato.rmt.extensions.getCurrentProcessName
import com.sylato.rmt.init.SdkInitializer
import com.sylato.rmt.launcher.ActivityTracker
import com.sylato.rmt.launcher.LaunchPreferences
import com.sylato.rmt.settings.SettingsEditActivity
import com.sylato.rmt.settings.feedback.FeedbackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import me.jessyan.autosize.AutoSizeConfig
import sylato.support.toast.ToastMaker

class RmtApplication : Application() {

    /**
     * Being lazy, the tracker is registered only on first access, which onCreate forces.
     */
    val activityCallbacks: ActivityTracker by lazy {
        ActivityTracker().also {
            registerActivityLifecycleCallbacks(it)
        }
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope's other children.
     * Main.immediate runs right away when the caller is already on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * From Android P on, processes cannot share one WebView data directory. Only the process named
     * packageName plus ":bdservice_v1" gets its own suffix. This has to happen before that process
     * uses a WebView, which is why onCreate calls it early.
     */
    private fun setupWebViewDataDir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            try {
                val processName =
                    "$packageName:bdservice_v1"
                if (processName == getCurrentProcessName()) {
                    // The service process gets its own WebView data directory
                    WebView.setDataDirectorySuffix("bdservice_v1")
                    Log.isLoggable("RmtApp", Log.VERBOSE)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun attachBaseContext(base: Context) {

        super.attachBaseContext(base)

        // Installing in attachBaseContext makes classes from secondary dex files loadable before
        // onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {

        super.onCreate()

        // Set first so that anything started later in onCreate can already call getInstance().
        instance = this

        setupWebViewDataDir()

        // Reading the lazy property here is what registers the ActivityTracker.
        activityCallbacks

        ARouter.init(this)

        BigImageViewer.initialize(GlideImageLoader.with(this))

        AutoSizeConfig.getInstance().let {

            it.setExcludeFontScale(true)

            it.setLog(false)
        }

        MMKV.initialize(this, MMKVLogLevel.LevelNone)

        // The detector gets three activity class names and a callback that shows the hijack
        // warning toast with the app name filled in.
        AppHijackChecker(
            this,
            HijackDetector(
                arrayOf(
                    AuthorizedActivity::class.java.name,
                    SettingsEditActivity::class.java.name,
                    FeedbackActivity::class.java.name
                )
            ) {

                ToastMaker.makeText(
                    this,
                    getString(R.string.activity_hijack_warning, getString(R.string.app_name)),
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        FileDownloader.setup(applicationContext)

        Fresco.initialize(this)

        // takeUnless gives null while the browsing flag is unset, so SdkInitializer starts at
        // launch only once that flag has been set.
        LaunchPreferences()
            .takeUnless { it.isBrowsingFlagUnset }
            ?.run { AppInitializer.getInstance(this@RmtApplication).initializeComponent(SdkInitializer::class.java) }
    }

    override fun onTerminate() {
        super.onTerminate()

        // unregisterActivityLifecycleCallbacks by the way
        unregisterActivityLifecycleCallbacks(activityCallbacks)
    }

    companion object {

        /**
         * The JvmName makes the JVM getter instance(), so it does not clash with the explicit
         * getInstance() below. The private setter lets only this class assign it.
         */
        @get:JvmName("instance")
        lateinit var instance: RmtApplication
            private set

        fun getInstance(): RmtApplication {
            return instance
        }
    }
}
