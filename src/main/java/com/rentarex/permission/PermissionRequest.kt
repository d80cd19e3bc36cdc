/*
 * Requests a set of Android runtime permissions through PermissionX from a Context extension. The
 * extension passes its receiver and Resources to runWithPermissions, which builds one PermissionX
 * chain: explain the reason first, offer a settings dialog for denials that PermissionX forwards
 * there, then request. The success callback runs only when every permission is granted; otherwise
 * the optional onResult receives the granted and denied lists.
 */
package com.rentarex.permission

import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.sylato.rmt.R

/**
 * 请求权限扩展函数
 *
 * @param permissions            权限列表
 * @param requestReason          请求权限的理由
 * @param onResult            请求权限的结果处理
 * @param callback               权限申请成功的回调
 */
fun Context.requestPermissions(permissions: Array<String>,requestReason: String,onResult: ((List<String>, List<String>) -> Unit)? = null,callback:()->Unit)
         = runWithPermissions(this, resources, permissions,requestReason,onResult,callback)


/**
 * The receiver is typed Any so that the type check below picks the PermissionX entry point;
 * Resources is passed separately for the dialog button and rationale strings.
 */
private fun runWithPermissions(
        activityOrFragment: Any,
        res: Resources,
        permissions: Array<out String>,
        requestReason: String,
        onResult: ((List<String>, List<String>) -> Unit)?,
        callback: () -> Unit
) {
    "runWithPermissions: permissions to check: $permissions"
    // Only a FragmentActivity or Fragment yields a PermissionX instance; any other receiver makes
    // the when give null, and the elvis throws IllegalStateException before any request is made.
    val mPermissionX = when(activityOrFragment){
        is FragmentActivity -> PermissionX.init(activityOrFragment)
        is Fragment -> PermissionX.init(activityOrFragment)
        else -> null
    }?: throw IllegalStateException("Found ${activityOrFragment::class.java.canonicalName} : No support from any classes other than FragmentActivity/Fragment")

    // 请求权限
    mPermissionX.permissions(*permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                if (!beforeRequest) return@onExplainRequestReason
                // The guard above skips explanation calls made after a request, so the caller's
                // reason text is shown only ahead of the system prompt.
                val rational = requestReason
                val ok = res.getString(R.string.ok_of_request_permission)
                val cancel = res.getString(R.string.no_of_request_permission)
                scope.showRequestReasonDialog(deniedList, rational,ok,cancel)
            }
            .onForwardToSettings { scope, deniedList ->
                val rational = res.getString(R.string.permission_rationale)
                // Unlike the explanation dialog, this one uses a fixed app string as its text
                // rather than requestReason.
                val ok = res.getString(R.string.ok_of_request_permission)
                val cancel = res.getString(R.string.no_of_request_permission)
                scope.showForwardToSettingsDialog(deniedList, rational,ok,cancel)
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    callback.invoke()
                }else {
                    // When onResult is null, a partial or full denial ends with no callback at
                    // all.
                    onResult?.invoke(grantedList,deniedList)
                }
            }
}
