/*
 * Receives external URI intents and finishes at once when there is no data. Otherwise it waits
 * until resumed and reads the activity list from ActivityTracker. If this page is the only
 * activity alive, the URI and extras are forwarded to LauncherActivity. Otherwise LaunchViewModel
 * turns the URI into a Bundle, which is opened through ContentOpenHelper when it is not empty, and
 * the page then finishes.
 */
package com.sylato.rmt.launcher

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.utils.ContentOpenHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 统一处理外部跳转Uri的中间页面：若当前只有本页面则交给LauncherActivity启动，否则解析并打开对应内容
 */
class UriProxyActivity : BaseActivity() {
    private val viewModel: LaunchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri: Uri? = intent.data
        if (uri == null) {
            finish()
            return
        }
        lifecycleScope.launch {
            // The block runs only while the activity is resumed and suspends otherwise, so the
            // activity list is read once this page is on screen.
            lifecycle.whenResumed {
                val currentActivities = RmtApplication.instance.activityCallbacks.getActivityComponents()
                // A single entry equal to this component means no other activity of the app
                // exists, so the full launch path is needed.
                if (currentActivities.size == 1 && currentActivities.getOrNull(0) == componentName) {
                    val newIntent = Intent(this@UriProxyActivity, LauncherActivity::class.java)
                    newIntent.data = uri
                    // Extras are copied so that the launcher sees the same data the external
                    // caller sent.
                    intent.extras?.also { newIntent.putExtras(it) }
                    startActivity(newIntent)
                    finish()
                } else {
                    viewModel.handleUri(uri).collectLatest { bundle ->
                        bundle
                            .takeUnless { it.isEmpty }
                            ?.also { ContentOpenHelper.openContent(this@UriProxyActivity, it) }
                        // Finishing inside the collector ends the page after the first emission,
                        // whether or not anything was opened.
                        finish()
                    }
                }
            }
        }
    }
}
