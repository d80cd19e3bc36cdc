// Stand-in for CameraX (not served here): shows the stand-in camera's frames on a surface provider (a PreviewView).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /**
     * Shows a frame; false when no surface provider is set.
     */
    public boolean show(Bitmap frame) {
        SurfaceProvider provider = surfaceProvider;
        if (provider == null) {
            return false;
        }
        provider.onFrame(frame);
        return true;
    }

    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    public static final class Builder {
        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
