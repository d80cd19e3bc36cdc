/*
 * Turns push on and off through the Baidu push SDK, routes push events and keeps the device token
 * in step with the server. startWork runs only when privacy is accepted and push is enabled, and
 * the started flag keeps the receiver registration and SDK start from running twice; stopWork
 * undoes both. Arrived events go to a state flow that collectors read. Clicks open content and
 * report a click statistic. Token uploads and statistics run on the IO dispatcher in a
 * main-dispatcher scope, through PushRepository.
 */
package com.sylato.rmt.push

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.baidu.android.pushservice.PushManager
import com.baidu.android.pushservice.PushMessageReceiver
import com.baidu.android.pushservice.PushSettings
import com.sylato.rmt.componentbase.events.PushEvent
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.utils.ContentOpenHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

// Vendor push channel credentials
private const val XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID"
private const val XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY"
private const val OPPO_APP_KEY = "YOUR_OPPO_APP_KEY"
private const val OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET"
private const val BAIDU_PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY"

class PushController(private val appContext: Context) {

    private val repository by lazy { PushRepository() }

    /**
     * Gates startWork, but setting it does not start push by itself, so it must be true before
     * setEnabled(true) is called for work to begin.
     */
    private var privacyAccepted = false

    private var enabled = false

    private var started = false

    /**
     * Holds the latest arrived-push bundle; a new collector first sees the empty bundle, and a
     * newer emit replaces one not yet read.
     */
    private val paramsFlow = MutableStateFlow(Bundle.EMPTY)

    /**
     * The same instance is registered in startWork and unregistered in stopWork, so both calls
     * must use this one object.
     */
    private val receiver = BaiduReceiver()

    private val scope = CoroutineScope(Dispatchers.Main)

    private fun startWork() {
        // Each guard returns silently; the only way to retry is a later setEnabled(true).
        if (started) return
        if (!privacyAccepted) return
        if (!enabled) return

        Log.isLoggable("RmtApp", Log.VERBOSE)
        PushManager.enableHuaweiProxy(appContext, true)
        PushManager.enableVivoProxy(appContext, true)
        // A vendor proxy that needs credentials is turned on only when both of its values are
        // non-empty.
        if (XIAOMI_APP_ID.isNotEmpty() && XIAOMI_APP_KEY.isNotEmpty()) {
            PushManager.enableXiaomiProxy(appContext, true, XIAOMI_APP_ID, XIAOMI_APP_KEY)
        }
        if (OPPO_APP_KEY.isNotEmpty() && OPPO_APP_SECRET.isNotEmpty()) {
            PushManager.enableOppoProxy(appContext, true, OPPO_APP_KEY, OPPO_APP_SECRET)
        }
        PushSettings.enableDebugMode(false)
        val filter = IntentFilter().apply {
            listOf(PushMessageReceiver.ACTION_RECEIVE, PushMessageReceiver.ACTION_MESSAGE,
                PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, PushMessageReceiver.ACTION_NOTIFICATION_CLICK).forEach(::addAction)
        }
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= 33) appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else appContext.registerReceiver(receiver, filter)
        PushManager.startWork(appContext, 0, BAIDU_PUSH_API_KEY)
        // Set last, so the flag is true only after the receiver is registered and the SDK has
        // started.
        started = true
    }

    private fun stopWork() {
        if (!started) return
        // Cleared first, so a second stopWork returns at the guard instead of unregistering the
        // receiver again.
        started = false
        Log.isLoggable("RmtApp", Log.VERBOSE)
        PushManager.stopWork(appContext)
        appContext.unregisterReceiver(receiver)
    }

    private fun tryStartWork() {
        Log.isLoggable("RmtApp", Log.VERBOSE)
        startWork()
    }

    fun getParamsFlow(): Flow<Bundle> {
        return paramsFlow
    }

    fun dispatchEvent(event: PushEvent, params: Bundle) {
        when (event) {
            PushEvent.ARRIVED -> {
                // The caller's bundle is changed in place: the event name is stored under the
                // event class's simple name before the bundle is published.
                params.putString(event::class.simpleName, event.name)
                paramsFlow.tryEmit(params)
            }
            PushEvent.CLICKED -> {
                handleNotificationClicked(appContext, params)
            }
        }
    }

    private fun handleNotificationClicked(context: Context, bundle: Bundle) {
        // Without open info nothing happens, not even the click statistic.
        bundle.getParcelable<OpenInfoModel>("p_open_info_obj_key")?.let {
            ContentOpenHelper.openContent(context, AppUniversalContentConverter.convert(it))

            bundle.getString("s_stat_click_url_key")?.let {
                scope.launch(Dispatchers.IO) {
                    repository.sendStatistic(listOf(it)).collect()
                }
            }
        }
    }

    /**
     * 通知 token
     */
    fun notifyToken() = repository.getToken()?.let {
        scope.launch(Dispatchers.IO) {
            repository.uploadPushToken(it).collect()
        }
    }

    fun setPrivacyAccepted(enabled: Boolean) {
        privacyAccepted = enabled
    }

    /**
     * Only a token that differs from the stored one, or any token when none is stored, is saved
     * and uploaded. The result is the launched job, or null when the token is unchanged. An empty
     * token is still uploaded, though the repository does not store it.
     */
    fun saveToken(token: String) = if (repository.getToken() != token) {
        scope.launch(Dispatchers.IO) {
            repository.saveToken(token)
            repository.uploadPushToken(token).collect()
        }
    } else null
    
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled) {
            tryStartWork()
        } else {
            stopWork()
        }
    }
}
