// Stand-in for CameraX (not served here): base of the use cases bound to the stand-in camera.
package androidx.camera.core;

public abstract class UseCase {
}
