/*
 * Sends statistics requests through the app's main service and logs any failure instead of
 * throwing it. Scene requests run in a LiveData builder that starts only when a lifecycle owner
 * observes it. Share, URL-list and event sends run as coroutines on the application scope. URL
 * lists are deduplicated through a synchronized set of URLs already sent, and a URL is removed
 * from that set when its request fails.
 */
package com.sylato.rmt.launcher

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.analytics.StatisticsManager
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logWarning
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.sendStatistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatisticsViewModel : AppBaseViewModel() {

    /**
     * Coroutines share this set, so every access locks on the set itself; add returns false when
     * the URL is already present.
     */
    private val sentUrls = ArraySet<String>()

    enum class UiScene(category: String, event: String) {
        StartApp("", "Dau"),
    }

    private fun createStatisticsLiveData(uiScene: UiScene): LiveData<Unit> {
        // The block runs on the IO dispatcher once the returned LiveData has an active observer,
        // and it emits no value.
        return liveData(Dispatchers.IO) {
            val uiSceneName = uiScene.name
            logInfo("in sendStatistics uiScene $uiSceneName OkHttp")
            // Any scene other than StartApp ends the block without sending a request.
            if (uiScene != UiScene.StartApp) {
                return@liveData
            }
            try {
                AppRepository.mainService.sendStatistics(
                    ApiCommonManager.getInstance().getStatAppUrl()
                )
            } catch (throwable: Throwable) {
                logInfo("sendStatistics uiScene $uiSceneName OkHttp error ${throwable.message}")
            }
        }
    }

    fun clearSentUrls() {
        synchronized(sentUrls) { sentUrls.clear() }
    }

    fun sendShareStatistics(owner: LifecycleOwner, statisticsUrl: String, eventId: String?) {
        if (eventId == null) {
            logWarning("sendShareStatistics eventId can not be null!")
            return
        }
        // The request is launched on the application scope, so it is not cancelled when this view
        // model is cleared.
        RmtApplication.getInstance().scope.launch {
            withContext(Dispatchers.IO) {
                try {
                    AppRepository.mainService.sendStatistics(
                        statisticsUrl, eventId = eventId
                    )
                    logInfo("sendShareStatistics OkHttp success")
                } catch (throwable: Throwable) {
                    logInfo("sendShareStatistics OkHttp error ${throwable.message}")
                }
            }
        }
    }

    fun sendSceneStatistics(owner: LifecycleOwner, uiScene: UiScene) {
        createStatisticsLiveData(uiScene).observe(owner, Observer {
            logInfo("sendStatistics uiScene:${uiScene.name} is over ")
        })
    }

    fun sendStatistics(statisticsUrls: List<String>, skipExisting: Boolean = false) {
        // 需要在子线程处理，不然在主线程发起网络请求会crash
        RmtApplication.getInstance().scope.launch {
            for (statisticsUrl in statisticsUrls) {
                // The URL is recorded before its request, so with skipExisting true the list ["a",
                // "a"] sends "a" once; with false, both entries are sent.
                val added = synchronized(sentUrls) { sentUrls.add(statisticsUrl) }
                if (skipExisting && !added) {
                    continue
                }
                withContext(Dispatchers.IO) {
                    try {
                        AppRepository.mainService.sendStatistics(
                            statisticsUrl
                        )
                        logInfo("sendStatistics success, url: $statisticsUrl ")
                    } catch (throwable: Throwable) {
                        logInfo("sendStatistics error ${throwable.message}")
                        withContext(Dispatchers.Default) {
                            // Removing a failed URL lets a later call with skipExisting true send
                            // it again.
                            synchronized(sentUrls) { sentUrls.remove(statisticsUrl) }
                        }
                    }
                }
            }
        }
    }

    fun sendStatisticsEvent(eventId: String, params: MutableMap<String, String>) {
        RmtApplication.getInstance().scope.launch {
            // The call runs in the application scope's own context, with no switch to the IO
            // dispatcher.
            StatisticsManager.getInstance().sendEvent(eventId, params)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Empties the sent-URL set when the view model is discarded.
        clearSentUrls()
    }
}
