// Stand-in for CameraX (not served here): a camera bound to a lifecycle.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
