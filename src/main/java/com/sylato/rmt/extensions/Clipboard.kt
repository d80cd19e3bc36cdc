/*
 * Adds Context helpers for the clipboard, the provider authority and process identity. The process
 * helpers find this process by pid in the system's running-process list and compare its name to
 * the package name.
 */
@file:JvmName("ClipboardKt")

package com.sylato.rmt.extensions

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Process
import androidx.core.content.ContextCompat

fun Context.copyToClipboard(clipName:CharSequence,clipContent:CharSequence){
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE)
    // If the service isn't a ClipboardManager, the copy is skipped without any error.
    if (clipboard is ClipboardManager) {
        val clip = ClipData.newPlainText(clipName, clipContent)
        clipboard.setPrimaryClip(clip)
    }
}


/**
 * 获取内容提供者的authority
 */
public fun Context.getProviderAuthority(): String {
    return "${packageName}.provider"
}

/**
 * 获取当前进程名称
 */
fun Context.getCurrentProcessName(): String? {
    val pid = Process.myPid()
    val manager = ContextCompat.getSystemService(this, ActivityManager::class.java) ?: return null
    // Gives null when the list is missing or holds no entry with this pid.
    val process = (manager.runningAppProcesses ?: return null).firstOrNull { it.pid == pid }
    return process?.processName
}

@get:JvmName("currentProcessNameProperty")
val Context.currentProcessName: String?
    get() = getCurrentProcessName()

@JvmName("currentProcessNameOf")
fun getCurrentProcessName(context: Context): String? = context.getCurrentProcessName()

/**
 * 判断是否是主进程
 */
fun Context.isMainProcess(): Boolean {
    val packageName: String = packageName
    val processName = getCurrentProcessName()
    // A null process name makes this false, so a failed lookup counts as not the main process.
    return (packageName == processName)
}
