/*
 * Shows an in-app banner for push notifications that arrive while the attached activity is in the
 * foreground. attach looks up IPushService, registers for the activity's lifecycle and collects
 * the service's message flow in the activity's lifecycleScope. Each message Bundle names its
 * PushEvent, and only ARRIVED events reach createNotification. ON_RESUME and ON_PAUSE toggle the
 * resumed flag that gates display, and ON_DESTROY unregisters and calls detach. Tapping a banner
 * dispatches CLICKED back to the service with the same Bundle.
 */
package com.sylato.rmt.push

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.componentbase.events.PushEvent
import com.sylato.rmt.componentbase.service.IPushService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import per.goweii.layer.notification.NotificationLayer
import per.goweii.layer.notification.ktx.contentView
import per.goweii.layer.notification.ktx.onNotificationClick

class InAppMsgPresenter : LifecycleObserver {
    private val viewFactory = NotificationViewFactory()

    private var resumed = false
    private var activity: BaseActivity? = null
    private var scopeJob: Job? = null
    private var pushService: IPushService? = null

    private fun showNotification(
        activity: BaseActivity?,
        event: PushEvent,
        params: Bundle
    ) {
        // A paused activity yields null, so messages arriving in the background are dropped rather
        // than queued.
        val currentActivity: BaseActivity? = if (resumed) {
            activity
        } else {
            null
        }
        if (currentActivity != null) {
            when (event) {
                PushEvent.ARRIVED -> {
                    createNotification(currentActivity, params)
                }
                else -> {

                }
            }
        }
    }

    private fun createNotification(
        activity: BaseActivity,
        params: Bundle
    ) {
        NotificationLayer(activity).apply {
            // 设置通知的内容视图
            contentView(viewFactory.createView(activity, params))
            onNotificationClick {
                // Reuses the arrival Bundle unchanged, so the click carries the same extras and
                // title text.
                pushService?.dispatch(PushEvent.CLICKED, params)
            }
        }.show()
    }

    fun attach(activity: BaseActivity) {
        // If no service is found, nothing is registered and the presenter stays inert.
        ARouter.getInstance().navigation(IPushService::class.java)?.let {
            pushService = it
            activity.lifecycle.addObserver(this)
            this@InAppMsgPresenter.activity = activity
            scopeJob = activity.lifecycleScope.launch {
                it.observeMessages().collect { params ->
                    val event: PushEvent? =
                        kotlin.runCatching {
                            // The event name is read under the key equal to the class's simple
                            // name. For example, "PushEvent" mapped to "ARRIVED" gives
                            // PushEvent.ARRIVED. An unknown name makes valueOf throw, runCatching
                            // turns that into null, and the message is ignored.
                            params.getString(PushEvent::class.simpleName)?.let {
                                PushEvent.valueOf(
                                    it
                                )
                            }
                        }.getOrNull()
                    if (event != null) {
                        this@InAppMsgPresenter.activity?.let { activity ->
                            showNotification(activity, event, params)
                        }
                    }
                }
            }
        }

    }

    fun detach() {
        scopeJob?.let {
            it.cancel()
            scopeJob = null
        }
        // pushService is kept, so getPushService still returns it after detaching.
        activity = null
    }

    fun getPushService() = pushService

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
        detach()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        resumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumed = true
    }

}
