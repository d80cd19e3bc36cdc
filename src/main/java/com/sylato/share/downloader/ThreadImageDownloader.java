/*
 * Reports onStart, then starts a DownloadThread with the source, destination and callback,
 * returning immediately.
 */
package com.sylato.share.downloader;

public class ThreadImageDownloader extends AbstractImageDownloader {

    @Override
    protected void download(String srcImgPath, String dstImgPath, final Callback callback) {
        if (null != callback) {
            callback.onStart();
        }
        new DownloadThread(srcImgPath, dstImgPath, callback).start();
    }

}
