/*
 * Shows the account write-off screen: a web page named by the launch intent, and a confirm button
 * that calls WriteOffViewModel.writeOffStatus after a dialog. onCreate binds the views, puts the
 * button into its initial state and starts loading the page. Loading, error and loaded states go
 * through the loading-tip layout, whose error tip retries loadWebContent. On success the screen
 * clears stored user info, posts a logout event on LiveEventBus and finishes; on failure it
 * restores the button. The bindings are nulled in onDestroy, so any helper that reads them does
 * nothing afterwards.
 */
package com.sylato.rmt.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.databinding.ActivityWriteOffBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.extensions.createAccentDialog
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.setTitleText
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.setTopToBottom
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import sylato.support.toast.ToastMaker

class WriteOffActivity : BaseActivity() {
    companion object {
        const val WRITE_OFF_WEB_URL_LAUNCH_KEY = "write_off_content_web_url_key"
        const val WRITE_OFF_API_URL_LAUNCH_KEY = "write_off_api_url_key"

        /**
         * Both URLs travel as string extras under the keys above; getWriteOffContentUrl reads the
         * web one back.
         */
        fun newIntent(
            packageContext: Context,
            writeOffContentWebUrl: String,
            writeOffApiUrl: String
        ): Intent {
            val intent = Intent(packageContext, WriteOffActivity::class.java)
            intent.putExtra(WRITE_OFF_WEB_URL_LAUNCH_KEY, writeOffContentWebUrl)
            intent.putExtra(WRITE_OFF_API_URL_LAUNCH_KEY, writeOffApiUrl)
            return intent
        }
    }

    /**
     * These are nullable so that onDestroy can drop them; the helpers return early once they are
     * null.
     */
    private var loadingBinding: LayoutLoadingTip2Binding? = null
    private var binding: ActivityWriteOffBinding? = null
    /**
     * The dialog is built on the first confirm click and reused for later clicks, so its
     * positive-button handler is registered only once.
     */
    private var dialog: MaterialDialog? = null
    private val viewModel: WriteOffViewModel by viewModels()


    /**
     * 显示加载提示
     */
    private fun showLoadingTip() {
        val binding = binding ?: return
        val loadingBinding = loadingBinding ?: return
        loadingBinding.showLoadingTip()
    }

    /**
     * 显示加载完成内容  真正显示 web
     */
    private fun showLoadedContent() {
        val binding = binding ?: return
        val loadingBinding = loadingBinding ?: return
        loadingBinding.hideLoadingTip()
    }

    /**
     * The label resource doubles as the state key. Ensure re-enables the click that opens the
     * dialog. Writing-off shows the spinner and removes the listener so a second request cannot
     * start. Written-off hides the spinner and leaves the button unclickable. Any other id only
     * changes the text.
     */
    private fun updateButtonState(binding: ActivityWriteOffBinding, @StringRes tit: Int) {
        binding.writeOffSureTv.setText(tit)
        when (tit) {
            R.string.settings_ensure_write_off -> {
                binding.writeOffSureLoadingV.visibility = View.GONE
                binding.writeOffSureBtn.setOnClickListener {
                    showConfirmDialog(binding)
                }
            }
            R.string.settings_write_offing -> {
                binding.writeOffSureLoadingV.visibility = View.VISIBLE
                // The spinner drawables are set again each time the button enters the writing-off
                // state.
                binding.writeOffSureLoadingV.setCustomCycleBgResourceId(R.drawable.ic_loading_cycle_dark_blue_bg)
                binding.writeOffSureLoadingV.setCustomCycleLineResourceId(R.drawable.ic_loading_cycle_dark_blue_line)
                binding.writeOffSureBtn.setOnClickListener(null)
            }
            R.string.settings_written_off -> {
                binding.writeOffSureLoadingV.visibility = View.GONE
                binding.writeOffSureBtn.setOnClickListener(null)
            }
        }
    }

    private fun loadWebContent(binding: ActivityWriteOffBinding) {
        // Only a non-null URL that URLUtil accepts is loaded. A missing or malformed extra leaves
        // loadedUrl null, and the server-error tip is shown instead.
        val loadedUrl = getWriteOffContentUrl()?.takeIf { URLUtil.isValidUrl(it) }?.also { url ->
            showLoadingTip()
            binding.webview.also { webView ->
                webView.webViewClient.clearClients()
                webView.webChromeClient.clearClients()
            }.loadUrl(url, complete = {
                logInfo("WriteOffActivity loadUrl complete url: $it")
                showLoadedContent()
            }, error = { errorCode, description, _ ->
                logInfo("WriteOffActivity loadUrl errorCode:$errorCode description:$description ")
                showErrorTip(R.string.web_net_error_tip_text)
            }, mayBeCancel = {
                logInfo("WriteOffActivity loadUrl mayBeCancel")
            })
        }
        if (loadedUrl == null) {
            showErrorTip(R.string.web_server_error_tip_text)
        }
    }

    /**
     * show confirm dialog
     */
    private fun showConfirmDialog(binding: ActivityWriteOffBinding) {
        // The cached dialog is reused; only the first call builds it and stores it in this.dialog.
        val dialog = dialog ?: createAccentDialog().also { d ->
            d.title(R.string.settings_write_off)
            d.message(R.string.settings_write_off_dialog_content)
            d.positiveButton(R.string.settings_ensure_write_off) {
                updateButtonState(binding, R.string.settings_write_offing)
                // Each positive click creates a new LiveData from writeOffStatus and observes it
                // with this activity as the lifecycle owner. Results are therefore delivered only
                // while the activity is at least started.
                viewModel.writeOffStatus().observe(this) { resultData ->
                    val isSuccess = AppBaseViewModel.isSuccessResponse(resultData)
                    logInfo("startWriteOffAccount in resultData :$isSuccess")
                    if (isSuccess) {
                        updateButtonState(binding, R.string.settings_written_off)
                        ToastMaker.makeTextFromResource(this, R.string.setting_write_off_success_txt, Toast.LENGTH_SHORT).show()
                        // run handle logout event
                        UserInfoPrefs().clear2()
                        // notify the logout through the event bus
                        val eventKey = AuthorizedEvent.getClassName()
                        val event = AuthorizedEvent.Logout
                        val observable = LiveEventBus.get<Any>(eventKey)
                        // The payload maps the simple class name of AuthorizedEvent to the name of
                        // the Logout entry.
                        val eventData = Bundle()
                        eventData.putString(AuthorizedEvent::class.simpleName, event.name)
                        logInfo("ViewEventExtension -> postEvent key: ${AuthorizedEvent::class.simpleName} - value: ${event.name}")
                        logInfo("ViewEventExtension -> to receiverUi identity $eventKey ")
                        observable.post(eventData)
                        // finish self
                        finish()
                    } else {
                        // A failure, including no network or an exception in the view model,
                        // restores the clickable confirm state so the user can try again.
                        updateButtonState(binding, R.string.settings_ensure_write_off)
                        ToastMaker.makeTextFromResource(this, R.string.setting_write_off_fail_txt, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            d.negativeButton(R.string.cancel)
            this.dialog = d
        }
        dialog.show()
    }

    /**
     * This is null when the activity was started without the web URL extra.
     */
    private fun getWriteOffContentUrl(): String? {
        return intent.getStringExtra(WRITE_OFF_WEB_URL_LAUNCH_KEY)
    }

    private fun onNavBackClick(view: View) {
        finish()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun showErrorTip(@StringRes tipId: Int) {
        val binding = binding ?: return
        val loadingBinding = loadingBinding ?: return
        // The retry click reloads the page using the binding captured at this call.
        loadingBinding.showErrorTip(tipId, retryClick = {
            loadWebContent(binding)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is stored in the field before any helper runs, because showLoadingTip and
        // showErrorTip return early while it is null.
        val binding = ActivityWriteOffBinding.inflate(layoutInflater).also {
            this@WriteOffActivity.binding = it
        }
        setContentView(binding.root)

        // The loading tip and the toolbar are bound from the same root view as the screen.
        loadingBinding = LayoutLoadingTip2Binding.bind(binding.root).also { loadingBinding ->
            loadingBinding.setTopToBottom(R.id.writeOffBackBtn)
        }
        val toolbar = ViewBaseToolbarBinding.bind(binding.root).also { toolbar ->
            toolbar.setTitleText(getString(R.string.settings_write_off))
        }
        toolbar.appToolbarNavBtn.setOnClickListener { v -> onNavBackClick(v) }

        binding.writeOffCancelBtn.setOnClickListener { v -> onCloseClick(v) }
        // The button state is set before loading starts, so the confirm click is wired to open the
        // dialog.
        updateButtonState(binding, R.string.settings_ensure_write_off)
        loadWebContent(binding)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingBinding = null
        binding = null
        // Dismissing the dialog here keeps its window from outliving the activity.
        dialog?.dismiss()
    }
}
