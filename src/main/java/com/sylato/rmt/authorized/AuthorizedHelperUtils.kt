/*
 * Runs an action only once the user is logged in. If the user is already logged in,
 * performAfterAuthorized calls onLogin at once. Otherwise it shows a confirm dialog. On confirm,
 * it stores onLogin in a shared map under getClassName, opens AuthorizedActivity and watches for
 * cancellation. An AuthorizedEvent on the event-bus channel with that same key runs the stored
 * callback once, but only if the user is then logged in.
 */
@file:JvmName("AuthorizedHelperUtils")

package com.sylato.rmt.authorized

import android.content.Intent
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.extensions.createAccentDialog
import com.sylato.rmt.extensions.observeEvent

fun getLoginObserver(activity: BaseActivity): LoginLifecycleObserver =
    createLoginObserver(activity)

private fun createLoginObserver(activity: BaseActivity) =
    LoginLifecycleObserver(activity)

fun BaseActivity.performAfterAuthorized(
    onLogin: () -> Unit,
    onCancel: () -> Unit = {},
    title: String? = null,
) {
    if (AuthorizedUtils.helper.isLoggedIn()) {
          onLogin()
    } else {
        createAccentDialog().apply {
            // Ties the dialog to the activity's lifecycle, so it closes when the activity is
            // destroyed.
            lifecycleOwner(this@performAfterAuthorized)
        }.title(text = title ?: getString(R.string.authorized_confirm_title))
            .positiveButton(R.string.sure) {
                AuthorizedEvent.helper.run {
                // Register the login event listener only once per activity; it runs the pending callback after login
                if (!mAlreadyObserverIds.containsKey(getClassName())) {
                    LiveEventBus.get<Any>(getClassName()).observeEvent<AuthorizedEvent>(this@performAfterAuthorized) {
                        if (AuthorizedUtils.helper.isLoggedIn()) {
                            // remove both returns the callback and clears it, so it runs at most
                            // once even if more events arrive.
                            mAlreadyObserverIds.remove(AuthorizedEvent.helper.getClassName())?.invoke()
                        }
                    }
                }
                    // This write happens on every confirm. A newer prompt replaces a pending
                    // callback, so only the latest onLogin runs.
                    mAlreadyObserverIds[getClassName()] = onLogin
                    this@performAfterAuthorized.startActivity(
                        Intent(this@performAfterAuthorized, AuthorizedActivity::class.java)
                    )
                    getLoginObserver(this@performAfterAuthorized).observeCancel(onCancel)
                }
            }
            .negativeButton(R.string.cancel) {
                // Declining runs onCancel without ever opening the login screen.
                onCancel()
            }.show()
    }
}

/**
 * No title is given, so the default confirm title is used, and onCancel does nothing.
 */
fun BaseActivity.requireAuthorized(
    onLogin: () -> Unit,
) = performAfterAuthorized(onLogin)
