package com.sylato.share.downloader;

import com.sylato.share.util.FileCopyUtils;

import d.a.c.b.h_2;
import d.a.g.c.j;

import java.io.File;
import java.io.IOException;

/**
 * Copies the image's cached file to the destination instead of writing decoded pixels.
 */
public class FrescoImageDownloader extends AbstractImageDownloader {

    @Override
    protected void download(String srcImgPath, String dstImgPath, final Callback callback) {
        if (null != callback) {
            callback.onStart();
        }

        final String url = srcImgPath;
        final String destinationPath = dstImgPath;
        d.a.g.l.a_2 imageRequest = d.a.g.l.a_2.b(srcImgPath);
        com.facebook.drawee.backends.pipeline.a_2.a().a(imageRequest, null).e(new d.a.d.b<d.a.c.h.a_2<d.a.g.h.c_2>>() {
            @Override
            protected void e(d.a.d.c_2<d.a.c.h.a_2<d.a.g.h.c_2>> dataSource) {
                if (null != callback) {
                    callback.onFailure(url);
                }
            }

            @Override
            protected void f(d.a.d.c_2<d.a.c.h.a_2<d.a.g.h.c_2>> dataSource) {
                // A null reference, or a resource that is not a d.a.a.b, falls through to
                // onFailure.
                d.a.c.h.a_2<d.a.g.h.c_2> imageReference = dataSource.d();
                if (imageReference != null) {
                    // A second request is built from the same url to look up the cached file.
                    d.a.g.l.a_2 imageRequest = d.a.g.l.a_2.b(url);
                    d.a.b.a.c_2 cacheKey = j.e().b(imageRequest);
                    d.a.a.a_2 resource = com.facebook.drawee.backends.pipeline.a_2.b().r().a(cacheKey);
                    if (resource instanceof d.a.a.b) {
                        File cacheFile = ((d.a.a.b) resource).c();
                        try {
                            FileCopyUtils.copy(cacheFile, new File(destinationPath));
                            if (null != callback) {
                                callback.onSuccess(destinationPath);
                            }
                            // Returns so success is not followed by the failure call below.
                            return;
                        } catch (IOException e) {
                            // A copy error is only logged, then reported as failure below.
                            e.printStackTrace();
                        }
                    }
                }

                if (null != callback) {
                    callback.onFailure(url);
                }
            }
        }, h_2.g());
    }

}
