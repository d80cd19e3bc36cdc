// Stand-in for PictureSelector v2 (not served: the served v2.7.3-rc10 needs CameraX 1.5 and Kotlin 2.2): gallery mime modes.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
