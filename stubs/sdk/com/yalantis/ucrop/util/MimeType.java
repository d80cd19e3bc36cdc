// Stand-in for PictureSelector v2's uCrop module (not served: the served v2.7.3-rc10 needs CameraX 1.5 and Kotlin 2.2): mime checks.
package com.yalantis.ucrop.util;

public final class MimeType {
    private MimeType() {
    }

    public static boolean isGif(String mimeType) {
        return mimeType != null && (mimeType.equals("image/gif") || mimeType.equals("image/GIF"));
    }
}
