// Stand-in for CameraX (not served here): what the stand-in back camera is pointed at (set by the host, e.g. a picture of a QR code).
package androidx.camera.lifecycle;

import android.graphics.Bitmap;

public final class CameraScene {
    private static volatile Bitmap scene;

    private CameraScene() {
    }

    public static void show(Bitmap picture) {
        scene = picture;
    }

    static Bitmap current() {
        return scene;
    }
}
