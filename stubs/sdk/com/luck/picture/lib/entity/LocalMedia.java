// Stand-in for PictureSelector v2 (not served: the served v2.7.3-rc10 needs CameraX 1.5 and Kotlin 2.2): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String realPath;

    public LocalMedia(String realPath) {
        this.realPath = realPath;
    }

    public String getRealPath() {
        return realPath;
    }

    /** The stand-in does not compress, so there is no compressed copy. */
    public String getCompressPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }
}
