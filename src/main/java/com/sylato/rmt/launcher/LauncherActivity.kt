/*
 * Runs the startup sequence: it picks which screens to open, opens them, then closes itself. In a
 * preview build with no saved config, it first opens the QR scanner screen for a result. A scanned
 * network URL is used to set up config, and then the same data-loading path as a normal start
 * runs. When the app host data loads, it sends a start statistic, begins a login-expiry check
 * alongside, and builds an array of runner lambdas. The runners open the main screen, then any
 * content from the launch URI, then the cover. Load errors show a retry tip that starts the load
 * again.
 */
package com.sylato.rmt.launcher

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.MainActivity
import com.sylato.rmt.R
import com.sylato.rmt.cover.CoverActivity
import com.sylato.rmt.cover.CoverViewModel
import com.sylato.rmt.databinding.ItemLoadingTipBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.local.AppConfigPreference
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.utils.ContentOpenHelper
import com.sylato.scanner.InitializerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt
import sylato.support.immersive.ImmersiveUtils
import sylato.support.toast.ToastMaker

class LauncherActivity : BaseActivity(), CancelAdapt {
    // 加载样式
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null

    private val coverViewModel: CoverViewModel by viewModels()
    private val launchViewModel: LaunchViewModel by viewModels()
    private val statisticsViewModel: StatisticsViewModel by viewModels()


    /**
     *获取封面数据
     */
    private fun createCoverFlow(runners: Array<() -> Unit>) =
        coverViewModel.getCoverInfo().map { bundle ->
            if (AppBaseViewModel.isSuccessResponse(bundle)) {
                // The cover runner is added last, so it starts after the main screen and any URI
                // content. On a failed response the runners pass through unchanged and no cover is
                // shown.
                runners + createStartActivityRunner(CoverActivity.createIntent(this, bundle))
            } else {
                runners
            }
        }

    /**
     * 加载布局
     */
    private fun bindLoadingLayout(): LayoutLoadingTip2Binding {
        // The layout is inflated and set as content only on the first call; later error retries
        // reuse the cached binding.
        if (loadingTipBinding == null) {
            ItemLoadingTipBinding.inflate(layoutInflater, null, false).let {
                setContentView(it.root)
                LayoutLoadingTip2Binding.bind(it.root).apply {
                    loadingTipBinding = this
                }
            }
        }
        return loadingTipBinding!!
    }

    /**
     *二维码内容处理
     */
    private fun handleScanResult(scanResult: String?) {
        // Only text that URLUtil treats as a network (http/https) URL is accepted. Null or any
        // other text sends the user back to the scanner with an error toast.
        val url = scanResult?.takeIf { URLUtil.isNetworkUrl(it) }
        if (url != null) {
            // The LiveData observer is tied to this activity's lifecycle, so the bundle is handled
            // only while the activity is active.
            coverViewModel.initAppConfig(url).observe(this) { bundle ->
                handleScanResultBundle(bundle)
            }
        } else {
            startInitializerActivity()
            ToastMaker.makeTextFromResource(this, R.string.scanner_qr_error, 0).show()
        }
    }

    private fun handleScanResultBundle(bundle: Bundle) {
        // A successful config setup joins the normal start path, so loading and navigation run as
        // they do on a regular start.
        if (AppBaseViewModel.isSuccessResponse(bundle)) {
            observeAppData()
        } else {
            startInitializerActivity()
            ToastMaker.makeText(
                this, AppBaseViewModel.getApiMessage(bundle) ?: getString(R.string.scanner_qr_error), 0
            ).show()
        }
    }

    /***
     *第三方uri打开
     *
     */
    private fun createOpenUriFlow(uri: Uri, runners: Array<() -> Unit>) =
        launchViewModel.handleUri(uri).map { bundle ->
            if (bundle.isEmpty()) {
                // An empty bundle means the URI gave nothing to open, so no extra runner is added.
                runners
            } else {
                runners + { ContentOpenHelper.openContent(this, bundle) }
            }
        }


    /**
     * 并发的二级任务
     */
    private fun performConcurrentTaskInit() {
        lifecycleScope.launch {
            // Only a true value has an effect: it shows the expired-authorization toast without
            // stopping navigation.
            launchViewModel.checkLoginStat().collectLatest { isExpire ->
                if (isExpire) {
                    ToastMaker.makeTextFromResource(
                        this@LauncherActivity, R.string.authorized_expire_tip, 0
                    ).show()
                }
            }
        }
    }

    /**
     * 同步加载三级任务
     */
    private fun performSequenceTaskInit() {
        //启动主界面
        flowOf(arrayOf(createStartActivityRunner(Intent(this, MainActivity::class.java))))
            //处理第三方uri
            .flatMapLatest { runners ->
                intent.data?.let {
                    // When the launch intent carries a data URI, its content runner is added after
                    // the main-screen runner.
                    createOpenUriFlow(it, runners)
                } ?: flowOf(runners)
            }
            //启动封面
            .flatMapLatest { runners ->
                createCoverFlow(runners)
            }.let {
                //开始执行跳转任务
                launchGoToNextFlow(it)
            }
    }

    /**
     * 创建启动activity的指令
     */
    private fun createStartActivityRunner(intent: Intent): () -> Unit {
        // The returned lambda does nothing until launchGoToNextFlow invokes it.
        return {
            startActivity(intent)
            // Passing 0 for both animations switches off the transition animation.
            overridePendingTransition(0, 0)
        }
    }

    private fun startInitializerActivity() {
        // The request code is matched in onActivityResult to pick out the scanner's result.
        startActivityForResult(Intent(this, InitializerActivity::class.java), IntentRequestCode)
    }

    /**
     * 开始进入下一页
     */
    private fun launchGoToNextFlow(runnersFlow: Flow<Array<() -> Unit>>) {
        lifecycleScope.launch {
            try {
                // Example: with no URI and a failed cover response, the array holds only the
                // main-screen runner, so only MainActivity is started.
                runnersFlow.collectLatest { runners ->
                    if (runners.isEmpty()) {
                        finish()
                    } else {
                        // Sending the array through a LiveData observed by this activity delays
                        // the startActivity calls until the activity is at least started.
                        liveData(Dispatchers.Main) { emit(runners) }.observe(this@LauncherActivity) {
                            logInfo(msg = "goToNextActivity: $runners")
                            it.forEach{
                                it.invoke()
                            }
                            // Finishing after all runners have run takes the launcher off the back
                            // stack.
                            finish()
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure in the flow is logged, and the activity stays on screen.
                logError(msg = e.toString(), throwable = e)
            }
        }
    }

    /**
     * app动态数据获取及监听
     */
    private fun observeAppData() {
        with(AppDataObserver) {
            launchViewModel.initAppHost().observeData(this@LauncherActivity) {
                onSuccess {
                    logInfo(msg = "Common api complete update")
                    statisticsViewModel.sendSceneStatistics(
                        this@LauncherActivity, StatisticsViewModel.UiScene.StartApp
                    )
                    // Both tasks run in lifecycleScope and are cancelled when the activity is
                    // destroyed.
                    performConcurrentTaskInit()
                    performSequenceTaskInit()
                }
                errorAction { reason ->
                    logInfo(msg = "Common api no update, reason: $reason")
                    // The retry action hides the tip and calls observeAppData again, which starts
                    // a new load.
                    bindLoadingLayout().showErrorTip(str = reason) {
                        bindLoadingLayout().hideLoadingTip()
                        observeAppData()
                    }
                }
            }
        }
    }

    /**
     * 二维码页面返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentRequestCode){
            if (resultCode == RESULT_OK) {
                // If the scanner returns without a result, the launcher finishes.
                handleScanResult(data?.getStringExtra("s_scan_result_key"))
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When this activity is not the root of its task, it closes right away. super.onCreate
        // must still be called before finish.
        if (LaunchFlagsHelper.isNotRootTask(this)) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        //沉浸式全屏
        ImmersiveUtils.setFullScreen(window)
        super.onCreate(savedInstanceState)
        //测试包第一次启动 显示二维码获取界面
        if (LaunchConfig.isPreviewBuild && !AppConfigPreference().isHasAppConfig()) {
            startInitializerActivity()
        } else {
            observeAppData()
        }
    }
}

private const val IntentRequestCode = 200
