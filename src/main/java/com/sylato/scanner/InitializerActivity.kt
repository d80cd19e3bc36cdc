/*
 * Starts a scan from a button and returns the scan's outcome to whoever opened this screen. A tap
 * checks the camera permission and either asks for it (request code 110) or opens ScannerActivity
 * (request code 100). If the permission is granted later, the scan starts from the permission
 * callback. If it is refused, a toast is shown. A scan result that is not a cancel becomes this
 * activity's own result and closes it. A cancelled scan leaves this screen open so the user can
 * try again.
 */
package com.sylato.scanner

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sylato.scanner.databinding.ActivityInitializerBinding
import sylato.support.toast.ToastMaker

class InitializerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = ActivityInitializerBinding.inflate(layoutInflater, null, false)
        setContentView(inflate.root)
        // The lambda passes this activity and the tapped view, which onScanClick uses as its
        // receiver.
        inflate.scannerStartBtn.setOnClickListener { onScanClick(this, it) }
    }

    private fun onScanClick(activity: InitializerActivity, view: View) {
        val hasPermission =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        // When the permission is missing, the scan does not start here. onRequestPermissionsResult
        // starts it once the user grants the permission.
        if (!hasPermission) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                110
            )
        } else activity.startScanner()
    }

    private fun showPermissionError() {
        ToastMaker.makeTextFromResource(this, R.string.scanner_permission_error, 0).show()
    }

    private fun startScanner() {
        val intent = Intent(this, ScannerActivity::class.java)
        startActivityForResult(intent, 100)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant is checked, because only CAMERA is requested. An empty grant array,
        // which means the request was interrupted, shows the error toast. So does any other
        // request code.
        if (requestCode == 110 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startScanner()
        else showPermissionError()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any non-cancel result is forwarded. For example,
        // RESULT_OK with the scanned-text extra is passed on unchanged as this activity's result.
        if (resultCode != RESULT_CANCELED) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }
}
