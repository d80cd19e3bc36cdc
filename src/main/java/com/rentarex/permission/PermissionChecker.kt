package com.rentarex.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker{

    /**
     * Checks whether all the given permissions are granted; a null context counts as granted.
     */
    fun arePermissionsGranted(context: Context?, permissions: Array<String>): Boolean {
        // A null context skips every check and returns true; an empty array also returns true.
        context?.let {
            for (per in permissions) {
                if (ContextCompat.checkSelfPermission(it, per) != PackageManager.PERMISSION_GRANTED) return false
            }
        }
        return true
    }

}
