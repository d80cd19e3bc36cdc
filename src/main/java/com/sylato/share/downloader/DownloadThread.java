/*
 * Fetches one image URL over HTTP into a file on its own thread, then reports through the callback
 * on that same thread: onSuccess with the destination path, or onFailure with the source URL.
 */
package com.sylato.share.downloader;

import com.sylato.share.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image URL to a file on its own thread and reports through the callback.
 */
public class DownloadThread extends Thread {
    private final String mSrcImgPath;
    private final String mDstImgPath;
    private final ImageDownloader.Callback mCallback;

    public DownloadThread(String srcImgPath, String dstImgPath, ImageDownloader.Callback callback) {
        mSrcImgPath = srcImgPath;
        mDstImgPath = dstImgPath;
        mCallback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        boolean saved = false;
        try {
            connection = (HttpURLConnection) new URL(mSrcImgPath).openConnection();
            // Connecting and reading each wait at most 15 seconds; a timeout lands in the catch
            // and counts as failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any final status other than 200 writes nothing and reports failure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                File dst = new File(mDstImgPath);
                File parent = dst.getParentFile();
                if (parent != null && !parent.exists()) {
                    // When the folder can't be made, the FileOutputStream below throws and the run
                    // reports failure.
                    parent.mkdirs();
                }
                in = connection.getInputStream();
                out = new FileOutputStream(dst);
                IoUtils.copy(in, out);
                // saved turns true only after the copy returns, so an error partway through
                // reports failure.
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams and the connection are closed before the callback runs.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (mCallback != null) {
            if (saved) {
                mCallback.onSuccess(mDstImgPath);
            } else {
                mCallback.onFailure(mSrcImgPath);
            }
        }
    }
}
