/*
 * Shows one channel chosen by its name argument. List channels fetch JSON pages from a posts API
 * into a pull-to-refresh list, while the live channel shows a web page inside a swipe-to-refresh
 * layout. onCreate reads the name and creates the HTTP client, parser and handler. onCreateView
 * sets up only the headline and live channels; setUserVisibleHint sets up the live channel or any
 * other channel the first time the page becomes visible. Pull down reloads page 1 and replaces the
 * adapter; pull up fetches the next page and appends it to the adapter's data.
 */
package com.melnedor.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quadator.taishan.activity.R;
import com.quadator.taishan.activity.WebViewForLive2Activity;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;

/**
 * 按频道显示新闻列表，直播频道显示网页
 */
public class POQDLocalFragment extends POQDBaseFragment {
	/**
	 * Last parsed first-page response; initData and pull-down replace it, while pull-up keeps its
	 * result in a local variable.
	 */
	public POQDPicsInterfaceModel oneLayerModel;
	private RelativeLayout fragment_local_layout_default_process;
	private Button fragment_local_layout_default_Button;
	/**
	 * Null until a first page has been parsed; pull-up appends only when it exists, and both
	 * refresh tasks check it before notifying.
	 */
	POQDLocalListAdapter mAdapter;
	/**
	 * Delays each refresh task by one second after a pull.
	 */
	private Handler handler;
	private FinalHttp finalHttp;
	Gson gson;
	private String channelName;
	String urlString = "";
	/**
	 * Hides the base class's pager. Pull-up increments it before each request and pull-down resets
	 * it to 1, so starting from 1 the third pull-up asks for page 4.
	 */
	private int pager = 1;
	/**
	 * Becomes true the first time the page is shown, and false again if that setup throws. Later
	 * visibility changes return early, so that setup runs once per instance.
	 */
	private boolean firstValue = false;
	

	private ViewPager viewPager;
	@ViewInject(id = R.id.wv_live)
	private WebView wv_live;
	private SwipeRefreshLayout swipeLayout;
	private LinearLayout horizontalScrollView_item_LinearLayout;
	private TextView horizontalScrollView_item_TextView;


	/**
	 * Argument key that newInstance writes and onCreate reads back.
	 */
	private static final String NAME = "name";

	/**
	 * Puts the name into the arguments so onCreate can read it back. onCreateView calls equals on
	 * the name, so this fragment needs a non-null name supplied this way.
	 */
	public static POQDLocalFragment newInstance(String channelName) {
		POQDLocalFragment newsFragment = new POQDLocalFragment();
		Bundle bundle = new Bundle();
		bundle.putString(NAME, channelName);
		newsFragment.setArguments(bundle);
		return newsFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The client, parser and handler are created first because initData and both refresh tasks
		// use them.
		finalHttp = new FinalHttp();
		gson = new Gson();
		handler = new Handler();
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			channelName = getArguments().getString(NAME);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		// 列表显示
		mRefreshListView = (WalkCloudsRefreshListView) view
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		fragment_local_layout_default_process = (RelativeLayout) view.findViewById(R.id.fragment_local_layout_default_process);
		// 再试一次按钮
		fragment_local_layout_default_Button = (Button) view
				.findViewById(R.id.fragment_local_layout_default_Button);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		wv_live = (WebView) view.findViewById(R.id.wv_live);

		// Only the headline channel builds its list here; other list channels are set up in
		// setUserVisibleHint, and the live channel is set up both here and there.
		if (channelName.equals("头条")) {
			swipeLayout.setVisibility(View.GONE);
			mRefreshListView.setVisibility(View.VISIBLE);
				// With pager at 1 this asks for page 1 of 20 posts, then appends a fixed query
				// part and the value that TitleMessageHashMap holds for this channel name.
				urlString = "http://mapp.portal.example/api/posts.ashx?action=list&per=20&page="
				+ pager+ POQDConstant.POQDNewsTwoPartUrl+ POQDConstant.TitleMessageHashMap.get(channelName);
				
				initData(urlString);
				mRefreshListView
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

							// Formatted once, when the listener is created, so every later pull
							// shows that creation time rather than the time of the pull.
							String label = DateUtils.formatDateTime(
									getActivity(), System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);

							@Override
							public void onPullDownToRefresh(
									PullToRefreshBase<ListView> refreshView) {
								// Update the LastUpdatedLabel
								mRefreshListView.getLoadingLayoutProxy()
										.setLastUpdatedLabel(label);
								// Do work to refresh the list here.
								handler.postDelayed(new Runnable() {
									public void run() {
										// A new task is created for each pull because an AsyncTask
										// instance can execute only once.
										new GetDataTaskDown().execute();
									}
								}, 1000);
							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase<ListView> refreshView) {
								// Update the LastUpdatedLabel
								mRefreshListView.getLoadingLayoutProxy()
										.setLastUpdatedLabel(label);
								// Do work to refresh the list here.
								handler.postDelayed(new Runnable() {
									public void run() {
										new GetDataTaskUp().execute();
									}
								}, 1000);
							}
						});
				// LisiView的item的事件处理
				new POQDListViewSetOnItemClickListener(getActivity(),
						mRefreshListView, channelName);

		} else if (channelName.equals("直播")) {
			swipeLayout.setVisibility(View.VISIBLE);
			mRefreshListView.setVisibility(View.GONE);
			urlString = "http://live.portal.example";
			wv_live.loadUrl(urlString);
			swipeLayout.setColorSchemeResources(R.color.color_bule2,
					R.color.color_bule, R.color.color_bule2,
					R.color.color_bule3);
			wv_live.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			initWebView(wv_live);
			// A swipe only reloads whatever page the web view currently shows.
			swipeLayout.setOnRefreshListener(new WebOnRefreshListener());

		}

		return view;
	}



	/**
	 * Installs the client that drives the swipe spinner and routes links, and enables JavaScript,
	 * which onPageFinished needs for its javascript: URLs that remove page elements.
	 */
	private void initWebView(WebView wv_user) {
		wv_user.setWebViewClient(new MyWebViewClient(wv_user));
		WebSettings webSetting = wv_user.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setDomStorageEnabled(true);// 本地存储
		webSetting.setDatabaseEnabled(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setAllowFileAccess(false);
		webSetting.setSavePassword(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setUseWideViewPort(true);
		wv_user.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// 设置滚动条的样式
		wv_user.setHorizontalScrollbarOverlay(true);
		// 设置水平滚动条是否显示
		wv_user.setHorizontalScrollBarEnabled(true);
		wv_user.requestFocus();

	}

	/*
	 * 下拉刷新的方法
	 */
	class WebOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			wv_live.reload();
		}
	}

	/**
	 * On the first visible call, this sets up the live channel or the list channel. If this runs
	 * before onCreateView, the view fields are still null; the resulting exception is caught and
	 * firstValue is reset, so the next visible call tries again.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (firstValue) {
				return;
			}
			firstValue = true;
			try {
				if (channelName.equals("直播")) {
					swipeLayout.setVisibility(View.VISIBLE);
					mRefreshListView.setVisibility(View.GONE);
					urlString = "http://live.portal.example";
					wv_live.loadUrl(urlString);
					swipeLayout.setColorSchemeResources(R.color.color_bule2,
							R.color.color_bule, R.color.color_bule2,
							R.color.color_bule3);
					wv_live.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					initWebView(wv_live);
					swipeLayout.setOnRefreshListener(new WebOnRefreshListener());

				} else {

					// Every channel other than live lands here, including the headline channel
					// that onCreateView also sets up.
					swipeLayout.setVisibility(View.GONE);
					mRefreshListView.setVisibility(View.VISIBLE);

						urlString = "http://mapp.portal.example/api/posts.ashx?action=list&per=20&page="
						+ pager+ POQDConstant.POQDNewsTwoPartUrl+ POQDConstant.TitleMessageHashMap.get(channelName);
						
						initData(urlString);
						Log.i("wan_ta","页面的url是urlString" + urlString);
						mRefreshListView
								.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

									String label = DateUtils
											.formatDateTime(
													getActivity(),
													System.currentTimeMillis(),
													DateUtils.FORMAT_SHOW_TIME
															| DateUtils.FORMAT_SHOW_DATE
															| DateUtils.FORMAT_ABBREV_ALL);

									@Override
									public void onPullDownToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										// Update the LastUpdatedLabel
										mRefreshListView
												.getLoadingLayoutProxy()
												.setLastUpdatedLabel(label);
										// Do work to refresh the list here.
										handler.postDelayed(new Runnable() {
											public void run() {
												new GetDataTaskDown().execute();
											}
										}, 1000);
									}

									@Override
									public void onPullUpToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										// Update the LastUpdatedLabel
										mRefreshListView
												.getLoadingLayoutProxy()
												.setLastUpdatedLabel(label);
										// Do work to refresh the list here.
										handler.postDelayed(new Runnable() {
											public void run() {
												new GetDataTaskUp().execute();
											}
										}, 1000);
									}
								});
						// LisiView的item的事件处理
						new POQDListViewSetOnItemClickListener(getActivity(),
								mRefreshListView, channelName);

				}
			} catch (Exception e) {
				firstValue = false;
			}
		}
	}

	/**
	 * Fetches one page asynchronously and does nothing if finalHttp is still null. On success it
	 * hides the progress and retry views and, for a non-null model, installs a new adapter that
	 * replaces the list contents. On failure it hides only the progress view and shows a toast.
	 */
	public void initData(String urlString) {
		if (finalHttp != null) {
			finalHttp.get(urlString, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					fragment_local_layout_default_process.setVisibility(View.GONE);
					fragment_local_layout_default_Button.setVisibility(View.GONE);
					// Gson returns null for an empty body, which leads to the toast branch below.
					oneLayerModel = gson.fromJson(t,POQDPicsInterfaceModel.class);
					if (oneLayerModel != null) {
						mAdapter = new POQDLocalListAdapter(getActivity(),oneLayerModel, channelName);
						mRefreshListView.setAdapter(mAdapter);
					}else{
						Toast.makeText(getActivity(), "暂无数据，请稍后刷新", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					fragment_local_layout_default_process.setVisibility(View.GONE);
					Toast.makeText(getActivity(), "网络连接错误,请稍后再试", Toast.LENGTH_SHORT).show();
				}

			});
		}
	}

	/**
	 * Advances pager and requests that page. A non-empty result is appended to the adapter's
	 * existing model and the list is notified. An empty page, a null model or a missing adapter
	 * only shows a toast. pager stays advanced even when the request fails.
	 */
	private class GetDataTaskUp extends AsyncTask<String, String, String> {// 上啦加载，加载更多的线程
		@Override
		protected String doInBackground(String... params) {
			pager++;
			urlString = "http://mapp.portal.example/api/posts.ashx?action=list&per=20&page="
					+ pager+ POQDConstant.POQDNewsTwoPartUrl+ POQDConstant.TitleMessageHashMap
					.get(channelName);
			Log.i("wan_ta", "上拉请求地址是" + urlString);
			finalHttp.get(urlString, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					final POQDPicsInterfaceModel oneLayerModel = gson.fromJson(t, POQDPicsInterfaceModel.class);
					if (oneLayerModel != null && oneLayerModel.getData() != null&& oneLayerModel.getData().size() > 0 && mAdapter != null) {
						POQDPicsInterfaceModel mpicsInterfaceModel = mAdapter.getData();
						Log.i("wan_ta", "上拉获得数据是" + oneLayerModel.getData().size());
						Log.i("wan_ta", "adapter中数据是" +mpicsInterfaceModel.getData().size());
						mpicsInterfaceModel.getData().addAll(oneLayerModel.getData());
						mAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(), "没有更多数据了,请稍后刷新", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Toast.makeText(getActivity(), "网络连接错误,请稍后再试",Toast.LENGTH_SHORT).show();
				}

			});
			// The result string is ignored; onPostExecute only notifies any adapter and ends the
			// pull indicator.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			mRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Resets pager to 1 so that a later pull-up continues from page 2. It then refetches page 1
	 * and installs a fresh adapter, which drops any pages that pull-up appended.
	 */
	private class GetDataTaskDown extends AsyncTask<String, String, String> {// 下拉，第一页刷新线程
		@Override
		protected String doInBackground(String... params) {
			pager = 1;
			urlString = "http://mapp.portal.example/api/posts.ashx?action=list&per=20&page="
					+ pager+ POQDConstant.POQDNewsTwoPartUrl+ POQDConstant.TitleMessageHashMap
					.get(channelName);
			finalHttp.get(urlString, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					fragment_local_layout_default_process.setVisibility(View.GONE);
					fragment_local_layout_default_Button.setVisibility(View.GONE);
					oneLayerModel = gson.fromJson(t,
							POQDPicsInterfaceModel.class);
					mAdapter = new POQDLocalListAdapter(getActivity(),
							oneLayerModel, channelName);
					mRefreshListView.setAdapter(mAdapter);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Toast.makeText(getActivity(), "网络连接错误,请稍后再试",
							Toast.LENGTH_SHORT).show();
				}

			});
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			mRefreshListView.onRefreshComplete();
		}
	}
	/**
	 * Keeps its own reference to the web view it was built for; that reference shadows the
	 * fragment field of the same name inside this class.
	 */
	class MyWebViewClient extends WebViewClient {
		private WebView wv_live;

		MyWebViewClient(WebView wv_live) {
			this.wv_live = wv_live;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shows the spinner for every page load, including reloads started by a swipe;
			// onPageFinished clears it.
			swipeLayout.setRefreshing(true);
		}

		@SuppressLint("JavascriptInterface")
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			swipeLayout.setRefreshing(false);
			// 移除页面中的下载栏和页头
			wv_live.loadUrl("javascript:"+ "document.getElementsByClassName('download')[0].remove()");
			// Each script statement looks up a single element. If that element is absent, the
			// statement throws inside the page, and the statements after it in the same script do
			// not run.
			wv_live.loadUrl("javascript:"+ "document.getElementsByClassName('top46')[0].remove();"
							+ "document.getElementById('ui-header').remove();");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links containing theme/view/ open in a separate activity that receives the URL as
			// webUrl; all other links load in this same view. Returning true in both cases means
			// the web view never follows a link by itself.
			if (url.contains("theme/view/")) {
				Intent intent = new Intent(getActivity(),WebViewForLive2Activity.class);
				intent.putExtra("webUrl", url);
				getActivity().startActivity(intent);
			} else {
				wv_live.loadUrl(url);
			}
			return true;
		}
	}
}
