/*
 * Holds one block upload: the target url, the local path, the listeners and the session values set
 * through the setters. FileBlockManager, an inner class, reads those fields and the cancel flag
 * directly. The session values go into every block's form, so they must be set before
 * getFileBlockManager().upload() runs. Each block goes through UploadClient's NetExecutor.call on
 * the calling thread, and the outcome is posted to UploadClient's main executor.
 */
package com.zenrabex.okhttplib.internal.request;

import com.zenrabex.okhttplib.UploadClient;
import com.zenrabex.okhttplib.common.listener.FileBlockResponseListener;
import com.zenrabex.okhttplib.common.listener.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file in blocks into an upload the server has opened (upload id, name, token): each
 * block is POSTed to the multipart url with its part number; the server's answer to the last block
 * is the result.
 */
public class MultiBlockRequest<T> {
    /**
     * Block size of 1 MiB (1048576 bytes); every block but the last is exactly this long.
     */
    private static final int BLOCK_SIZE = 1024 * 1024;

    private final String url;
    private final String path;
    private final ProgressListener progressListener;
    private final FileBlockResponseListener<T> listener;
    private String appId;
    private String name;
    private String uploadId;
    private String random;
    private String token;
    /**
     * Volatile so that a cancel from another thread is seen by the uploading thread; it is checked
     * before each block and before delivery.
     */
    private volatile boolean canceled;
    private final FileBlockManager fileBlockManager = new FileBlockManager();

    public MultiBlockRequest(String url, String path, ProgressListener progressListener,
                             FileBlockResponseListener<T> listener) {
        this.url = url;
        this.path = path;
        this.progressListener = progressListener;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void cancel() {
        canceled = true;
    }

    public FileBlockManager getFileBlockManager() {
        return fileBlockManager;
    }

    /**
     * Splits the file into blocks and sends them one after another on the calling thread.
     */
    public class FileBlockManager {

        public void upload() {
            UploadClient client = UploadClient.getInstance();
            try {
                File file = new File(path);
                long total = file.length();
                // Ceiling division with at least one part: a 2621440-byte file gives (2621440 +
                // 1048575) / 1048576 = 3 parts, and an empty or missing file gives 1.
                int parts = (int) Math.max(1, (total + BLOCK_SIZE - 1) / BLOCK_SIZE);
                T result = null;
                // A missing file has length 0 but fails to open here, so the FileNotFoundException
                // is passed to error.
                try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
                    // A cancel stops the loop before the next block; a block already being sent
                    // finishes.
                    for (int part = 1; part <= parts && !canceled; part++) {
                        long offset = (long) (part - 1) * BLOCK_SIZE;
                        // The last block holds only what remains: for the 3-part file above,
                        // offset 2097152 leaves a 524288-byte block. readFully throws EOFException
                        // if the file has become shorter.
                        byte[] block = new byte[(int) Math.min(BLOCK_SIZE, total - offset)];
                        input.seek(offset);
                        input.readFully(block);
                        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("appid", appId)
                                .addFormDataPart("random", random)
                                .addFormDataPart("name", name)
                                .addFormDataPart("upload_id", uploadId)
                                .addFormDataPart("upload_token", token)
                                .addFormDataPart("part_number", String.valueOf(part))
                                .addFormDataPart("total_parts", String.valueOf(parts))
                                .addFormDataPart("file", name, RequestBody.create(block,
                                        MediaType.parse("application/octet-stream")))
                                .build();
                        // Progress counts from this block's offset, so the percentage covers the
                        // whole file.
                        Request request = new Request.Builder().url(url)
                                .post(new ProgressRequestBody(body, progressListener, offset, total)).build();
                        try (Response response = client.getNetExecutor().call(request)) {
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code() + " for block " + part);
                            }
                            // Earlier blocks only need a successful status; the last block's
                            // response is parsed into the result.
                            if (part == parts) {
                                result = listener.parser(response);
                            }
                        }
                    }
                }
                // After a cancel the listener receives neither success nor error.
                if (!canceled) {
                    final T finalResult = result;
                    client.getMainExecutor().execute(() -> listener.success(finalResult));
                }
            } catch (final Exception e) {
                if (!canceled) {
                    client.getMainExecutor().execute(() -> listener.error(e));
                }
            }
        }
    }
}
