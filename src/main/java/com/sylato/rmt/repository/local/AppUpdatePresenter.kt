/*
 * Drives an app update download for an attached AppUpdateView. The caller stores a model with
 * setUpdateData and attaches a view. Event 11 then starts a DownloadService for the model's url
 * and apk name, and a single listener maps download callbacks to view states: 2 while in progress,
 * 3 when completed and 1 on error. detach removes that listener from the service and forgets the
 * service.
 */
package com.sylato.rmt.repository.local

import com.liulishuo.filedownloader.BaseDownloadTask
import com.sylato.rmt.R
import com.sylato.rmt.download.AppUpdateView
import com.sylato.rmt.download.DownloadProgressListener
import com.sylato.rmt.download.DownloadService
import com.sylato.rmt.repository.UpdateAppDataModel


class AppUpdatePresenter {
    private var mUpdateAppDataModel: UpdateAppDataModel? = null
    internal val updateAppDataModel: UpdateAppDataModel?
        get() = mUpdateAppDataModel
    private var mDownloaderService: DownloadService? = null
    /**
     * One listener instance is reused, so detach can remove exactly the object that startDownload
     * added.
     */
    private val mDownloadListener: DownloadProgressListener = object : DownloadProgressListener() {
        override fun completed(task: BaseDownloadTask) {
            super.completed(task)
            mView?.updateState(3)
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            super.error(task, e)
            mView?.updateState(1)
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            super.progress(task, soFarBytes, totalBytes)
            mView?.updateState(2)
        }
    }
    private var mView: AppUpdateView? = null


    fun setUpdateData(model:UpdateAppDataModel){
        mUpdateAppDataModel = model
    }

    /**
     * Does nothing when no view is attached, because the service needs the view's context. The
     * view, or null, is returned in both cases.
     */
    private fun startDownload(model: UpdateAppDataModel):AppUpdateView?{
        mView?.apply {
            mDownloaderService = DownloadService.download(
                context,
                model.url,
                model.getApkName(),
                false,
                2,
                true
            )
            (mDownloaderService as DownloadService)
                .addListener(mDownloadListener)

            showNewestToast(context.getString(R.string.app_start_download_tip),context)
        }
        return mView
    }

    fun handleEvent(event: Int){
        when(event){
            // Only event 11 is handled. Other values are ignored, and so is 11 before
            // setUpdateData has stored a model.
            11 -> {
               mUpdateAppDataModel?.apply {
                   startDownload(this)
               }
            }
        }
    }

    fun attach(view:AppUpdateView){
        mView = view
    }

    fun detach(){
        mDownloaderService?.apply {
            removeListener(mDownloadListener)
            mDownloaderService = null
        }
    }
}
