// Stand-in for CameraX (not served here): executors of the camera library.
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

public final class CameraXExecutors {
    private CameraXExecutors() {
    }

    public static Executor directExecutor() {
        return Runnable::run;
    }
}
