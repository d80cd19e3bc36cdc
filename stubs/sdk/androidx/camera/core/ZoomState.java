// Stand-in for CameraX (not served here): the camera's current and largest zoom.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();
}
