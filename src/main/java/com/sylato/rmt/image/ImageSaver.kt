/*
 * Saves images into a Pictures subfolder named after the app. The image comes either from an
 * in-memory bitmap or from a URL that Glide downloads and that is then copied out of Glide's file.
 * Both public entry points first ask for the write-storage permission and do the file work on an
 * IO-dispatched scope. They switch to the main thread only to toast the saved path and request a
 * media scan. The companion resolves and creates the target folder, and runCatching swallows any
 * failure in a save, so a failed save shows nothing.
 */
package com.sylato.rmt.image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.rentarex.permission.requestPermissions
import com.yalantis.ucrop.util.FileUtils
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sylato.support.toast.ToastMaker

class ImageSaver(private val mContext: Context) {
    /**
     * Every save below is launched here, so file and network work runs off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    companion object PictureDirectory {
        private fun ensureDirectory(dir: File): File {
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories.
                dir.mkdirs()
            }
            return dir
        }

        // Example: with storage ready and app_name "Foo", the folder is <external
        // root>/Pictures/Foo. Otherwise it is <filesDir>/Pictures/Foo.
        private fun pictureFolder(context: Context): File {
            val folder = File(
                baseDirectory(context),
                Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name)
            )
            ensureDirectory(folder)
            return folder
        }

        // Falls back to the app's internal files dir when external storage is unusable.
        private fun baseDirectory(context: Context): File {
            // The context serves only as a non-null marker here. When storage is not ready, the
            // let is skipped and filesDir is chosen.
            val external = if (isExternalReady(context)) context else null
            return (external?.let { Environment.getExternalStorageDirectory() } ?: context.filesDir)
        }

        // Both a mounted volume and the read-storage permission are required. If either is
        // missing, internal storage is used.
        private fun isExternalReady(context: Context): Boolean =
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Turns Glide's callbacks into a suspend call. It resumes with the downloaded file on success
     * and throws on load failure.
     */
    private suspend fun download(context: Context, url: String): File = suspendCoroutine { cont ->
        GlideWith.with(context)
            .download(url)
            .addListener(object : RequestListener<File> {
                // Returning false lets Glide go on to deliver the file to the target below, and
                // that target resumes the coroutine.
                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Wraps the possibly null GlideException so that the caller's runCatching
                    // receives a failure.
                    cont.resumeWithException(Exception(e))
                    return false
                }
            })
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    cont.resume(resource)
                }

                // No reference to the file is kept, so there is nothing to release.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * The broadcast asks the media scanner to index the file so that gallery apps can list it.
     */
    private fun scanFile(path: String) {
        mContext.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path)))
        )
    }

    private fun notifySaved(context: Context, path: String) {
        ToastMaker.makeText(context, context.getString(R.string.previewdownload) + path, Toast.LENGTH_SHORT).show()
        scanFile(path)
    }

    /**
     * The trailing lambda passed to requestPermissions holds the actual save work.
     */
    fun saveImage(activity: Activity, bitmap: Bitmap) {
        activity.requestPermissions(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "为方便您查看和选择相册里的图片视频发送给朋友，" +
                "以及保存内容到设备，请允许我们访问您设备上的照片、媒体内容。"
        ) {
            scope.launch {
                val savedFile = runCatching {
                    val dir = pictureFolder(activity)
                    // The file name is the current time in milliseconds plus ".png". The false
                    // flag opens the file for overwrite rather than append.
                    val file = File(dir, "${System.currentTimeMillis()}.png")
                    BufferedOutputStream(FileOutputStream(file, false)).use { output ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, output)
                        output.flush()
                    }
                    file
                }.getOrNull()

                // A null result means some step threw. No toast or scan follows in that case.
                if (savedFile != null) {
                    withContext(Dispatchers.Main) {
                        notifySaved(activity, savedFile.absolutePath)
                    }
                }
            }
        }
    }

    fun saveImageFromUrl(activity: Activity, url: String) {
        activity.requestPermissions(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "为方便您查看和选择相册里的图片视频发送给朋友，" +
                "以及保存内容到设备，请允许我们访问您设备上的照片、媒体内容。"
        ) {
            scope.launch {
                val savedPath = runCatching {
                    // The download is started with the application instance rather than the
                    // activity.
                    val source = download(RmtApplication.getInstance(), url)
                    val dir = pictureFolder(activity)
                    val urlPath = url.substringBefore('?').substringBefore('#')
                    val urlSuffixIndex = urlPath.lastIndexOf(".")
                    val urlSuffix = if (urlSuffixIndex == -1) "" else urlPath.substring(urlSuffixIndex)
                    val suffix = if (urlSuffix.isEmpty() || urlSuffix.contains('/') ||
                        urlSuffix.contains(File.separatorChar)
                    ) ".png" else urlSuffix
                    val targetPath = "$dir/${System.currentTimeMillis()}$suffix"
                    // Copies Glide's downloaded file into the picture folder. Only the copy is
                    // announced to the user.
                    FileUtils.copyFile(source.absolutePath, targetPath)
                    targetPath
                }.getOrNull()

                if (savedPath != null) {
                    withContext(Dispatchers.Main) {
                        notifySaved(activity, savedPath)
                    }
                }
            }
        }
    }
}
