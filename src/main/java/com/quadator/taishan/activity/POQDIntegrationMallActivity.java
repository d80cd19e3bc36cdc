/*
 * Builds the points mall screen: on creation it fetches the first page of goods, binds the back
 * and exchange-history clicks, fetches the user's score and shows the stored display name and head
 * image. The goods response is parsed twice, once as a JSONObject to check its error field and
 * once with Gson into POQDGoodsListOneModel, before the adapter and item-click handler are
 * installed. The score lives in the static POQDConstant.My_Count, which this screen overwrites and
 * shows. onResume repeats the score and image loads, so both run a second time right after
 * onCreate.
 */
package com.quadator.taishan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.activity.cache.POQDImageUtil;
import com.melnedor.adapters.POQDIntegrationMallAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDGoodsListOneModel;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.galveza.view.CircularImage;

import org.json.JSONException;
import org.json.JSONObject;

public class POQDIntegrationMallActivity extends POQDBaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.integration_back_img)
	ImageView integration_back_img;
	@ViewInject(id = R.id.integration_listview)
	WalkCloudsRefreshListView integration_listview;
	@ViewInject(id = R.id.integration_account)
	POQDMyTextView integration_account;
	@ViewInject(id = R.id.tv_exchange_history)
	TextView tv_exchange_history;
	@ViewInject(id = R.id.integration_pic)
	CircularImage integration_pic;
	@ViewInject(id = R.id.integration_username)
	POQDMyTextView integration_username;
	/**
	 * Set only by the goods-list success callback; it stays null until a response with error "0"
	 * arrives.
	 */
	private POQDGoodsListOneModel goodslistModel;
	private POQDIntegrationMallAdapter mAdapter;
	private Gson gson = new Gson();
	/**
	 * Created in onCreate before any request is sent; getGoodsList and getMyCount rely on that
	 * order.
	 */
	private FinalHttp finalHttp = null;
	private FinalBitmap finalBitmap = null;

	private String[] listview_titles = { "娱乐好呀好呀值得赞", "体育好呀好呀值得赞",
			"乌拉拉", "修稿娱乐好呀好", "面的歌单列", "中间的圆形图片" };
	private String[] listview_account = { "500", "234230", "2015", "30", "360",
			"10000000" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integration_layout);
		ActivityManager.getInstance().addActivity(this);
		finalHttp = new FinalHttp();
		finalBitmap = FinalBitmap.create(POQDIntegrationMallActivity.this);
		getGoodsList();

		bindListener();
		getMyCount();
		showImag();
	}

	public void showImag() {
		// Reads display_name and user_head from the "zsta" preferences, each defaulting to an
		// empty string, then loads the head image off the main thread.
		SharedPreferences preferences = getSharedPreferences("zsta",
				MODE_PRIVATE);
		String display_name = preferences.getString("display_name", "");
		String user_head = preferences.getString("user_head", "");
		integration_username.setText(display_name);
		HeadImgAsyncTask headImgAsyncTask = new HeadImgAsyncTask();
		headImgAsyncTask.execute(user_head);
	}

	/**
	 * Downloads the head image in doInBackground; onPostExecute runs on the main thread, so the
	 * view is touched only there.
	 */
	private class HeadImgAsyncTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return POQDActivityMethod.returnBitMap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A non-null bitmap is drawn with corners rounded by radius 100; a null one falls back
			// to the default login background drawable.
			if (result != null) {

				integration_pic.setImageBitmap(POQDImageUtil.toRoundCorner(
						result, 100));
			} else {
				integration_pic
						.setBackgroundResource(R.drawable.activity_user_layout_login_bg);
			}
		}
	}

	private void getGoodsList() {
		// Always requests page 1 with 10 items per page; no other page is fetched here.
		String url = "http://mapp.newsportal.example/api/goods.ashx?action=list&per=10&page=1";
		finalHttp.get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject get = new JSONObject(t);
					// Only an error value of "0" counts as success; any other value toasts the
					// response's data field. A missing error field gives an empty string from
					// optString, which is also treated as failure.
					if (get.optString("error").equals("0")) {
						goodslistModel = gson.fromJson(t,
								POQDGoodsListOneModel.class);
						// The explanation header is added only when the list has items; an empty
						// list hides the whole list view.
						if (goodslistModel.getData().size() > 0) {
							View goods_des_view = LayoutInflater.from(
									POQDIntegrationMallActivity.this).inflate(
									R.layout.goods_des_item, null);
							TextView tv_goods_exchange_des = (TextView) goods_des_view
									.findViewById(R.id.tv_goods_exchange_des);
							tv_goods_exchange_des.setText(Html.fromHtml(goodslistModel.getExplain()));
							integration_listview.getRefreshableView()
									.addHeaderView(goods_des_view, null, false);
							integration_listview.setVisibility(View.VISIBLE);
						}else{
							integration_listview.setVisibility(View.GONE);	
						}
						// The adapter is built on every success, empty list included, and is given
						// the account view together with the parsed model.
						mAdapter = new POQDIntegrationMallAdapter(
								POQDIntegrationMallActivity.this,
								goodslistModel, integration_account);
						integration_listview.setAdapter(mAdapter);
						bindListViewAdapter();
						mAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getApplicationContext(), get.optString("data"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Network failures show a generic connection toast and leave the list as it was.
				Toast.makeText(getApplicationContext(),
						"网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initData() {
		integration_account.setText(POQDConstant.My_Count);
	}

	private void bindListener() {
		integration_back_img.setOnClickListener(this);
		tv_exchange_history.setOnClickListener(this);
	}

	public void getMyCount() {
		// The URL carries POQDConstant.LoginUserID; on error "0" the data field replaces the
		// shared My_Count and is shown, while any other response or a failure leaves the old value
		// on screen.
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
						integration_account.setText(POQDConstant.My_Count);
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

	/**
	 * Installed only after a successful list load. The goods id sent to the detail screen is read
	 * from the clicked row's goodid text view, not from the model by position, so it is whatever
	 * text the adapter put there.
	 */
	private void bindListViewAdapter() {

		integration_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ImageView iv = (ImageView) view
						.findViewById(R.id.integration_item_pic_right);
				POQDMyTextView integration_item_bottom_goodid = (POQDMyTextView) view
						.findViewById(R.id.integration_item_bottom_goodid);
				POQDMyTextView integration_item_bottom_content = (POQDMyTextView) view
						.findViewById(R.id.integration_item_bottom_content);

				Intent intent = new Intent();
				intent.setClass(POQDIntegrationMallActivity.this,
						POQDJiFenDetailActivity.class);
				intent.putExtra("good_id", integration_item_bottom_goodid
						.getText().toString());
				startActivity(intent);
			}
		});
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
		case R.id.integration_back_img:
			finish();
			break;
		case R.id.tv_exchange_history:
			// An empty LoginUserID sends the user to LoginActivity; otherwise the exchange-history
			// page for that id opens in the web-view activity with a fixed title and extra
			// arguments.
			if (POQDConstant.LoginUserID.equals("")) {
				POQDActivityMethod.doActivity(POQDIntegrationMallActivity.this,
						LoginActivity.class);
			} else {
				String user_id = POQDConstant.LoginUserID;
				String url = "http://mapp.newsportal.example/api/record.aspx?uid="
						+ user_id;
				POQDActivityMethod
						.startActivityIntent(
								POQDIntegrationMallActivity.this,
								POQDSubscribeWebViewForNativeActivity.class,
								url, "兑换记录", "false", "0");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs each time the screen returns to the foreground, for instance after an exchange on
		// the detail screen, so the score shown is re-fetched from the server.
		super.onResume();
		getMyCount();
		showImag();

	}
}
