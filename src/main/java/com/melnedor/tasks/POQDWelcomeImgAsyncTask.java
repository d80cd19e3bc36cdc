package com.melnedor.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.melnedor.activity.cache.POQDAsyncImageLoader;
import com.melnedor.activity.cache.POQDImageUtil;
import com.melnedor.activity.cache.POQDTextUtil;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDWelcomeInterfaceModel;
import com.melnedor.utils.POQDLocalMemory;

public class POQDWelcomeImgAsyncTask extends AsyncTask<Void, Void, String> {

	private String welcomeImgUrl;
	private Context mContext;
	private ImageView mImageView;
	private POQDWelcomeInterfaceModel interfaceModel;
	private byte[] data;
	private String logoUrl;
	private BitmapDrawable bitmapDrawable;
	private POQDLocalMemory localMemory;

	public POQDWelcomeImgAsyncTask(Context context, ImageView view,
			POQDWelcomeInterfaceModel model, POQDLocalMemory localmemory) {
		this.mContext = context;
		this.interfaceModel = model;
		this.mImageView = view;
		this.localMemory = localmemory;
	}

	/**
	 * Reads the start picture URL from the model, plus the last saved logo URL and its cached
	 * drawable under "qdqss/logo", and downloads a start picture that differs from the saved
	 * logo. result is null when no model was given.
	 */
	@Override
	protected String doInBackground(Void... params) {
		if (interfaceModel != null) {
			welcomeImgUrl = interfaceModel.getStartPic();
		}

		logoUrl = POQDImageUtil.getWelcomeImgSharedPreferences(mContext,
				"logo_url");
		bitmapDrawable = localMemory.getDrawable(mContext,
				POQDTextUtil.formatName(logoUrl), "qdqss/logo");
		if (welcomeImgUrl != null && !welcomeImgUrl.equals(logoUrl)) {
			try {
				data = POQDAsyncImageLoader.getImage(welcomeImgUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return welcomeImgUrl;
	}

	@Override
	protected void onPostExecute(String result) {
		DisplayWelcomeImage(result);
	}

	private void DisplayWelcomeImage(String result) {
		// With no URL but a cached drawable, the cached drawable is shown.
		if (result == null && bitmapDrawable != null) {
			mImageView.setImageDrawable(bitmapDrawable);
		} else if (result == null || result.equals(logoUrl)) {
			POQDConstant.finalBitmap.display(mImageView, welcomeImgUrl);
		} else {
			// For a new URL, the bytes downloaded in the background are stored first. Then the URL
			// is saved as logo_url, so the next start takes the branch above.
			bitmapDrawable = POQDImageUtil.welcomePictureZoom(data,
					bitmapDrawable, mContext, welcomeImgUrl, localMemory);
			POQDImageUtil.setWelcomeImgSharedPreferences("logo_url",
					result);
			POQDConstant.finalBitmap.display(mImageView, welcomeImgUrl);
		}
	}

	private String getUserData() {
		SharedPreferences sp = ((Activity) mContext).getSharedPreferences(
				"user_login_first", Context.MODE_PRIVATE);
		return sp.getString("login_id", "");

	}

	private void setUserData() {
		SharedPreferences sp = ((Activity) mContext).getSharedPreferences(
				"user_login_first", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("login_id", "user_login_first").commit();
	}
}
