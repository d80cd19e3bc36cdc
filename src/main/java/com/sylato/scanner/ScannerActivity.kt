/*
 * Shows a full-screen camera scanner and returns the first QR result to its caller. onCreate lays
 * the window out behind the status and navigation bars and binds the views. It starts the
 * ScanAnalyzeView with this activity as lifecycle owner and routes each result to
 * finishWithResult, which stores the text under "s_scan_result_key" with RESULT_OK. The back
 * button and system back both finish with RESULT_CANCELED. onDestroy detaches the result listener
 * and drops the binding so the view no longer calls into a destroyed activity.
 */
package com.sylato.scanner

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sylato.scanner.databinding.ActivityScannerBinding
import com.sylato.scanner.internal.ScanResult

class ScannerActivity : AppCompatActivity() {

    private var binding: ActivityScannerBinding? = null
    private var animator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags draw the layout under the system bars. Because of that, the insets listener
        // below has to push content down by hand.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        //set navigation bar transparent
        window.navigationBarColor = Color.TRANSPARENT
        //view init start
        val inflate = ActivityScannerBinding.inflate(layoutInflater, null, false)
        binding = inflate
        setContentView(inflate.root)
        // startObserving posts its work to the preview view, so scanning starts after layout. The
        // listener set right after is therefore already in place when results arrive.
        inflate.scannerView.startObserving(this).also {
            inflate.scannerView.setOnQrResultListener { forwardScanResult(this, it) }
        }
        inflate.backBtn.setOnClickListener { onBackClick(this, it) }
        // Only the top inset is applied, as the spacer's height, and only when it is positive. The
        // returned insets keep only the bottom value for the children. For example, a 72 px status
        // bar makes insetTopView 72 px tall, and children receive (0, 0, 0, bottom).
        inflate.root.setOnApplyWindowInsetsListener { _, insets ->
            val statusBarHeight = insets.systemWindowInsetTop
            if (statusBarHeight > 0) inflate.insetTopView.layoutParams =
                inflate.insetTopView.layoutParams.also { it.height = statusBarHeight }
            insets.replaceSystemWindowInsets(0, 0, 0, insets.systemWindowInsetBottom)
        }
    }

    private fun onBackClick(activity: ScannerActivity, it: View) {
        activity.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
        animator = null
        // Clearing the listener stops results that arrive after destruction from calling
        // finishWithResult.
        binding?.scannerView?.clearListener()
        binding = null
    }

    private fun finishWithResult(result: ScanResult) {
        // The caller reads the decoded text from the result data under this key.
        val intent = Intent().putExtra("s_scan_result_key", result.text)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun forwardScanResult(activity: ScannerActivity, result: ScanResult) {
        activity.finishWithResult(result)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }
}
