// Stand-in for PictureSelector v2 (not taken: the served build needs CameraX 1.5 / Kotlin 2.2): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String realPath;
    private final String mimeType;
    private final long size;
    private String compressPath;

    public LocalMedia(String realPath, String mimeType, long size) {
        this.realPath = realPath;
        this.mimeType = mimeType;
        this.size = size;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null && !compressPath.isEmpty();
    }
}
