/*
 * Serves as the base type of both DownloadService's dispatcher and the listeners it forwards to,
 * with each callback left empty.
 */
package com.sylato.rmt.download

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

/**
 * A FileDownloader listener that does nothing by itself; override the callbacks of interest.
 */
open class DownloadProgressListener : FileDownloadListener() {
    /**
     * The callbacks are made public so any class can call them on a listener, as DownloadService's
     * dispatcher does for each added listener.
     */
    public override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

    public override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

    public override fun completed(task: BaseDownloadTask) {}

    public override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

    public override fun error(task: BaseDownloadTask, e: Throwable) {}

    public override fun warn(task: BaseDownloadTask) {}
}
