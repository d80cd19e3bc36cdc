/*
 * Runs a cancel callback when the user comes back to an activity without having logged in.
 * observeCancel registers the observer. The first resume after a pause detaches it, and if no
 * login is stored it calls onCancel and drops the AuthorizedEvent class name from the activity's
 * mAlreadyObserverIds.
 */
package com.sylato.rmt.authorized

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sylato.rmt.BaseActivity

class LoginLifecycleObserver(private val attachActivity: BaseActivity) : LifecycleObserver {

    private var paused = false
    private var onCancel: () -> Unit = {}

    fun observeCancel(onCancel: () -> Unit) {
        attachActivity.lifecycle.addObserver(this)
        this.onCancel = onCancel
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAttachActivityInBg() {
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onBackAttachActivity() {
        // A resume with no pause before it does nothing, such as the one dispatched when the
        // observer is added to an activity that is already resumed.
        if (paused) {
            attachActivity.lifecycle.removeObserver(this)

            if (AuthorizedUtils.loadUserInfo()) {
                // 登录成功直接返回
            } else {
                onCancel()
                attachActivity.mAlreadyObserverIds.remove(AuthorizedEvent.getClassName())
            }
            // Releases the callback after this single check.
            onCancel = {}
        } else {
            paused = false
        }
    }

}
