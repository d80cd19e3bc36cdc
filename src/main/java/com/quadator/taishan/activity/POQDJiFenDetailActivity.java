/*
 * Shows one goods item fetched by the good_id extra and lets a logged-in user exchange points for
 * it. onCreate requests the detail URL; the response text goes to POQDHuodongDetailAsyncTask,
 * which parses it with Gson off the main thread into the public goodsdetailModel field and then
 * fills the views on the main thread. The exchange button calls the score-use endpoint and, on
 * success, stores the returned score_stock into the shared POQDConstant.My_Count before
 * re-fetching the score. The HTTP client is static, so one instance serves every instance of this
 * screen.
 */
package com.quadator.taishan.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDGoodsDetailOneModel;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class POQDJiFenDetailActivity extends POQDBaseActivity implements View.OnClickListener{

	@ViewInject(id=R.id.activity_promotion_backimg2)
	ImageView activity_promotion_backimg;
	@ViewInject(id=R.id.activity_promotion_img2)
	ImageView activity_promotion_img;
	@ViewInject(id=R.id.huodongduanbiaoti2)
	POQDMyTextView huodongduanbiaoti;
	@ViewInject(id=R.id.huodongduanbiaoti_next2)
	POQDMyTextView huodongduanbiaoti_next;
	@ViewInject(id=R.id.huodongduanbiaoti_bottom2)
	POQDMyTextView huodongduanbiaoti_bottom;
	@ViewInject(id=R.id.huodongduanbiaoti_next_bottom2)
	POQDMyTextView huodongduanbiaoti_next_bottom;
	@ViewInject(id=R.id.do_enrol_title2)
	POQDMyTextView do_enrol_title;
	@ViewInject(id=R.id.do_enrol_content2)
	POQDMyTextView do_enrol_content;
	@ViewInject(id=R.id.do_enrol22)
	Button do_enrol;
	
	private FinalBitmap bitmapFinal = null;
	private static FinalHttp finalHttp = new FinalHttp();
	public POQDGoodsDetailOneModel goodsdetailModel=null;
	
	private String good_id = "";
	private POQDMyTextView integration_account = null;
	
	/**
	 * The good_id is appended as-is, so an intent without the extra ends the URL with the text
	 * "null".
	 */
	private String url = "http://mapp.newsportal.example/api/goods.ashx?action=detail&good_id=";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_second_layout2);
		// getStringExtra returns null when the launching intent has no good_id extra.
		good_id = getIntent().getStringExtra("good_id");
		initDataForHuodong(url+good_id);
		bindListener();
		// Created after the request is started, which works because bitmapFinal is first used in
		// onPostExecute, posted to the main thread only after onCreate returns.
		bitmapFinal = FinalBitmap.create(this);
	}
	
	private void initDataForHuodong(String url) {
		asynGetForHuodong(this, url);
	}
	
	
	/**
	 * error "0" toasts success and stores score_stock, error "1" toasts the server's data message,
	 * and any other value or malformed JSON shows nothing.
	 */
	private void duiHuanJiFen(String good_id) {
		
		String url="http://mapp.newsportal.example/api/score_use.ashx?action=use&good_id="+good_id+"&user_id=";
		
		finalHttp.get(url+POQDConstant.LoginUserID, new AjaxCallBack<String>() {
			

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject get = new JSONObject(t);
					if (get.optString("error").equals("0")) {
						Toast.makeText(POQDJiFenDetailActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
						POQDConstant.My_Count = get.optString("score_stock");
						// Re-fetches the score, so if that call succeeds My_Count ends as the
						// server's data value, replacing score_stock.
						getMyCount();
					}else if (get.optString("error").equals("1")) {
						Toast.makeText(POQDJiFenDetailActivity.this, get.optString("data"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void asynGetForHuodong(final Context context, final String url) {
		finalHttp.get(url, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.e("huodong", "前" + t);
				
				// The second argument is the raw response body, so the task's field named url
				// holds JSON text, not an address.
				POQDHuodongDetailAsyncTask huodongDetailAsyncTask = new POQDHuodongDetailAsyncTask(context, t);
				huodongDetailAsyncTask.execute();
				Log.e("huodong", "后" + t);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	
	/**
	 * Parses the stored response text in doInBackground and returns that same text; a parse error
	 * is printed and leaves goodsdetailModel at its previous value, null on first load.
	 */
	public class POQDHuodongDetailAsyncTask extends AsyncTask<Void, Void, String> {

		private String url;
		@SuppressWarnings("unused")
		private Context context;
		
		public POQDHuodongDetailAsyncTask(Context context, String url) {
			this.url = url;
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {
			Gson gson = new Gson();
			try {
				// Written from the background thread; onPostExecute reads it afterwards on the
				// main thread.
				goodsdetailModel = gson.fromJson(url, POQDGoodsDetailOneModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// the model stays null when the response could not be parsed
			if (result != null && goodsdetailModel != null && goodsdetailModel.getData() != null) {
				// Every entry overwrites the same views, so with two entries the second entry's
				// picture, name and titles are what remain; an empty list leaves the layout
				// defaults.
				for (int i = 0; i < goodsdetailModel.getData().size(); i++) {
					// An exception in one entry, such as toString on a null field, is printed and
					// stops filling that entry only; views already set keep their values and the
					// loop goes on.
					try {
						String picUrl = goodsdetailModel.getData().get(i).getGood_pic().toString();
						// An empty picture URL shows the bundled small default image instead of
						// loading one.
						if (picUrl != null && !picUrl.equals("")) {
							bitmapFinal.display(activity_promotion_img, picUrl);
						} else {
							activity_promotion_img.setImageResource(R.drawable.pic_small_default);
						}
						do_enrol_title.setText(goodsdetailModel.getData().get(i).getGood_name().toString());
						do_enrol_content.setText(goodsdetailModel.getData().get(i).getGood_title().toString());
						huodongduanbiaoti.setText(goodsdetailModel.getData().get(i).getGood_title().toString());
						huodongduanbiaoti_next.setText(goodsdetailModel.getData().get(i).getGood_desc().toString());
						huodongduanbiaoti_next_bottom.setText(goodsdetailModel.getData().get(i).getGood_company().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Same score request as the mall screen, but it only updates the shared My_Count; nothing on
	 * this screen displays it.
	 */
	public void getMyCount() {
		String url = "http://mapp.newsportal.example/api/user.ashx?action=score&user_id="
				+ POQDConstant.LoginUserID;
		finalHttp.get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject get = new JSONObject(t);
					if (get.optString("error").equals("0")) {
						POQDConstant.My_Count = get.optString("data");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void bindListener() {
		// Sets the exchange button's typeface from POQDConstant.TYPEFACE and makes the two long
		// text views scroll within themselves.
		do_enrol.setTypeface(POQDConstant.TYPEFACE);
		huodongduanbiaoti_next.setMovementMethod(ScrollingMovementMethod.getInstance());
		huodongduanbiaoti_next_bottom.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		activity_promotion_backimg.setOnClickListener(this);
		do_enrol.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_promotion_backimg2:
			finish();
			break;
		case R.id.do_enrol22:
			// An empty LoginUserID routes to LoginActivity; the exchange is sent only when an id
			// is present.
			if (POQDConstant.LoginUserID.equals("")) {
				POQDActivityMethod.doActivity(POQDJiFenDetailActivity.this,	LoginActivity.class);				
			}else{
				duiHuanJiFen(good_id);
			}
			break;
		default:
			break;
		}
	}

}
