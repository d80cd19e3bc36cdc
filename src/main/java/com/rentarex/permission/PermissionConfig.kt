package com.rentarex.permission

import android.app.Dialog

/**
 * One permission request: the permissions, what to show when they are denied (a message for the
 * built-in dialog, or the caller's own dialog), and the outcome once known.
 */
class PermissionConfig(
    private val permissions: Array<String>,
    private val rationaleMessage: String? = null,
    private val permanentDeniedMessage: String? = null,
    private val rationaleDialog: Dialog? = null,
    private val permanentDeniedDialog: Dialog? = null
) {
    private var deniedPermissions: Array<String> = arrayOf()
    private var requestResult: PermissionConfig? = null

    fun permissions(): Array<String> = permissions

    /**
     * What a new request asks for: the permissions still denied, or all of them before any answer.
     */
    fun requestedPermissions(): Array<String> = if (deniedPermissions.isNotEmpty()) deniedPermissions else permissions

    fun setDeniedPermissions(denied: Array<String>) {
        deniedPermissions = denied
    }

    fun setRequestResult(result: PermissionConfig) {
        requestResult = result
    }

    fun hasRationaleDialog(): Boolean = rationaleMessage != null || rationaleDialog != null

    fun hasPermanentDeniedDialog(): Boolean = permanentDeniedMessage != null || permanentDeniedDialog != null

    fun rationaleMessage(): String? = rationaleMessage

    fun permanentDeniedMessage(): String? = permanentDeniedMessage

    fun rationaleDialog(): Dialog? = rationaleDialog

    fun permanentDeniedDialog(): Dialog? = permanentDeniedDialog
}
