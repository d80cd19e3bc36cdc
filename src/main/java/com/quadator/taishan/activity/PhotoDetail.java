/*
 * Full-screen viewer for one image, whose URL arrives in the launching intent's pic_url extra.
 * onCreate binds the views and has FinalBitmap show the image in a PhotoView with a loading
 * placeholder. It also wires the back button through POQDViewSetOnClickListener and makes the save
 * button pass the same URL to a NetImageView.
 */
package com.quadator.taishan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quadator.taishan.R;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.views.NetImageView;
import com.melnedor.views.PhotoView;
import com.pelleRio.afinal.bitmap.FinalBitmap;

public class PhotoDetail extends Activity {

	private PhotoView imageView;
	private NetImageView mNetImageView;
	private FinalBitmap finalBitmap;
	private ImageView photo_detail_tv_save_imageView;  
	private ImageView photo_detail_tv_back_imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_detail);
		ActivityManager.getInstance().addActivity(this);
		findViewById();
		
		initPhoto();
		new POQDViewSetOnClickListener(this, photo_detail_tv_back_imageView,
				"activity_title_layout_titlename");
		photo_detail_tv_save_imageView.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
			  // The pic_url extra must be present; each click reads it again from the intent
			  // instead of from a stored field.
			  mNetImageView.setImageUrl(getIntent().getExtras().getString("pic_url"), PhotoDetail.this);
			}
		});


	}

	private void initPhoto() {
		finalBitmap = FinalBitmap.create(getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		// 配置缓存路径并配置其大小
		finalBitmap.configDiskCachePath(getApplicationContext().getFilesDir()
				.toString());
		// 10 * 1024 * 1024 gives a 10 MB disk cache in the app's internal files directory.
		finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
		finalBitmap.configLoadingImage(R.drawable.waiting);// 配置默认显示的图片
		finalBitmap.display(imageView,
				getIntent().getExtras().getString("pic_url"));

	}

	private void findViewById() {
		imageView = (PhotoView) findViewById(R.id.iv_photo_detail);
		mNetImageView = (NetImageView) findViewById(R.id.photo_detail_niv_test);
		photo_detail_tv_save_imageView = (ImageView) findViewById(R.id.photo_detail_tv_save_imageView);
		// FIT_CENTER scales the whole image to fit inside the view and keeps its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		photo_detail_tv_back_imageView = (ImageView) findViewById(R.id.photo_detail_tv_back_imageView);
	}
 
}
