/*
 * Base for login providers, with empty defaults for everything but isAvailable. Callers init
 * first, then login, then forward activity results so the provider can notify its listener.
 */
package com.sylato.rmt.auth

import android.app.Activity
import android.content.Context
import android.content.Intent

abstract class AuthProvider {

    open fun login(activity: Activity, authListener: AuthListener) {

    }

    abstract val isAvailable: Boolean

    /**
     * 必须调用 [onActivityResult] 否则会回调失败
     */
    open fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

    }

    open fun init(context: Context, appKey: String, redirectUrl: String, scope: String) {

    }
}
