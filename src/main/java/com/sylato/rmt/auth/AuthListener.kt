/*
 * Reports a login outcome: cancelled, completed with a map, or failed.
 */
package com.sylato.rmt.auth

interface AuthListener {
    fun onCancel()

    fun onComplete(authInfo: Map<String, String>)

    fun onError(errMsg: String?)
}
