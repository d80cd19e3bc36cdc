// Stand-in for CameraX (not served here): the device's one back camera. While the bound lifecycle is started it
// films CameraScene every 100 ms at the current zoom, shows each frame on the Preview and hands it, as YUV_420_888,
// to the ImageAnalysis analyzer once the previous frame is closed.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.Canvas;
import android.util.Size;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final float MAX_ZOOM = 8f;
    private static ProcessCameraProvider instance;

    private BoundCamera bound;

    private ProcessCameraProvider() {
    }

    /**
     * The context is ignored and the instance is ready at once, whereas CameraX completes this
     * future only after initialising the camera service.
     */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        return Futures.immediateFuture(instance);
    }

    public void unbindAll() {
        if (bound != null) {
            bound.stop();
            bound = null;
        }
    }

    /**
     * The selector is ignored, so a front-facing selector also gets the back camera, where CameraX
     * throws when no camera matches; earlier use cases are also unbound first, where CameraX keeps
     * them bound.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        unbindAll();
        BoundCamera camera = new BoundCamera(useCases);
        bound = camera;
        owner.getLifecycle().addObserver(camera);
        return camera;
    }

    private static final class Zoom implements ZoomState {
        final float ratio;

        Zoom(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMaxZoomRatio() {
            // This is fixed at 8 here, whereas CameraX reports the bound camera's own maximum.
            return MAX_ZOOM;
        }
    }

    private final class BoundCamera implements Camera, CameraInfo, CameraControl, DefaultLifecycleObserver {
        private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new Zoom(1f));
        private volatile float zoom = 1f;
        private Preview preview;
        private ImageAnalysis analysis;
        private ScheduledExecutorService shutter;
        private ScheduledFuture<?> filming;
        private volatile boolean frameOpen;

        BoundCamera(UseCase[] useCases) {
            for (UseCase useCase : useCases) {
                if (useCase instanceof Preview) {
                    preview = (Preview) useCase;
                } else if (useCase instanceof ImageAnalysis) {
                    analysis = (ImageAnalysis) useCase;
                }
            }
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoomState;
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // The new ratio is taken even while the lifecycle is stopped, whereas CameraX fails
            // the future with OperationCanceledException when the camera is not active.
            if (ratio < 1f || ratio > MAX_ZOOM) {
                return Futures.immediateFailedFuture(new IllegalArgumentException("zoom out of range: " + ratio));
            }
            zoom = ratio;
            zoomState.postValue(new Zoom(ratio));
            return Futures.immediateFuture(null);
        }

        /**
         * The stand-in lens has a fixed focus: every point is sharp.
         */
        @Override
        public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
            return Futures.immediateFuture(null);
        }

        @Override
        public synchronized void onStart(LifecycleOwner owner) {
            if (shutter == null) {
                shutter = Executors.newSingleThreadScheduledExecutor();
            }
            filming = shutter.scheduleWithFixedDelay(this::takeFrame, 0, 100, TimeUnit.MILLISECONDS);
        }

        @Override
        public synchronized void onStop(LifecycleOwner owner) {
            if (filming != null) {
                filming.cancel(false);
                filming = null;
            }
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            stop();
        }

        synchronized void stop() {
            onStop(null);
            if (shutter != null) {
                shutter.shutdown();
                shutter = null;
            }
        }

        private void takeFrame() {
            Bitmap scene = CameraScene.current();
            if (scene == null) {
                return;
            }
            // Frames come at exactly the target resolution, whereas CameraX picks the nearest size
            // the camera supports.
            Size target = analysis != null ? analysis.getTargetResolution() : null;
            int width = target != null && target.getWidth() > 0 ? target.getWidth() : scene.getWidth();
            int height = target != null && target.getHeight() > 0 ? target.getHeight() : scene.getHeight();
            Bitmap frame = film(scene, width, height, zoom);
            if (preview != null) {
                preview.show(frame);
            }
            if (analysis != null && !frameOpen) {
                frameOpen = true;
                if (!analysis.deliver(new YuvFrame(frame, () -> frameOpen = false))) {
                    frameOpen = false;
                }
            }
        }
    }

    /**
     * The centre 1/zoom of the scene, scaled to fit a width x height frame (as a code is held up whole in the
     * viewfinder; the frame's other side is white).
     */
    private static Bitmap film(Bitmap scene, int width, int height, float zoom) {
        float scale = Math.min((float) width / scene.getWidth(), (float) height / scene.getHeight()) * zoom;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        canvas.translate(width / 2f, height / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(scene, -scene.getWidth() / 2f, -scene.getHeight() / 2f, null);
        return frame;
    }

    /**
     * A frame in YUV_420_888: the luminance plane in full, the two chroma planes at half size (neutral grey).
     */
    private static final class YuvFrame implements ImageProxy {
        private final int width;
        private final int height;
        private final PlaneProxy[] planes;
        private final Runnable onClose;
        private boolean closed;

        YuvFrame(Bitmap frame, Runnable onClose) {
            this.width = frame.getWidth();
            this.height = frame.getHeight();
            this.onClose = onClose;
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] luma = new byte[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int c = pixels[i];
                luma[i] = (byte) ((66 * Color.red(c) + 129 * Color.green(c) + 25 * Color.blue(c) + 128 >> 8) + 16);
            }
            byte[] chroma = new byte[((width + 1) / 2) * ((height + 1) / 2)];
            java.util.Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[]{plane(luma), plane(chroma), plane(chroma.clone())};
        }

        /**
         * Planes are packed without row padding, one byte per pixel, whereas frames from CameraX
         * can have padded rows and interleaved chroma.
         */
        private static PlaneProxy plane(byte[] bytes) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            return () -> buffer;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public synchronized void close() {
            if (!closed) {
                closed = true;
                onClose.run();
            }
        }
    }
}
