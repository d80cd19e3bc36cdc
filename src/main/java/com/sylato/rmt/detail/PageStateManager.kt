/*
 * Maps the observed owner's lifecycle callbacks to ViewState changes held in stateFlow and
 * reported to listeners. Each callback calls launchPostState, which launches a coroutine that runs
 * updateState. A change from one Foreground state to another waits 300 ms, and other changes apply
 * at once. ON_STOP posts Background only when isAppInForeground() returns false. ON_DESTROY
 * cancels that pending check, posts Idle, then drops all listeners.
 */
package com.sylato.rmt.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.sylato.rmt.extensions.isAppInForeground
import com.sylato.rmt.extensions.logInfo
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PageStateManager(coroutineScope: CoroutineScope) : LifecycleObserver {
    private var stopJob: Job? = null
    /**
     * Built from the given scope's context, so it shares that context's Job, and cancelling the
     * caller's scope also cancels every post launched here.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineScope.coroutineContext)
    private val stateFlow = MutableStateFlow<ViewState>(ViewState.Idle)
    private val stateHandlers = LinkedList<StateListener>()
    private var postJob: Job? = null

    fun addStateHandler(pageStateHandler: StateListener) {
        stateHandlers.add(pageStateHandler)
    }

    private fun launchPostState(
        targetScope: CoroutineScope,
        state: ViewState
    ): Job {
        // The debounce test reads the last applied state, not posts still pending. For example,
        // once Foreground(false) from onStart has been applied, onResume's Foreground(true) waits
        // 300 ms; while the state is still Idle it would apply at once.
        val oldState = stateFlow.value
        // Consecutive foreground changes are debounced by 300 ms
        return if (oldState is ViewState.Foreground && state is ViewState.Foreground) {
            targetScope.launch {
                postJob?.cancel()
                delay(300)
                if (isActive) {
                    updateState(state)
                }
                postJob = null
            }.also {
                postJob = it
            }
        } else {
            targetScope.launch {
                updateState(state)
            }
        }
    }

    private fun updateState(state: ViewState) {
        val oldState = stateFlow.value
        stateFlow.value = state
        // Listeners run in the order they were added, each getting the previous state and the new
        // one.
        stateHandlers.forEach { listener ->
            listener.onStateChanged(oldState, state)
        }
        logInfo(msg = "Page@${hashCode()} onStateChanged from: $oldState, to: $state")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        logInfo(msg = "Page@${hashCode()} onDestroy")
        lifecycleOwner.lifecycle.removeObserver(this)
        stopJob?.let {
            it.cancel()
            stopJob = null
        }
        // The Idle post is not debounced, and listeners are cleared only after it completes, so
        // they still receive the change to Idle.
        launchPostState(scope, ViewState.Idle).invokeOnCompletion {
            stateHandlers.clear()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        logInfo(msg = "Page@${hashCode()} onPause")
        launchPostState(scope, ViewState.Foreground(false))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        logInfo(msg = "Page@${hashCode()} onResume")
        launchPostState(scope, ViewState.Foreground(true))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(lifecycleOwner: LifecycleOwner) {
        logInfo(msg = "Page@${hashCode()} onStart")
        launchPostState(scope, ViewState.Foreground(false))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        logInfo(msg = "Page@${hashCode()} onStop")
        // Kept in stopJob so onDestroy can cancel a pending Background post; the nested launch
        // runs as a child of this job.
        stopJob = scope.async {
            if (isActive && !isAppInForeground()) {
                launchPostState(this, ViewState.Background)
            }
        }
    }
}
