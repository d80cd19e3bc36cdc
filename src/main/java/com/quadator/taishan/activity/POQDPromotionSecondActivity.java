/*
 * Shows one promotion event fetched from the server and decides whether the user may still sign
 * up. onCreate picks the detail URL and event id according to the flag extra, appends the user id,
 * and issues a GET request. The reply is parsed with Gson in POQDHuodongDetailAsyncTask, which
 * fills the views and then calls isShowBaoming with the end time and the first item's allow value.
 * baomingModel is state shared by these steps: it stays null until a reply parses, and until then
 * the sign-up button does nothing. Tapping the button opens POQDPromotionDetailActivity with the
 * first item's description, title and picture, plus the event id.
 */
package com.quadator.taishan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDBaomingxiangqingOneModel;
import com.melnedor.models.POQDBaomingxiangqingTwoModel;
import com.melnedor.utils.CommonUserSharedPreferences;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Promotion event details with the sign-up button.
 */
public class POQDPromotionSecondActivity extends POQDBaseActivity implements View.OnClickListener {
	
	/** Back */
	@ViewInject(id = R.id.activity_promotion_backimg)
	ImageView activity_promotion_backimg;
	/** Event image */
	@ViewInject(id = R.id.activity_promotion_img)
	ImageView activity_promotion_img;
	/** Title */
	@ViewInject(id = R.id.do_enrol_title)
	POQDMyTextView do_enrol_title;
	/** Short title */
	@ViewInject(id = R.id.do_enrol_content)
	POQDMyTextView do_enrol_content;
	/** Short title */
	@ViewInject(id = R.id.huodongduanbiaoti)
	POQDMyTextView huodongduanbiaoti;
	@ViewInject(id = R.id.huodongduanbiaoti_bottom)
	POQDMyTextView huodongduanbiaoti_bottom;
	/** Description */
	@ViewInject(id = R.id.huodongduanbiaoti_next)
	POQDMyTextView huodongduanbiaoti_next;
	/** Company */
	@ViewInject(id = R.id.huodongduanbiaoti_next_bottom)
	POQDMyTextView huodongduanbiaoti_next_bottom;
	/** End time */
	@ViewInject(id = R.id.huodongduanbiaoti_end_time)
	POQDMyTextView huodongduanbiaoti_end_time;
	/** Sign-up button */
	@ViewInject(id = R.id.do_enrol)
	Button do_enrol;
	/** http */
	private static FinalHttp finalHttp = new FinalHttp();
	/**
	 * Written on the background thread in doInBackground and read on the main thread in
	 * onPostExecute and onClick.
	 */
	public POQDBaomingxiangqingOneModel baomingModel = null;
	String huodong_id = "";
	/**
	 * Copied from the end-time view once the views are filled, then passed to isShowBaoming.
	 */
	String end_time = "";
	String urlStr_huodong = "";
	String flag = "";
	int position_from_viewpager = 0;
	String end_time_from_viewpager = "";
	private FinalBitmap bitmapFinal = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_second_layout);
		bindListener();
		bitmapFinal = FinalBitmap.create(this);
		try {
			// If the flag extra is missing, flag is null and equals throws; the catch below then
			// leaves huodong_id and urlStr_huodong at their empty defaults.
			flag = getIntent().getStringExtra("flag");
			
	        if (flag.equals("baominglist")) {
	            huodong_id = getIntent().getStringExtra("huodong_id");
	            urlStr_huodong = getIntent().getStringExtra("urlStr_huodong");
	        } else if (flag.equals("systemlist")) {
    			huodong_id = getIntent().getStringExtra("huodong_id_sys");
    			// For systemlist the URL is built from the id, so a missing id would appear in it
    			// as the text "null".
    			urlStr_huodong = "http://api.portal.example/api/signdetail.ashx?id=" + huodong_id;
	        } else if (flag.equals("viewpager")) {
	            urlStr_huodong = getIntent().getStringExtra("urlStr_huodong");
	            position_from_viewpager = getIntent().getIntExtra("position", 0);
	            // For viewpager the id comes from the shared POQDConstant.LoginNewsID value, not
	            // from the intent.
	            huodong_id = POQDConstant.LoginNewsID;
	        }
        } catch (Exception e) {
			e.printStackTrace();
        }
		
		// The user id is appended with "&", so the chosen URL must already carry a query string;
		// for example, a URL ending in "?id=12" becomes "?id=12&user_id=" followed by the stored
		// user id.
		initDataForHuodong(urlStr_huodong+"&user_id="+CommonUserSharedPreferences.getUserID());
		Log.i("wan", "\u62a5\u540d\u5730\u5740\u662f"+urlStr_huodong+"&user_id="+CommonUserSharedPreferences.getUserID());
	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK ) {
	         finish();
	         return true;
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	
	/**
	 * Enables the sign-up button while the event is open and not full.
	 */
	private void isShowBaoming(String end_time, String allow){
		// Both times go through the same pattern, so they are compared at one-second precision; an
		// end time in any other format throws ParseException and leaves the button as the layout
		// defines it.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String currentDateStr = simpleDateFormat.format(new Date());
		try {
			Date end = null;
			// An empty or null end time is replaced by the current time, which gives diff 0 and so
			// counts as still open.
			if (end_time != null && !end_time.equals("")) {
				end = simpleDateFormat.parse(end_time);
			} else {
				end = simpleDateFormat.parse(currentDateStr);
			}
			
			Date currentDate = simpleDateFormat.parse(currentDateStr);
			// For example, an end time one minute ahead gives a diff of 60000 ms, so the open
			// branch runs.
			long diff = end.getTime() - currentDate.getTime();
			Log.e("time", "\u7ed3\u675f\u65f6\u95f4\uff1a"+end_time + "\u5f53\u524d\u65f6\u95f4"+currentDateStr);
			if(diff >= 0) {
				// sign-up still open
				do_enrol.setBackgroundResource(R.drawable.promotion_enroll);
				do_enrol.setClickable(true);
				do_enrol.setTextColor(Color.parseColor("#ffffff"));
				do_enrol.setText("\u6211\u8981\u62a5\u540d");
				// An open event is still blocked when allow is anything other than "0"; this
				// overrides the enabled styling set just above.
				if (!allow.equals("0")) {
					do_enrol.setBackgroundColor(Color.parseColor("#a9a9a9"));
					do_enrol.setClickable(false);
					do_enrol.setTextColor(Color.parseColor("#ffffff"));
					do_enrol.setText("\u4eba\u6570\u5df2\u6ee1");
				}
			} else {
				// sign-up closed
				do_enrol.setBackgroundColor(Color.parseColor("#a9a9a9"));
				do_enrol.setClickable(false);
				do_enrol.setTextColor(Color.parseColor("#ffffff"));
				do_enrol.setText("\u62a5\u540d\u7ed3\u675f");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private void initDataForHuodong(String urlStr){
		asynGetForHuodong(POQDPromotionSecondActivity.this,urlStr);
	}
	private void asynGetForHuodong(final Context context,final String urlStr) {
		finalHttp.get(urlStr, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The raw response body is passed as the task's url argument so that parsing runs
				// off the main thread.
				new POQDHuodongDetailAsyncTask(context,t).execute();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void bindListener() {
		do_enrol.setTypeface(POQDConstant.TYPEFACE);
		// Scrolling movement lets the long description and company texts scroll inside their own
		// views.
		huodongduanbiaoti_next.setMovementMethod(ScrollingMovementMethod.getInstance());
		huodongduanbiaoti_next_bottom.setMovementMethod(ScrollingMovementMethod.getInstance());
		activity_promotion_backimg.setOnClickListener(this); 
		do_enrol.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_promotion_backimg:
			finish();
			break;
		case R.id.do_enrol:
			// Taps are ignored until a reply has been parsed into baomingModel.
			if (baomingModel == null) {
				break;
			}
			Intent intent = new Intent(POQDPromotionSecondActivity.this, POQDPromotionDetailActivity.class);
			// Only the first data item is forwarded to the sign-up form.
			intent.putExtra("desc", baomingModel.getData().get(0).getDesc());
			intent.putExtra("title_baoming", baomingModel.getData().get(0).getTitle());
			intent.putExtra("top_pic", baomingModel.getData().get(0).getPicurl());
			Log.d("cc", baomingModel.getData().get(0).getPicurl());
			intent.putExtra("huodong_id", huodong_id);
			
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Parses the event detail response and fills the views.
	 */
	public class POQDHuodongDetailAsyncTask extends AsyncTask<Void, Void, String> {

		/**
		 * Holds the raw response body, not an address; it is parsed in doInBackground and returned
		 * as the result.
		 */
		private String url;
		private Context context;

		public POQDHuodongDetailAsyncTask(Context context, String url) {
			this.url = url;
			this.context = context;

		}

		@Override
		protected String doInBackground(Void... params) {

			Gson gson = new Gson();
			try {
				// A JsonSyntaxException leaves baomingModel unchanged, which is null on the first
				// load, so onPostExecute returns early.
				baomingModel = gson.fromJson(url, POQDBaomingxiangqingOneModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (baomingModel == null) {
				return;
			}
			String imageNULL = "";
			if (result != null) {

				// Each item overwrites the same views, so with several items the last one is
				// shown, while the allow check below uses item 0.
				for (int i = 0; i < baomingModel.getData().size(); i++) {
					
					try {
						// If getPicurl throws, imageNULL keeps the previous item's URL, or the
						// empty string for the first item.
						imageNULL = baomingModel.getData().get(i).getPicurl();
					} catch (Exception e) {
						e.printStackTrace();
					}
					bitmapFinal.display(activity_promotion_img,imageNULL);
	                do_enrol_title.setText(baomingModel.getData().get(i).getTitle());
	                do_enrol_content.setText(baomingModel.getData().get(i).getShort_title());
	                huodongduanbiaoti.setText(baomingModel.getData().get(i).getShort_title());
	                huodongduanbiaoti_next.setText(baomingModel.getData().get(i).getDesc());
	                huodongduanbiaoti_next_bottom.setText(baomingModel.getData().get(i).getCompany());
	                huodongduanbiaoti_end_time.setText(baomingModel.getData().get(i).getEnd_time());
	                Log.i("wan", "\u62a5\u540d\u662f\u5426\u5df2\u6ee1"+baomingModel.getData().get(i).getAllow());
				}
			}
			// The end time is read back from the view, so it is the value of the last item written
			// in the loop.
			end_time = huodongduanbiaoti_end_time.getText().toString();
			isShowBaoming(end_time, baomingModel.getData().get(0).getAllow());
		}
	}
}
