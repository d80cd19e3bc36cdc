/*
 * Shows one picture whose URL arrives in the launching intent's "picUrl" extra, and lets the user
 * save it to a folder on external storage. onCreate creates the HTTP and bitmap helpers, works out
 * the target folder, creates it, and shows either the remote image or a bundled default. savePic
 * is bound to the save icon through the injection click attribute. It builds a timestamped file
 * path and downloads the same URL into it, reporting the result with a toast. downLoadUrl,
 * filePath and picPath are fields set by onCreate or savePic and read later by the download
 * callbacks.
 */
package com.quadator.taishan.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnedor.utils.ActivityManager;
import com.pelleRio.afinal.activity.FinalActivity;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.galveza.view.FileUtils;

import java.io.File;

public class WapPicShowActivity extends FinalActivity {

	/**
	 * Appended to the external storage root, so the leading slash yields
	 * "<root>/zsta_pic_download".
	 */
	private static final String CACHE_FILE = "/zsta_pic_download";
	FinalHttp finalHttp;
	@ViewInject(id = R.id.iv_wap_pic_show)
	ImageView iv_wap_pic_show;
	@ViewInject(id = R.id.tv_back_imageView, click = "goBack")
	ImageView tv_back_imageView;
	@ViewInject(id = R.id.tv_save_imageView, click = "savePic")
	ImageView tv_save_imageView;

	String downLoadUrl = "";
	String rootpath = "";
	String filePath = "";
	String picPath = "";

	FinalBitmap finalBitMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wap_pic_show);
		ActivityManager.getInstance().addActivity(this);

		finalHttp = new FinalHttp();
		finalBitMap = FinalBitmap.create(this);
		rootpath = Environment.getExternalStorageDirectory().toString();
		filePath = rootpath + CACHE_FILE;

		downLoadUrl = getIntent().getStringExtra("picUrl");

		// The same downLoadUrl is later used by savePic; an empty extra only switches the
		// displayed image to the default drawable.
		if (!downLoadUrl.equals("")) {
			finalBitMap.display(iv_wap_pic_show, downLoadUrl);
		} else {
			iv_wap_pic_show.setImageResource(R.drawable.pic_small_default);
		}

		// The folder is created once here, before any save, so the download target's parent
		// directory exists.
		FileUtils.createDir(filePath);

	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void goBack(View v) {
		this.finish();
	}

	/**
	 * 保存图片
	 * 
	 * @param v
	 */
	public void savePic(View v) {

		// Each save gets a new millisecond-based name, for example "<folder>/<millis>.png".
		picPath = filePath + "/" + System.currentTimeMillis();

		// The check looks anywhere in the URL, so "a.png?x=1" gives ".png", while "a.gif" or
		// "a.jpeg" gives ".jpg".
		if (downLoadUrl.contains(".png")) {
			picPath = picPath + ".png";
		} else {
			picPath = picPath + ".jpg";
		}

		Log.i("wan", "下载的图片在---" + picPath);

		File pic = new File(picPath);

		// A file already at this path is removed first, so the download writes into a fresh file.
		if (pic.exists()) {
			pic.delete();
		}

		finalHttp.download(downLoadUrl, picPath,
				new AjaxCallBack<File>() {

					@Override
					public void onSuccess(File t) {
						// picPath is read when the callback runs, so the toast shows the path from
						// the most recent savePic call.
						Toast.makeText(WapPicShowActivity.this,
								"下载成功，下载到" + picPath, Toast.LENGTH_SHORT)
								.show();
						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Toast.makeText(
								WapPicShowActivity.this,
								"下载失败，请重新下载"
										+ picPath
										+ "error no is" + errorNo
										+ "str msg is" + strMsg,
								Toast.LENGTH_SHORT).show();

						super.onFailure(t, errorNo, strMsg);
					}

				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
