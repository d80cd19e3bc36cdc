package com.rentarex.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

internal object PermissionHelper {

    /**
     * A null context counts as not granted.
     */
    fun hasAllPermissions(context: Context?, permissions: Array<out String>): Boolean {
        context ?: return false
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun filterDenied(permissions: Array<out String>, grantResults: IntArray): Array<String> =
        permissions.filterIndexed { index, _ ->
            grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

    /**
     * The outcome of a request as a config: the permissions asked for and those the user denied.
     */
    fun createConfig(fragment: Fragment, permissions: Array<out String>, grantResults: IntArray): PermissionConfig =
        PermissionConfig(arrayOf(*permissions)).also {
            it.setDeniedPermissions(filterDenied(permissions, grantResults))
        }
}
