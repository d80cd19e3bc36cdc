/*
 * Shows the camera preview on the scan view and feeds its frames to a QR analyzer, decoding off
 * the main thread. startScanning reads the display size, chooses the nearer of 4:3 and 16:9, and
 * waits for the camera provider on the main executor. bindCamera then builds preview and analysis
 * use cases at one target size, binds them to the lifecycle and keeps the bound camera. Focus and
 * zoom act only through that stored camera, so they do nothing until binding succeeds. The single
 * analysis thread is shut down when the lifecycle is destroyed.
 */
package com.sylato.scanner.internal

import android.annotation.SuppressLint
import android.util.Log
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.Result
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class ScanAnalyzeViewDelegate(private val view: ScanAnalyzeView) {
    /**
     * Divides the long side by the short side and returns whichever of 4:3 and 16:9 is nearer,
     * with ties going to 4:3. For example, 1080x2340 gives 2.167, which is 0.83 from 4:3 and 0.39
     * from 16:9, so 16:9 wins.
     */
    private fun chooseAspectRatio(width: Int, height: Int): Double {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        val ratio4_3 = 4.0 / 3.0
        val ratio16_9 = 16.0 / 9.0

        return if (abs(previewRatio - ratio4_3) <= abs(previewRatio - ratio16_9)) {
            ratio4_3 // 4:3
        } else {
            ratio16_9 // 16:9
        }
    }

    private var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * The single thread runs the analyzer, so frames are decoded one at a time and never on the
     * main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Stays null until bindToLifecycle succeeds, and stays null if it fails.
     */
    private var camera: Camera? = null

    fun startScanning(lifecycleOwner: LifecycleOwner, callback: (scanResult: Result) -> Unit) {
        // bind the camera to the lifecycle of the provided LifecycleOwner
        val displayMetrics = android.util.DisplayMetrics()
        // The view has to be attached here, because its display is read directly.
        view.display.getRealMetrics(displayMetrics)
        val screenAspectRatio = chooseAspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // to bind to the lifecycle, we need a CameraSelector - a filter for which camera to use
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(view.context)
        // The listener runs on the main thread once the provider is ready, so binding and the
        // destroy observer are both set up there.
        cameraProviderFuture.addListener(
            {
                // The analysis thread ends when the owning lifecycle is destroyed.
                lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Stops the analysis thread so it does not outlive the screen that owns
                        // it.
                        executor.shutdown()
                    }
                })
                // The companion function has no instance of its own, so the delegate is passed in
                // explicitly.
                ScanAnalyzeViewDelegate.bindCamera(
                    cameraProviderFuture,
                    this@ScanAnalyzeViewDelegate,
                    screenAspectRatio,
                    lifecycleOwner,
                    cameraSelector,
                    callback,
                )
            },
            ContextCompat.getMainExecutor(view.context)
        )
    }

    /**
     * Reads 0 while no camera is bound or no zoom state has been published yet.
     */
    val maxZoomRatio: Float
        get() = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio ?: 0F

    val zoomRatio: Float
        get() = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 0F

    fun focusAt(x: Float, y: Float) {
        // Sizing the factory to the view lets x and y be given in view pixels.
        val factory = SurfaceOrientedMeteringPointFactory(view.width.toFloat(), view.height.toFloat())
        val point = factory.createPoint(x, y)
        camera?.cameraControl?.let {
            val action = FocusMeteringAction.Builder(
                point, FocusMeteringAction.FLAG_AF
            ).apply {
                // After one second the focus action is cancelled, and the camera goes back to its
                // default focusing.
                setAutoCancelDuration(1, java.util.concurrent.TimeUnit.SECONDS)
            }.build()
            it.startFocusAndMetering(action)
        }
    }

    @SuppressLint("RestrictedApi")
    fun setZoomRatio(ratio: Float) {
        // Ratios above the maximum are ignored. Before binding the maximum reads 0, and the camera
        // is null anyway, so any call does nothing.
        if (ratio <= maxZoomRatio) {
            val zoomFuture = camera?.cameraControl?.setZoomRatio(ratio)
            if (zoomFuture != null) {
                // Both callbacks are empty, so the outcome of the zoom request is not acted on.
                Futures.addCallback(zoomFuture, object : FutureCallback<Void> {
                    override fun onSuccess(result: Void?) {
                    }

                    override fun onFailure(t: Throwable) {
                    }
                }, CameraXExecutors.directExecutor())
            }
        }
    }

    companion object {
        private const val TAG = "ScanAnalyzeViewDelegate"

        /** Declare and bind preview and analysis use cases */
        private fun bindCamera(
            cameraProviderFuture: ListenableFuture<*>,
            delegate: ScanAnalyzeViewDelegate,
            screenAspectRatio: Double,
            lifecycleOwner: LifecycleOwner,
            cameraSelector: CameraSelector,
            callback: (result: Result) -> Unit
        ) {
            // CameraProvider
            val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
            // Target resolution: 1.5 times the view width, height following the aspect ratio
            val scaledWidth = (delegate.view.measuredWidth * 1.5F).toInt()
            // The height follows the chosen ratio, so the target size is portrait. For example, a
            // measured width of 720 gives 1080 wide and 1080 × 16/9 = 1920 high.
            val scaledHeight = (scaledWidth * screenAspectRatio).toInt()

            val previewUseCase = Preview.Builder()
                .setTargetResolution(Size(scaledWidth, scaledHeight))
                .build()
            // Preview frames are drawn into the view's PreviewView surface.
            previewUseCase.setSurfaceProvider(delegate.view.previewView.surfaceProvider)

            // The analyzer gets the delegate, and its decoded results are passed straight to the
            // caller's callback.
            val imageAnalyzerUseCase = QRCodeAnalyzer(delegate) { callback(it) }
            val analysisUseCase = ImageAnalysis.Builder()
                .setTargetResolution(Size(scaledWidth, scaledHeight))
                .build()
            // Analysis runs on the delegate's single thread rather than the main thread.
            analysisUseCase.setAnalyzer(delegate.executor, imageAnalyzerUseCase)

            // Unbind use cases before rebinding
            cameraProvider.unbindAll()

            // Bind use cases to camera
            try {
                // Throws if no camera matches the selector or the use cases cannot be combined, in
                // which case the catch below handles it.
                val boundCamera = cameraProvider.bindToLifecycle(
                    lifecycleOwner, cameraSelector, previewUseCase, analysisUseCase
                )
                // Stored so the zoom and focus methods can reach the camera.
                delegate.camera = boundCamera
                // Hand the bound camera to the analyzer
                imageAnalyzerUseCase.setCamera(boundCamera)
                // Focus at the center of the view
                val centerX = delegate.view.width / 2F
                val centerY = delegate.view.height / 2F
                // Starts autofocus at the middle of the view, in the same view coordinates that
                // focusAt expects.
                delegate.focusAt(centerX, centerY)
            } catch (exc: Exception) {
                // A binding failure is only logged, and camera stays null.
                Log.e(TAG, "Use case binding failed", exc)
            }
        }
    }
}
