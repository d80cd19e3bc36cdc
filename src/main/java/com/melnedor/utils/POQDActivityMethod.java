/*
 * Static helpers that start activities with intent extras, keep a subscription code array in
 * POQDConstant, download and downscale images, and save the logged-in user's profile. The
 * navigation methods build an explicit Intent for the given class, add string extras under fixed
 * keys such as urlValue and titleName, and start it. Some of them cast the Context to Activity, so
 * they need an Activity. Image saving reads a file and samples it so its longer side is near 280
 * px. It then re-encodes it as JPEG while trying to reach about 20 KB, shows it in
 * POQDConstant.BidImageView and writes it as PNG. State is shared through static fields here and
 * in POQDConstant.
 */
package com.melnedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.quadator.taishan.activity.R;
import com.melnedor.Interface.WebViewCallBack;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPersonalInforModel;
import com.pelleRio.preferences.ComplexPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class POQDActivityMethod {

	/**
	 * Written and returned by compressImage; being static, it keeps the last decoded result
	 * between calls.
	 */
	private static Bitmap bitmap;
	/**
	 * Records the position last passed to the int overload of startActivityIntent2.
	 */
	private static int mPosition;
	private static final String TAG = "ActivityMethod_zxl";
	
	//Opens the target activity after 2 seconds and closes the welcome screen
	public static void welcomeDoAcivity(final Activity activity,
			final Class<?> mClass) {
		// The wait runs on a background thread so the caller is not blocked; startActivity and
		// finish are then called from this thread.
		new Thread() {
			public void run() {
				try {
					// Because the navigation sits in finally, an interrupt only cuts the wait
					// short: the target still opens and the caller still finishes.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					Intent intent = new Intent();
					intent.setClass(activity, mClass);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		}.start();
	}
	
	/**
	 *Images load  
	 */
	public static final Bitmap returnBitMap(String url) {
		// Makes a blocking HTTP request, so Android throws NetworkOnMainThreadException if this is
		// called on the main thread. The result is null on a malformed URL, on an I/O error, or
		// when BitmapFactory cannot decode the stream.
		URL imageUrl = null;
		Bitmap bitmap = null;
		try {
			Log.d(TAG, "url--> " + url);
			imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// The inner finally closes the stream and disconnects even when decoding throws.
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Common  Activity menu skip method
	 */
	public static void doActivity(Context context, Class<?> mclass) {
		Intent intent = new Intent();
		intent.setClass(context, mclass);
		context.startActivity(intent);
	}

	/**
	 * Casts context to Activity, so any other Context throws ClassCastException; the result
	 * returns to that activity's onActivityResult with the given code.
	 */
	public static void doActivityForResult(Context context, Class<?> mclass,
			int code) {
		Intent intent = new Intent();
		intent.setClass(context, mclass);
		((Activity) context).startActivityForResult(intent, code);
	}

	/**
	 * overridePendingTransition must follow the start call: slide_top_to_bottom animates the new
	 * activity and my_alpha_action the current one.
	 */
	public static void doActivityResult(Context context, Class<?> mclass,
			int code) {
		Intent intent = new Intent();
		intent.setClass(context, mclass);
		((Activity) context).startActivityForResult(intent, code);
		((Activity) context).overridePendingTransition(
				R.anim.slide_top_to_bottom, R.anim.my_alpha_action);
	}

	/**
	 * Starts the target and then finishes the caller, so the caller leaves the back stack; context
	 * must be an Activity.
	 */
	public static void startActivity(Context context, Class<?> mclass) {
		Intent intent = new Intent();
		intent.setClass(context, mclass);
		context.startActivity(intent);
		((Activity) context).finish();
	}
	
	/**
	 * Starts nothing. It clears the three list adapters cached in POQDConstant, stores
	 * POQDConstant.SUBIDLIST through POQDPreferencesMethod, then finishes the activity.
	 */
	public static void startActivity(Activity activity){
		POQDConstant.EventsListAdapter = null;
		POQDConstant.addSubscribeListAdapter = null;
		POQDConstant.SportsListAdapter = null;
		//Set to  Preferences
		POQDPreferencesMethod.setSubIDMessage(activity,POQDConstant.SUBIDLIST);
		activity.finish();
	}

	/**
	 * Bring the address value of hop through the past
	 */
	public static void startActivityIntent(Context context, Class<?> mclass,
			String urlValue) {
		Intent intent = new Intent();
		intent.putExtra("urlValue", urlValue);
		intent.setClass(context, mclass);
		context.startActivity(intent);
	}
	

	/**
	 * A title incoming value
	 */
	public static void startActivityTitle(Context context, Class<?> mclass,
			String title) {
		Intent intent = new Intent();
		intent.putExtra("titleName", title);
		intent.setClass(context, mclass);
		context.startActivity(intent);
	}

	/**
	 * Two incoming value parameters
	 */
	public static void startActivityIntent(Context context, Class<?> mclass,
			String urlValue, String titleName) {
		Intent intent = new Intent();
		intent.setClass(context, mclass);
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		context.startActivity(intent);
	}

	/**
	 * Three incoming value parameters
	 */
	public static void startActivityIntent2(Context context, Class<?> mclass,
			String urlValue, String titleName,int position) {
		// The position is kept in the static mPosition and also sent as the int extra "position".
		mPosition = position;
		Intent intent = new Intent();
		intent.setClass(context, mclass);
		intent.putExtra("position", position);
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		context.startActivity(intent);
	}
	
	/**
	 * Three incoming value parameters
	 */
	public static void startCollectActivityIntent(Context context, Class<?> mclass,
			String urlValue, String titleName,String collect) {
		Intent intent = new Intent();
		intent.setClass(context, mclass);
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		intent.putExtra("collect", collect);
		context.startActivity(intent);
	}
	
	/**
	 * Three incoming value parameters
	 */
	public static void startActivityIntent(Context context, Class<?> mclass,
			String urlValue, String titleName, String share) {
		// share is sent under the key "Visibility", not "share".
		Intent intent = new Intent();
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		intent.putExtra("Visibility", share);
		intent.setClass(context, mclass);
		context.startActivity(intent);
	}
	
	/**
	 * Three incoming value parameters
	 */
	public static void startSubscribebIntent(Context context, Class<?> mclass,
			String urlValue, String titleName, String contype) {
		Intent intent = new Intent();
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		intent.putExtra("contype", contype);
		intent.setClass(context, mclass);
		context.startActivity(intent);
	}
	
	/**
	 * Four incoming value parameters
	 */
	public static void startActivityIntent(Context context, Class<?> mclass,
			String urlValue, String titleName, String share,String style) {
		Intent intent = new Intent();
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		intent.putExtra("Visibility", share);
		// style is sent under the key "styleValue".
		intent.putExtra("styleValue", style);
		intent.setClass(context, mclass);
		context.startActivity(intent);
	}
	
	/**
	 * Six incoming value parameters
	 */
	public static void startActivityIntent(Context context, Class<?> mclass,
			String oldValue,String urlValue ,String titleName, WebViewCallBack entity,
			String share,String style) {
		Intent intent = new Intent();
		intent.putExtra("oldValue", oldValue);
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		// The callback is wrapped in a Bundle under "entity", and that Bundle is sent under
		// "callback". The receiver must read the Bundle first and then "entity".
		Bundle callback = new Bundle();
		callback.putSerializable("entity", entity);
		intent.putExtra("callback", callback);
		intent.putExtra("Visibility", share);
		intent.putExtra("styleValue", style);
		intent.setClass(context, mclass);
		context.startActivity(intent);
	}
	
	/**
	 * Six incoming value parameters
	 */
	public static void startActivityIntent2(Context context, Class<?> mclass,
			String urlValue, String titleName, String share, String postCart,String style,String flag_vote) {
		Intent intent = new Intent();
		// postCart goes under "post_cart" and flag_vote under "flag_vote"; the other keys match
		// the overloads above.
		intent.putExtra("post_cart",postCart);
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		intent.putExtra("Visibility", share);
		intent.putExtra("styleValue", style);
		intent.putExtra("flag_vote", flag_vote);
		intent.setClass(context, mclass);
		context.startActivity(intent);
	}

	/**
	 * Delete the module subscription
	 */
	public static void deleteArrayElement(String str_code) {
		// The array is copied into a list because arrays cannot shrink. List.remove(Object) drops
		// only the first equal entry, so ["a","b","a"] minus "a" gives ["b","a"]. An absent code
		// leaves the contents as they were, but the field still gets a new array.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < POQDConstant.QDMSubscribeListMessage.length; i++) {
			list.add(POQDConstant.QDMSubscribeListMessage[i]);
		}
		list.remove(str_code);
		POQDConstant.QDMSubscribeListMessage = list
				.toArray(new String[0]);
	}

	/**
	 * Module subscription
	 */
	public static void addArrayElement(String str_code) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < POQDConstant.QDMSubscribeListMessage.length; i++) {
			list.add(POQDConstant.QDMSubscribeListMessage[i]);
		}
		// There is no duplicate check: ["a"] plus "a" gives ["a","a"].
		list.add(str_code);
		// The target array is sized length + 1, which equals the list size after the add, so
		// toArray fills that array and returns it.
		POQDConstant.QDMSubscribeListMessage = list
				.toArray(new String[POQDConstant.QDMSubscribeListMessage.length + 1]);
	}

	/**
	 * To determine whether the data recorded by the record has subscribed
	 * 
	 * @param str_code
	 *            Prepare to determine the values
	 * @return If the existence of returns to the "yes" , otherwise, return to
	 *         "no"
	 */
	public static String containsElements(String str_code) {
		// Returns the strings "yes" or "no" rather than a boolean. A null str_code throws
		// NullPointerException from equals; null entries in the array are simply not matched.
		String containsElements = "no";
		for (int i = 0; i < POQDConstant.QDMSubscribeListMessage.length; i++) {
			if (str_code.equals(POQDConstant.QDMSubscribeListMessage[i])) {
				containsElements = "yes";
				break;
			}
		}
		return containsElements;
	}

	//Compress the image at srcPath and save it as PNG to IMG_URl
	public static void saveBitmap(String srcPath, String IMG_URl)
	{
		// Any existing file at IMG_URl is deleted before a new stream is opened on it.
		File file = new File(IMG_URl);
		if(file.exists()){
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// getimage also shows the result in POQDConstant.BidImageView, so this must run on the
			// UI thread.
			POQDConstant.BidBitmap = getimage(srcPath);
			try {
				// If getimage returned null, compress throws NullPointerException. The partly
				// created file is then deleted and the method returns, while the finally block
				// still closes fos.
				POQDConstant.BidBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				return;
			} 
			fos.flush();
			fos.close();
			// IMG_URl is stored in POQDConstant only after the flush and close succeed, so it
			// names a complete file.
			POQDConstant.IMG_URl = IMG_URl;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return; closing a stream that is already
			// closed has no effect.
			closeQuietly(fos);
		}
	}
	
	//Same as above, then asks the media scanner to add the saved file to the gallery
	public static void saveBitmap(Context context,String srcPath, String IMG_URl)
	{
		File file = new File(IMG_URl);
		if(file.exists()){
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			POQDConstant.BidBitmap = getimage(srcPath);
			try {
				POQDConstant.BidBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				return;
			} 
			fos.flush();
			fos.close();
			// The broadcast is sent only after the file is closed, so the scanner sees complete
			// content.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			context.sendBroadcast(intent);
			POQDConstant.IMG_URl = IMG_URl;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
		}
	}
	
	private static Bitmap getimage(String srcPath) {
		float maxSize=280;  
		BitmapFactory.Options newOpts=new BitmapFactory.Options();  
		//First pass reads only the image size
		newOpts.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;  
		int w= newOpts.outWidth;  
		int h = newOpts.outHeight;  
		int scale;
		//Scale the longer side down to about 280 px
		if(w >= h&& w >maxSize) {
			// For example, a 1000x600 image gives (int)(1000/280f) = 3, so it decodes at about a
			// third of each side, while a 200x150 image keeps scale 1.
			scale= (int) (newOpts.outWidth/maxSize);
		}   
		else if(w < h&& h > maxSize){
			scale= (int) (newOpts.outHeight/maxSize);
		}  
		else {
			scale= 1;  
		}
		// If the file cannot be read, outWidth and outHeight are -1. The else branch then sets
		// scale 1, and the second decode returns null.
		if(scale<=0) {
			scale=1;
		}
		newOpts.inSampleSize = scale; 
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// POQDConstant.BidImageView must already be set. The view and the return value each get
		// their own compressImage result from the same bitmap.
		POQDConstant.BidImageView.setImageBitmap(compressImage(bitmap));
		POQDConstant.BidImageView.setVisibility(View.VISIBLE);
		return compressImage(bitmap);
	}
	
	
	private static Bitmap compressImage(Bitmap image) {
		// The returned bitmap is decoded from the final JPEG bytes, so it keeps the pixel size but
		// carries JPEG quality loss and no transparency.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		//Quality 100 means no compression
		try {
			// A null image makes this compress throw. The catch leaves baos empty, the loop is
			// skipped, and decoding zero bytes gives null.
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Integer division lets up to 21503 bytes pass. For example, 21000/1024 = 20 stops the
		// loop. The first pass compresses at quality 100 again before dropping to 90, 80 and so
		// on; it stops after quality 0 even if the image is still larger.
		while ( baos.toByteArray().length / 1024>20 && options >= 0) { //Keep compressing while the image is larger than 20 KB
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;//Lower the quality by 10 each pass
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		try {
			// An OutOfMemoryError while decoding yields null instead of ending the app.
			bitmap = BitmapFactory.decodeStream(isBm, null, null); }
		catch(OutOfMemoryError oom)	{
			oom.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * Used from finally blocks: a stream that was never opened is skipped, and a failure to close
	 * is only logged.
	 */
	private static void closeQuietly(FileOutputStream fos) {
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Save the user's personal information to the preferences file
	 */
	public static void savePersonalInfoPreferences(Context context){
		// A second model with name "true" is stored under the key "userId", apart from the profile
		// under "person". The profile fields come from static login values in POQDConstant.
		POQDPersonalInforModel UserId = new POQDPersonalInforModel();
		UserId.setName("true");
		POQDPersonalInforModel userModel = new POQDPersonalInforModel();
		userModel.setId(POQDConstant.LoginUserID);
		userModel.setName(POQDConstant.LoginUserName);
		userModel.setJf(POQDConstant.Integral);
		userModel.setHeadImageUrl(POQDConstant.LoginHeadUrl);
		
		ComplexPreferences userPreference = 
				ComplexPreferences.getComplexPreferences(((Activity)context).getBaseContext(), "PersonalInfor", Context.MODE_PRIVATE);
		userPreference.putObject("userId", UserId);  
		userPreference.putObject("person", userModel);
		userPreference.commit();
	}
	 
}
