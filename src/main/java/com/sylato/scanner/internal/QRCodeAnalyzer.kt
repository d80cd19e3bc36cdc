/*
 * Analyzes CameraX frames for QR codes. Each accepted frame's luminance plane is binarized and
 * searched for a code. If the code looks small and the camera can zoom further, the delegate is
 * asked to zoom in and the frame is dropped. Otherwise the frame is decoded and the result goes to
 * mOnQRResult. Zooming reads the camera's zoom state, which exists only after setCamera is given a
 * camera. Frames that reach the detection step are closed on every path.
 */
package com.sylato.scanner.internal

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import android.os.Build
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.detector.Detector
import java.nio.ByteBuffer
import kotlin.math.pow
import kotlin.math.sqrt

@AnyThread
internal class QRCodeAnalyzer(
    module: ScanAnalyzeViewDelegate,
    private val mOnQRResult: (Result) -> Unit
) : ImageAnalysis.Analyzer {
    private var camera: Camera? = null
    private val delegate = module
    /**
     * These hints limit both the Detector and the reader to QR codes.
     */
    private val decodeHints = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)
    )
    private val reader = MultiFormatReader().also { it.setHints(decodeHints) }
    /**
     * Plane 0 of these YUV formats is the luminance plane that PlanarYUVLuminanceSource reads. The
     * 4:2:2 and 4:4:4 constants are added only from API 23.
     */
    private val allowedFormats = mutableListOf<Int>().also {
        it.add(ImageFormat.YUV_420_888)
        if (Build.VERSION.SDK_INT < 23) return@also
        it.addAll(listOf(ImageFormat.YUV_422_888, ImageFormat.YUV_444_888))
    }

    // Zooms in when the detected code is small compared to the image width.
    @WorkerThread
    private fun tryAdjustZoom(points: Array<ResultPoint>, binaryBitmap: BinaryBitmap): Boolean {
        // This is double the distance between the first two detected points. Example: points
        // (100,100) and (130,140) are 50 apart, giving 100. On a 1280-wide image the limit is 160,
        // so zoom is attempted.
        val estimateModuleSize = points.estimateModuleSize() * 2
        val imageWidth = binaryBitmap.blackMatrix.width.toFloat()
        // Without a camera (setCamera not called or given null) there is no zoom state, so the
        // frame is always decoded. At the largest zoom the frame is decoded as it is.
        val zoomState = camera?.cameraInfo?.zoomState?.value
        if (zoomState != null && estimateModuleSize < imageWidth / 8 && zoomState.zoomRatio < zoomState.maxZoomRatio) {
            val maxZoomRatio = zoomState.maxZoomRatio
            val currZoomRatio = zoomState.zoomRatio
            val denominator = 4
            // The step is three quarters of the remaining zoom range, capped at 3. With max 10 and
            // current 1, the offset is 6.75, capped to 3, so the new ratio is 4. With max 2 and
            // current 1, the step is 0.75, so the new ratio is 1.75.
            val maxZoomOffset = (maxZoomRatio - currZoomRatio) / denominator * 3
            val minimumZoomStep =
                if (maxZoomOffset > 3) 3f else maxZoomOffset
            delegate.setZoomRatio(currZoomRatio + minimumZoomStep)
            return true
        }
        return false
    }


    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(image: ImageProxy) {
        if (!allowedFormats.contains(image.format)) return
        val bytes = image.planes.getOrNull(0)?.buffer?.toByteArray() ?: return
        val imageHeight = image.height
        val imageWidth = image.width
        val binaryBitmap =
            PlanarYUVLuminanceSource(bytes, imageWidth, imageHeight, 0, 0, imageWidth, imageHeight, false)
                .let { HybridBinarizer(it) }
                .let { BinaryBitmap(it) }
        try {
            // Detection throws when no code is found. The catch below then closes the frame
            // without reporting anything.
            val detect = Detector(binaryBitmap.blackMatrix).detect(decodeHints)
            // A frame that caused a zoom is not decoded. Later frames, taken at the new zoom, are
            // decoded instead.
            if (tryAdjustZoom(detect.points, binaryBitmap)) {
                image.close()
                return
            }
            val decode = reader.decode(binaryBitmap)
            // The callback runs on the analyzer's thread, not the main thread.
            mOnQRResult.invoke(decode)
            image.close()
        } catch (e: Exception) {
            image.close()
        }
    }

    fun setCamera(camera: Camera?) {
        this.camera = camera
    }


    private fun ByteBuffer.toByteArray(): ByteArray {
        // Rewinding makes the copy take the whole buffer from position 0, whatever earlier reads
        // left behind.
        rewind()
        return ByteArray(remaining()).also {
            get(it)
        }
    }

    private fun Array<ResultPoint>.estimateModuleSize(): Int {
        // Missing points count as (0,0). Coordinates are cut to Int before the distance is
        // computed.
        val element0X = getOrNull(0)?.x?.toInt() ?: 0
        val element0Y = getOrNull(0)?.y?.toInt() ?: 0
        val element1X = getOrNull(1)?.x?.toInt() ?: 0
        val element1Y = getOrNull(1)?.y?.toInt() ?: 0
        return sqrt(((element0X - element1X.toDouble()).pow(2.0) + (element0Y - element1Y.toDouble()).pow(2.0))).toInt()
    }

}
