/*
 * Interface for saving an image to a directory and reporting start, success and failure through
 * Callback.
 */
package com.sylato.share.downloader;

import android.content.Context;

import com.sylato.share.core.exception.ShareException;

public interface ImageDownloader {

    void save(Context context, String srcImgPath, String dirPath, Callback callback) throws ShareException;

    interface Callback {
        void onStart();

        void onSuccess(String imgPath);

        void onFailure(String srcImgPath);
    }

}
