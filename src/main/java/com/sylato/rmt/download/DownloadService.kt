/*
 * download creates a service bound to the application context, starts one FileDownloader task
 * whose only listener is the service's dispatcher, and returns the service. The dispatcher
 * forwards each callback to the listeners in the order they were added. A listener added after the
 * task starts misses any callbacks that came earlier. On completion the listeners run first, and
 * the installer is started afterwards only when autoInstall was set.
 */
package com.sylato.rmt.download

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.sylato.rmt.extensions.logInfo
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Downloads one file with FileDownloader into the app's download directory, hands every callback
 * to the added listeners and, when asked, opens the system installer for a finished APK.
 */
class DownloadService private constructor(
    private val context: Context,
    private val autoInstall: Boolean
) {
    /**
     * Copy-on-write, so listeners added or removed during a callback do not disturb the loop in
     * progress; the change takes effect from the next callback.
     */
    private val listeners = CopyOnWriteArrayList<DownloadProgressListener>()

    private val dispatcher = object : DownloadProgressListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) =
            listeners.forEach { it.pending(task, soFarBytes, totalBytes) }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) =
            listeners.forEach { it.progress(task, soFarBytes, totalBytes) }

        override fun completed(task: BaseDownloadTask) {
            listeners.forEach { it.completed(task) }
            if (autoInstall) install(File(task.targetFilePath))
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) =
            listeners.forEach { it.paused(task, soFarBytes, totalBytes) }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            logInfo(msg = "DownloadService error ${task.url}: ${e.message}")
            listeners.forEach { it.error(task, e) }
        }

        override fun warn(task: BaseDownloadTask) = listeners.forEach { it.warn(task) }
    }

    fun addListener(listener: DownloadProgressListener) {
        // A listener that is already present, by equals, is not added twice, so it receives each
        // callback once.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: DownloadProgressListener) {
        listeners.remove(listener)
    }

    private fun install(apk: File) {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // in one of its configured paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
        // NEW_TASK is needed because context is the application context, not an activity. The read
        // grant lets the installer open the content URI.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    companion object {
        /**
         * Starts downloading url into fileName; a file already downloaded completes at once.
         */
        fun download(
            context: Context,
            url: String?,
            fileName: String,
            wifiRequired: Boolean,
            autoRetryTimes: Int,
            autoInstall: Boolean
        ): DownloadService {
            val service = DownloadService(context.applicationContext, autoInstall)
            // getExternalFilesDir returns null when external storage is unavailable, so the file
            // then goes to internal storage. For example, fileName app.apk lands at dir/app.apk.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            FileDownloader.getImpl().create(url)
                .setPath(File(dir, fileName).absolutePath)
                .setWifiRequired(wifiRequired)
                .setAutoRetryTimes(autoRetryTimes)
                .setListener(service.dispatcher)
                .start()
            return service
        }
    }
}
