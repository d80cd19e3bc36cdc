/*
 * Shows the special-topics list in a pull-to-refresh view, fetching JSON pages of 20 items and
 * parsing them with Gson into a picture-interface model. onCreate wires the share button, loads
 * page 1 through initData and registers the pull handlers. Pulling down resets the shared pager to
 * 1 and replaces the adapter, while pulling up advances the pager and appends the new items to the
 * adapter's data. The pager, adapter and parsed model are shared by all three request paths, and
 * changePage turns the pager into the request URL. Tapping a row copies its title, description,
 * link and image into the global share fields before opening a web view.
 */
package com.quadator.taishan.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.adapters.POQDSpecialTopicsAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.logical.POQDUmengSocializationLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDPictureModel;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;

public class POQDSpecialTopicsActivityNew extends POQDBaseActivity {
	private static final String TAG = "SpecialTopicsActivi_zxl";
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_special_topics_layout_titlename;
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_default_process)
	RelativeLayout activity_special_topics_layout_default_process;
	@ViewInject(id = R.id.activity_live_layout_default_Button)
	Button activity_live_layout_default_Button;
	@ViewInject(id = R.id.pull_refresh_list)
	PullToRefreshListView mPullToRefreshListView;
	@ViewInject(id = R.id.activity_title_layout_more_share)
	ImageView activity_title_layout_more_share;
	POQDSpecialTopicsAdapter mAdapter;
	/**
	 * Page number of the last page requested; each pull-up raises it by one and rolls it back when
	 * that page brings nothing.
	 */
	private int pager = 1;
	private Gson gson;
	private POQDPicsInterfaceModel mPOQDPicsInterfaceModel;
	private FinalHttp finalHttp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_topics_layout_new);
		ActivityManager.getInstance().addActivity(this);
		activity_special_topics_layout_titlename.setText("专题");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		activity_title_layout_more_share.setVisibility(View.VISIBLE);
		/**
		 * 点击分享监听
		 */
		new POQDViewSetOnClickListener(this, activity_title_layout_more_share, "activity_title_layout_more_share");
		// Clicking share loads the special-topic share fields into the global share fields that
		// the socialization logic is built with.
		activity_title_layout_more_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				POQDConstant.ShareTitleString = POQDConstant.ShareTitleString_Special;
				POQDConstant.ShareContent = POQDConstant.ShareContent_Special;
				POQDConstant.ShareLinkUrl = POQDConstant.ShareLinkUrl_Special;
				POQDConstant.ShareImageUrl = POQDConstant.ShareImageUrl_Special;
				new POQDUmengSocializationLogical(POQDSpecialTopicsActivityNew.this);
			}
		});
		gson = new Gson();
		finalHttp = new FinalHttp();
		activity_special_topics_layout_default_process = (RelativeLayout) findViewById(R.id.activity_special_topics_layout_process);
		initData();
		/**
		 * 下拉刷新，和上拉加载
		 */
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// The label is formatted once, when this listener is created, so every later pull
			// shows that same date and time.
			String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d("TAG", "onPullDownToRefresh");
				// 下拉刷新
				mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetDataTaskDown().execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d("TAG", "onPullUpToRefresh");
				// 上拉加载更多
				mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetDataTaskUp().execute();
			}
		});
		new POQDViewSetOnClickListener(POQDSpecialTopicsActivityNew.this, activity_title_layout_backimg, "activity_title_layout_titlename");
	}
	/**
	 * 开始加载
	 */
	private void initData() {
		finalHttp.get(changePage(pager), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// The process view is hidden on both success and failure, so the list is not left
				// covered.
				activity_special_topics_layout_default_process.setVisibility(View.GONE);
				// The parsed model is kept in a field because row clicks index into its data list
				// to find the share image.
				mPOQDPicsInterfaceModel = gson.fromJson(t, POQDPicsInterfaceModel.class);
				mAdapter = new POQDSpecialTopicsAdapter(POQDSpecialTopicsActivityNew.this, mPOQDPicsInterfaceModel);
				mPullToRefreshListView.setAdapter(mAdapter);
				mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						TextView firstPageImageView = (TextView) view.findViewById(R.id.listview_special_topics_layout_title);
						TextView secondPageImageView =(TextView) view.findViewById(R.id.listview_special_topics_layout_desc_content);
						TextView thirdPageImageView =(TextView) view.findViewById(R.id.listview_special_topics_item_line);
						
						// The share fields are static, so each click overwrites whatever the
						// previous click or the share button set.
						POQDConstant.ShareTitleString = firstPageImageView.getText().toString();
						POQDConstant.ShareContent = secondPageImageView.getText().toString();
						// The share link is looked up by the item's visible title text. Only the
						// first "api" (the host's) becomes "m".
						POQDConstant.ShareLinkUrl = POQDConstant.POQDSpecialTopicsMap.get(firstPageImageView.getText().toString());
						POQDConstant.ShareLinkUrl = POQDConstant.ShareLinkUrl.replaceFirst("api", "m");
						Log.d(TAG, "ShareTitleString "+POQDConstant.ShareTitleString);
						// The click position runs one ahead of the data index: a tap at position 1
						// reads data item 0, and position 3 reads item 2.
						POQDConstant.ShareImageUrl = mPOQDPicsInterfaceModel.getData().get(position-1).getItem_small_pic();
						Log.d(TAG, "ShareTitleString "+POQDConstant.ShareImageUrl);
						// The text of the third view in the row is passed to the web-view activity
						// together with the app name.
						POQDActivityMethod.startActivityIntent(POQDSpecialTopicsActivityNew.this,
								POQDSubscribeWebViewActivity.class,
								thirdPageImageView.getText().toString(),
								getText(R.string.app_name).toString());
					}
							});
				super.onSuccess(t);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				activity_special_topics_layout_default_process.setVisibility(View.GONE);
				Toast.makeText(POQDSpecialTopicsActivityNew.this, "网络连接错误",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	/**
	 * 自定义异步加载
	 */
	private class GetDataTaskDown extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Reset before the request so changePage asks for page 1; the result replaces the
			// whole list instead of merging with it.
			pager = 1;
			finalHttp.get(changePage(pager),
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							Log.i("wan", "下拉刷新url is" + changePage(pager));
							mPOQDPicsInterfaceModel = gson.fromJson(t,
									POQDPicsInterfaceModel.class);
							mAdapter = new POQDSpecialTopicsAdapter(
									POQDSpecialTopicsActivityNew.this,
									mPOQDPicsInterfaceModel);
							mPullToRefreshListView.setAdapter(mAdapter);
							// onRefreshComplete is called on success and on failure, so the pull
							// indicator closes either way.
							mPullToRefreshListView.onRefreshComplete();
						}
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							Toast.makeText(POQDSpecialTopicsActivityNew.this,
									"网络连接错误" + strMsg, Toast.LENGTH_SHORT).show();
							mPullToRefreshListView.onRefreshComplete();
						}
					});
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			// Guarded because no adapter exists until a first page has loaded successfully.
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	private class GetDataTaskUp extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Raised before the request. With pager at 1 the URL asks for page 2, and if that page
			// fails, is empty, or arrives before any adapter exists, the counter drops back to 1
			// so the next pull asks for page 2 again.
			pager++;
			finalHttp.get(changePage(pager),
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							Log.i("wan", "上拉刷新url is" + changePage(pager));
							Log.i("wan", "上拉数据" + t);

							POQDPicsInterfaceModel model = gson.fromJson(t,
									POQDPicsInterfaceModel.class);
							// Without an adapter there is no list to append to, so the page is
							// dropped and the counter undone.
							if (mAdapter == null) {
								pager--;
							} else if (model.getData().size() > 0) {
								// New items are appended to the adapter's own data list, which
								// keeps the rows already shown.
								mAdapter.getPOQDSpecialTopicsOneModel().getData().addAll(model.getData());
								mAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(POQDSpecialTopicsActivityNew.this,
												"没有数据啦", Toast.LENGTH_SHORT).show();
								pager--;
							}
							mPullToRefreshListView.onRefreshComplete();
						}
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							pager--;
							Toast.makeText(POQDSpecialTopicsActivityNew.this,
									"网络连接错误" + strMsg, Toast.LENGTH_SHORT).show();
							mPullToRefreshListView.onRefreshComplete();
						}
					});
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Builds the request URL for page u with a fixed page size of 20, followed by the two shared
	 * constants; for u = 3 the query reads per=20&page=3 and then the constants.
	 */
	public String changePage(int u) {
		String url = "http://mapp.newsportal.example/api/posts.ashx?action=list&per=20&page="
				+ u
				+ POQDConstant.POQDNewsTwoPartUrl
				+ POQDConstant.POQDSpecialTopicsID;
		Log.i("SpecialTopicsActivi_zxl", "专题请求的url是-->" + url);
		return url;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed and ignored; the back key finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
