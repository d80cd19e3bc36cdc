/*
 * Contract for an upload backend: upload blocks on a worker thread and returns the final result,
 * and UploadTask.cancelUpload calls cancel.
 */
package com.sylato.rmt.upload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

interface Uploader {
    void cancel();
    @WorkerThread
    VideoUploadManager.UploadResult upload(@NonNull VideoUploadManager.UploadRequest request,@NonNull Context context)throws Exception;
}
