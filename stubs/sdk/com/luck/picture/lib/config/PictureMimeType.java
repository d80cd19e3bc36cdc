// Stand-in for PictureSelector v2 (not taken: the served build needs CameraX 1.5 / Kotlin 2.2): gallery mime modes.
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

    /** True when the mime type (e.g. "image/png", "video/mp4") fits the chosen mode. */
    public static boolean isOfMode(int chooseMode, String mimeType) {
        if (mimeType == null) return false;
        if (chooseMode == ofImage()) return mimeType.startsWith("image/");
        if (chooseMode == ofVideo()) return mimeType.startsWith("video/");
        return mimeType.startsWith("image/") || mimeType.startsWith("video/");
    }
}
