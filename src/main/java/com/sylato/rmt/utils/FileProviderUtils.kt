/*
 * Grants and withdraws read and write access to a content URI. Grants go to the package of each
 * activity that resolves the intent under MATCH_DEFAULT_ONLY; revoking withdraws both flags from
 * every package that holds them for that URI.
 */
package com.sylato.rmt.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object FileProviderUtils {
    private const val URI_PERMISSIONS =
        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

    /**
     * Lets every app that can handle the intent read and write the provider URI.
     */
    @JvmStatic
    fun grantPermissionsForUri(intent: Intent, uri: Uri, context: Context) {
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
            context.grantUriPermission(it.activityInfo.packageName, uri, URI_PERMISSIONS)
        }
    }

    @JvmStatic
    fun revokePermissionsForUri(uri: Uri, context: Context) {
        context.revokeUriPermission(uri, URI_PERMISSIONS)
    }
}
