/*
 * Downloads an image through Fresco's image pipeline and copies the encoded file from Fresco's
 * main disk cache to the destination path. After calling onStart, it subscribes to a decoded-image
 * fetch; when a result arrives, it looks the URL up in the disk cache and copies the cached file.
 * Every path that does not copy the file ends in onFailure with the source URL.
 */
package com.sylato.share.downloader;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sylato.share.util.FileCopyUtils;

import java.io.File;
import java.io.IOException;

public class FrescoImageDownloader extends AbstractImageDownloader {

    @Override
    protected void download(String srcImgPath, String dstImgPath, final Callback callback) {
        if (null != callback) {
            callback.onStart();
        }

        final String url = srcImgPath;
        final String destinationPath = dstImgPath;
        ImageRequest imageRequest = ImageRequest.fromUri(srcImgPath);
        // The subscriber runs on CallerThreadExecutor, so its callbacks run on whatever thread
        // delivers the pipeline's result.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (null != callback) {
                    callback.onFailure(url);
                }
            }

            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                // The decoded image itself is not used: the reference is closed at once, and it
                // being non-null only signals that the fetch produced something.
                CloseableReference.closeSafely(imageReference);
                if (imageReference != null) {
                    ImageRequest imageRequest = ImageRequest.fromUri(url);
                    // Builds the encoded-image cache key from a fresh request for the same URL, so
                    // it matches the key under which the fetched bytes are stored on disk.
                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
                    BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
                    // Only a file-backed cache entry can be copied. A missing entry or any other
                    // resource type falls through to onFailure.
                    if (resource instanceof FileBinaryResource) {
                        File cacheFile = ((FileBinaryResource) resource).getFile();
                        try {
                            FileCopyUtils.copy(cacheFile, new File(destinationPath));
                            if (null != callback) {
                                callback.onSuccess(destinationPath);
                            }
                            return;
                        } catch (IOException e) {
                            // A copy error is logged and then reported through onFailure below.
                            e.printStackTrace();
                        }
                    }
                }

                if (null != callback) {
                    callback.onFailure(url);
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

}
