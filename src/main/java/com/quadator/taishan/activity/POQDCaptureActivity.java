package com.quadator.taishan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melnedor.activity.base.POQDMainBaseActivity;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.zxing.client.android.CaptureActivity;

/**扫描跳转界面*/
public class POQDCaptureActivity extends POQDMainBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//接收Intent
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");		//标题
		//动态申请存储和相机权限
		String[] PERMISSIONS_STORAGE = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA
		};
		int permission = ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissions = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);

		// requestPermissions returns at once without waiting for the user's answer, so the
		// scanner is started from onRequestPermissionsResult once the answer arrives.
		// Only write-storage and camera are checked, though read-storage is also requested.
		if (permission != PackageManager.PERMISSION_GRANTED ||permissions !=PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(
					this,
					PERMISSIONS_STORAGE,
					1
			);
		} else {
			POQDActivityMethod.startActivityTitle(POQDCaptureActivity.this,CaptureActivity.class,"");
			POQDCaptureActivity.this.finish();
		}
		// finish() does not stop this method, so the layout is still set after finishing.
		setContentView(R.layout.capture);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			POQDActivityMethod.startActivityTitle(POQDCaptureActivity.this,CaptureActivity.class,"");
			POQDCaptureActivity.this.finish();
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
