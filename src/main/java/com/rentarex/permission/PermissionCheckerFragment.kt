/*
 * Runs one runtime-permission request in a fragment and reports the outcome to a listener. The
 * caller sets a config and a listener, then calls retryRequest. The system permission result and
 * the return from the app settings screen both go into handleResults. That method stores the
 * denied permissions on the config, then shows a built-in dialog, hands off to the listener, or
 * finishes. finishRequest clears the config and listener, after which the public methods do
 * nothing until setConfig and setListener are called again.
 */
package com.rentarex.permission

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sylato.rmt.R
import splitties.alertdialog.appcompat.message

internal class PermissionCheckerFragment : Fragment() {

    /**
     * A null config means no request is active: openAppSettings, finishRequest and retryRequest
     * each return without acting.
     */
    private var config: PermissionConfig? = null
    private var listener: PermissionListener? = null

    interface PermissionListener {
        fun onAllGranted(config: PermissionConfig?)
        fun onRationaleRequired(config: PermissionConfig?)
        fun onPermanentlyDenied(config: PermissionConfig?)
        fun onRequestCancelled(config: PermissionConfig?)
    }

    companion object {
        fun newInstance(): PermissionCheckerFragment = PermissionCheckerFragment()
    }

    @Suppress("IncorrectAndroidFragmentLifecycle")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Request code 199 is shared by the permission request and the app settings screen.
    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 199){
            // The settings screen returns no grant results, so each permission is checked again
            // now. Without a context, every permission counts as denied. With a null config the
            // array is empty, and handleResults returns at once.
            val permissions = config?.requestedPermissions() ?: arrayOf()
            val grantResults = IntArray(permissions.size) { index ->
                val permission = permissions[index]
                if (context != null) ContextCompat.checkSelfPermission(requireContext(), permission) else PackageManager.PERMISSION_DENIED
            }
            handleResults(permissions, grantResults)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handleResults(permissions, grantResults)
    }


    private fun handleResults(
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An interrupted permission request delivers empty arrays, and no listener is called for
        // it.
        if (permissions.isEmpty()) {
            return
        }

        // Whether all permissions are granted is decided by PermissionHelper from the context,
        // while the denied list is built from grantResults.
        if (!PermissionHelper.hasAllPermissions(context, permissions)) {
            val deniedPermissions = PermissionHelper.filterDenied(permissions, grantResults)
            config?.setDeniedPermissions(deniedPermissions)

            // shouldShowRequestPermissionRationale is false for a permission denied with "don't
            // ask again". For example, if CAMERA gives true and LOCATION gives false, the result
            // is false and the settings branch is taken.
            val shouldShowRationale = deniedPermissions.all { shouldShowRequestPermissionRationale(it) }
            val shouldLaunchSettings = !shouldShowRationale

            when {
                // This branch is tested first. Without a permanently-denied dialog configured, a
                // false rationale flag also fails the next test, so the request ends through
                // finishRequest.
                config?.hasPermanentDeniedDialog() == true && shouldLaunchSettings -> {
                    // A null permanentDeniedDialog means the built-in AlertDialog is shown.
                    // Otherwise the request result is stored on the config and the listener
                    // handles the case.
                    if (config?.permanentDeniedDialog() == null) {
                        activity?.let {
                            AlertDialog.Builder(it).apply {
                                message = config?.permanentDeniedMessage() ?: ""
                                // Settings are opened with request code 199, so on return
                                // onActivityResult runs handleResults again.
                                setPositiveButton(R.string.ok_of_request_permission) { dialog: DialogInterface, _: Int ->
                                    openAppSettings()
                                }
                                setNegativeButton(R.string.no_of_request_permission) { dialog: DialogInterface, _: Int ->
                                    finishRequest()
                                }
                            }.create().show()
                        }
                    } else {
                        config?.setRequestResult(PermissionHelper.createConfig(this, permissions, grantResults))
                        listener?.onPermanentlyDenied(config)
                    }
                }

                config?.hasRationaleDialog() == true && shouldShowRationale -> {
                    if (config?.rationaleDialog() == null) {
                        activity?.let {
                            AlertDialog.Builder(it).apply {
                                message = config?.rationaleMessage() ?: ""
                                // Requests the same permissions again, and the answer comes back
                                // through onRequestPermissionsResult.
                                setPositiveButton(R.string.ok_of_request_permission) { dialog: DialogInterface, _: Int ->
                                    retryRequest()
                                }
                                setNegativeButton(R.string.no_of_request_permission) { dialog: DialogInterface, _: Int ->
                                    finishRequest()
                                }
                            }.create().show()
                        }
                    } else {
                        // The config and listener stay set, so the caller can still call
                        // retryRequest or finishRequest.
                        listener?.onRationaleRequired(config)
                    }
                }

                else -> finishRequest()
            }
        } else {
            // The denied list is reset to empty before the listener is told all permissions are
            // granted.
            config?.setDeniedPermissions(arrayOf())
            listener?.onAllGranted(config)
            finishRequest()
        }
    }

    /**
     * The "package" URI opens this app's own details page in system settings.
     */
    fun openAppSettings() {
        if (config != null) {
            startActivityForResult(Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts(
                    "package",
                    activity?.packageName,
                    null
                )
            ), 199)
        }
    }

    /**
     * onRequestCancelled is called only when the config lists at least one permission. Both
     * references are dropped afterwards either way.
     */
    fun finishRequest() {
        if (config != null) {
            if ((config?.permissions()?.size ?: 0) > 0) {
                listener?.onRequestCancelled(config)
            }
            clearConfig()
            clearListener()
        }
    }

    fun retryRequest() {
        if (config != null) {
            val permissions = config?.requestedPermissions()
            requestPermissions(
                permissions ?: arrayOf(),
                199
            )
        }
    }

    fun setConfig(config: PermissionConfig?) {
        this.config = config
    }

    fun setListener(listener: PermissionListener) {
        this.listener = listener
    }

    private fun clearConfig() {
        this.config = null
    }

    private fun clearListener() {
        this.listener = null
    }
}
