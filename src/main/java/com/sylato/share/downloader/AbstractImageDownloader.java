/*
 * Provides the save flow shared by image downloaders: it checks the source path, works out a local
 * file path, and either reports an already-present file or hands off to the subclass's download.
 * Every callback call is skipped when the callback is null.
 */
package com.sylato.share.downloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sylato.share.core.exception.ShareException;

import java.io.File;

public abstract class AbstractImageDownloader implements ImageDownloader {

    @Override
    public final void save(Context context, String srcImgPath, String dirPath, Callback callback) throws ShareException {
        // An empty or null source fails at once, and onStart is never called.
        if (TextUtils.isEmpty(srcImgPath)) {
            if (null != callback) {
                callback.onFailure(srcImgPath);
            }
            return;
        }
        String imageFilePath = getImageFilePath(context, srcImgPath, dirPath);
        if (TextUtils.isEmpty(imageFilePath)) {
            Log.e("BShare.image.dl", "create image file failed");
            if (null != callback) {
                callback.onFailure(srcImgPath);
            }
        } else {
            File imageFile = new File(imageFilePath);
            // A file already on disk counts as success straight away, with no onStart and no
            // download.
            if (imageFile.exists()) {
                if (null != callback) {
                    callback.onSuccess(imageFile.getAbsolutePath());
                }
            } else {
                download(srcImgPath, imageFilePath, callback);
            }
        }
    }

    protected abstract void download(String srcImgPath, String dstImgPath, Callback callback);

    protected String getImageFilePath(Context context, String srcImgPath, String dirPath) throws ShareException {
        if (null == context || TextUtils.isEmpty(srcImgPath) || TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File shareDirectory = new File(dirPath);
        // The file is named after the source string's hashCode. For example, "ab" gives 97*31+98 =
        // 3105, so the same source always maps to the same file.
        String hashCode = String.valueOf(srcImgPath.hashCode());
        File imageFile = new File(shareDirectory, hashCode);
        if (imageFile.exists()) {
            return imageFile.getAbsolutePath();
        }
        // Creates the directory when it is missing. The method returns null if creation fails, and
        // save treats that as failure.
        return shareDirectory.exists() || shareDirectory.mkdirs() ? imageFile.getAbsolutePath() : null;
    }

}
