/*
 * The main page activity, reached by the route "/main/page". On creation it sets up the read-state
 * recorder, may request an auto-boot setting, and then runs the privacy flow. That flow either
 * checks for updates or fully starts the SDKs, chosen by the stored launch preferences or by the
 * user's choice in the privacy dialog. Activity results are passed on to two API helper objects.
 */
package com.sylato.rmt

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.startup.AppInitializer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.download.UpdateAppHelper
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.init.SdkInitializer
import com.sylato.rmt.launcher.LaunchPreferences
import com.sylato.rmt.privacy.PrivacyDialogFragment
import com.sylato.rmt.privacy.PrivacyEvent
import com.sylato.rmt.m.ReadStateRecorder
import com.sylato.rmt.utils.SinaAPIUtils
import com.sylato.rmt.utils.TencentApiUtils
import com.sylato.rmt.utils.WhiteListIntentWrapper
import sylato.common.utils.RomUtils

@Route(name = "主页", path = "/main/page")
class MainActivity : BaseActivity() {

    private val updateAppHelper = UpdateAppHelper(this)

    private val launcherState = LaunchPreferences()

    /**
     * If a browsing choice is stored, a set isBrowsingFlagUnset means only checkForUpdate runs,
     * and otherwise the SDKs start. The elvis branches are reached only by null from takeIf,
     * because checkUpdate and initializeSdks return Unit. With no stored choice, the dialog is
     * shown and the activity waits for its event.
     */
    private fun showPrivacyDialog() {
        launcherState.takeIf { it.hasBrowsingChoice }
            ?.run {
                takeIf { it.isBrowsingFlagUnset }
                    ?.run { checkUpdate() }
                    ?: initializeSdks()
            }
            ?: run {
                // The tag lookup stops a second dialog from being added when the fragment manager
                // already holds one, for example after the activity is recreated.
                if (supportFragmentManager.findFragmentByTag("PrivacyDialogFragment") == null) {
                    PrivacyDialogFragment()
                        .show(supportFragmentManager, "PrivacyDialogFragment")
                }

                // Wait for the user's choice in the privacy dialog
                val removeAfterReceive = false
                // The observer is tied to this activity's lifecycle. A payload that is not a
                // Bundle is ignored, and so is a name that enumValueOf rejects, since runCatching
                // turns that failure into null.
                LiveEventBus.get<Any>(PrivacyEvent.PRIVACY_EVENT_KEY)
                    .observe(this, Observer<Any> { value ->
                        val bundle = value as? Bundle ?: return@Observer
                        runCatching {
                            bundle.getString(PrivacyEvent::class.simpleName)?.let { name ->
                                if (removeAfterReceive) {
                                    bundle.remove(PrivacyEvent::class.simpleName)
                                }
                                enumValueOf<PrivacyEvent>(name)
                            }
                        }.getOrNull()?.let { event ->
                            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                            when (event) {
                                PrivacyEvent.AGREE_CLICK -> initializeSdks()
                                // Refusing or denying a permission still checks for updates, but
                                // the push service and SdkInitializer stay off.
                                PrivacyEvent.PERMISSION_DENIED, PrivacyEvent.DISAGREE_CLICK -> checkUpdate()
                                else -> {
                                }
                            }
                        }
                    })
            }
    }

    private fun initializeSdks() {
        updateAppHelper.checkForUpdate()

        mInAppMsgPresenter.getPushService()?.start()

        // AndroidX Startup keeps a component it has already set up, so this call does nothing more
        // if RmtApplication already started SdkInitializer in this process.
        AppInitializer.getInstance(this).initializeComponent(SdkInitializer::class.java)
    }

    private fun checkUpdate() {
        updateAppHelper.checkForUpdate()
    }


    /**
     * Request white list to make App firmer
     *
     * Only Support for huawei machine
     */
    private fun requestWhiteList() {
        if (!RomUtils.isHuawei()) {
            return
        }
        // The request runs only while hasAutoBoot is false. The editor from setAutoBootEditor is
        // applied only if it is not null.
        LaunchPreferences()
            .takeIf { it.hasAutoBoot.not() }
            ?.setAutoBootEditor(WhiteListIntentWrapper.whiteListMatters(this))?.apply()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        SinaAPIUtils.get().onActivityResult(this, requestCode, resultCode, data)

        TencentApiUtils.onActivityResult(
            this,
            requestCode,
            resultCode,
            data
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The recorder is set up with this activity before its lifecycleObserver is added to this
        // activity's lifecycle.
        ReadStateRecorder.getInstance().init(this)

        setContentView(R.layout.activity_main)

        lifecycle.addObserver(ReadStateRecorder.getInstance().lifecycleObserver)

        requestWhiteList()

        showPrivacyDialog()
    }

    override fun isOpenTransition() = true
}
