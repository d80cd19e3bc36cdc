/*
 * Checks for an app update on behalf of one activity and shows a prompt when a newer version comes
 * back. checkForUpdate is throttled to once an hour unless forced. It observes the view model's
 * update info and reads an UpdateAppDataModel out of a successful response Bundle. If the model
 * has a url, a MaterialDialog is shown holding an AppUpdateView, whose event codes dismiss the
 * dialog or end the process. A forced check that finds no update shows a toast instead. The helper
 * observes the activity lifecycle so it can dismiss its dialog and unregister itself on destroy.
 */
package com.sylato.rmt.download

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.extensions.isSameDayAsNow
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.UpdateAppDataModel
import com.sylato.rmt.settings.SettingsActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import sylato.support.toast.ToastMaker

class UpdateAppHelper(private val activity: BaseActivity) : LifecycleObserver {

    private val viewModel by activity.viewModels<UpdateAppViewModel>()
    private val lifecycleOwner: LifecycleOwner = activity
    private var currentDialog: MaterialDialog? = null
    private val intervalChecker: TimerIntervalHelper =
        TimerIntervalHelper()
    private val lastPromptTimer: UpdatePreferences =
        UpdatePreferences()

    companion object {
        // Shared by every helper instance in the process. It is set only to true, on the first
        // response that carries a model with a url.
        private var sUpdateShowing = false

        fun isShowing(): Boolean = sUpdateShowing
    }

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * A stored time of 0 counts as never shown, so the prompt is due. Otherwise it is due only
     * when the last show fell on a different day from now.
     */
    private fun isPromptDue(): Boolean {
        val lastTimer = lastPromptTimer.updateDialogShowTime
        return if (lastTimer == 0L) {
            true
        } else {
            !isSameDayAsNow(lastTimer, TimeUnit.MILLISECONDS)
        }
    }

    private fun refreshSettingsPage() {
        if (activity is SettingsActivity) {
            activity.adapter?.notifyDataSetChanged()
        }
    }

    private fun showUpdateDialog(model: UpdateAppDataModel, context: Context) {
        val md = MaterialDialog(context)
            .title(text = model.title)
            .message(text = model.description)

        val updateView = AppUpdateView(context)
        updateView.setUpdateData(model)
        // Runs in the activity's lifecycleScope, so collection stops when the activity is
        // destroyed. The initial -1 from eventFlow matches no branch.
        activity.lifecycleScope.launch {
            updateView.eventFlow.collect(object : FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    // 10 and 11 come from the dialog's buttons, 12 asks to quit the app
                    when (value) {
                        // 10 always closes the dialog.
                        10 -> {
                            currentDialog?.dismiss()
                        }
                        // 11 closes the dialog only when the update is not forced.
                        11 -> {
                            if (!model.isForceUpdate()) {
                                currentDialog?.dismiss()
                            }
                        }
                        12 -> {
                            System.exit(0)
                        }
                    }
                }
            })
        }
        md.customView(view = updateView)
        // A forced update cannot be closed with back or by tapping outside.
        md.cancelable(!model.isForceUpdate())
        md.onDismiss { currentDialog = null }
        // The show time is stored here, and isPromptDue reads it on later checks.
        md.onShow { lastPromptTimer.updateDialogShowTime = System.currentTimeMillis() }
        md.show()
        // Assigned after show. The onDismiss callback sets it back to null.
        currentDialog = md
    }

    private fun showNewestToast(message: String?, context: Context) {
        // your latest version message
        val messageNonNull = message ?: activity.getString(R.string.app_already_newest_tip)
        ToastMaker.makeText(context, messageNonNull, 0).show();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Closes any open dialog so it does not outlive the activity.
        currentDialog?.dismiss()
        activity.lifecycle.removeObserver(this)
    }

    fun checkForUpdate(forceCheck: Boolean = false) {
        // 3600000 ms is one hour. For example, a non-forced call 30 minutes after the last
        // response returns early and only logs.
        if (!forceCheck && !intervalChecker.isIntervalElapsed(3600000L)) {
            logInfo(msg = "in UpdateAppHelper not ExceedInterval---->")

            return
        }
        viewModel.getUpdateAppInfo().observe(lifecycleOwner, object : Observer<Any?> {
            override fun onChanged(response: Any?) {
                // Only a Bundle that passes isSuccessResponse is searched for the model. Any other
                // response leaves the model null.
                var responseBundle: Bundle? = response as Bundle?

                intervalChecker.setStartTimer()
                var updateObj = if (responseBundle != null && AppBaseViewModel.isSuccessResponse(responseBundle)) {
                    responseBundle
                } else {
                    null
                }
                val model: UpdateAppDataModel? =
                    updateObj?.getParcelable("p_update_obj_key")
                // A model without a url is treated like no update.
                if (model != null && model.url != null) {
                    logInfo(msg = "in UpdateAppHelper 2 ---->")
                    // refreshSettingsPage runs only the first time an update arrives in the
                    // process, because of the shared flag.
                    if (!isShowing()) {
                        sUpdateShowing = true
                        refreshSettingsPage()
                    }
                    // The dialog appears when the check was forced, when the model asks for a
                    // forced notice, or when the prompt has not been shown today. For example, if
                    // a prompt was shown earlier today, a plain hourly check shows nothing.
                    if (forceCheck || model.isForceNotice() || isPromptDue()) {
                        showUpdateDialog(model, activity)
                    }
                } else {
                    // Only a forced check reports that no update was found. It uses the API
                    // message when the response has one and the default tip otherwise.
                    if (forceCheck) {
                        showNewestToast(responseBundle?.let { b -> AppBaseViewModel.getApiMessage(b) }, activity)
                    }
                }
            }
        })
    }
}
