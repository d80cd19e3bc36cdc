/*
 * Fragment for one news channel, chosen by the name given to newInstance. The "头条" channel fills a
 * pull-to-refresh list from a cached model or from a posts request. Any other channel requests its
 * posts list when it becomes visible. The "活动" channel swaps in a grid layout fed from the
 * activity endpoint: asynGet downloads the JSON, POQDApplicationAsyncTask2 parses it into
 * gridViewModel, moves items flagged as banners into the auto-scrolling pager, and installs
 * POQDApplicationAdapter2. Pull-up appends the next page, pull-down reloads page one, and taps on
 * the grid read hidden row fields to open a vote or sign-up screen.
 */
package com.melnedor.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quadator.taishan.activity.POQDPromotionSecondActivity;
import com.quadator.taishan.activity.POQDSubscribeWebViewForVoteActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.models.POQDBaomingxiangqingOneModel;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDPictureModel;
import com.melnedor.models.POQDScrollViewPagerModel;
import com.melnedor.tasks.POQDHuodongDetailAsyncTask;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.views.POQDScrollViewPagerInit2;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * Reads channelName in onCreate, and every later step branches on it, so the fragment must be
 * created through newInstance with a non-null name.
 */
public class POQActivityFragment extends POQDBaseFragment {
	private static final String NAME = "name";
	private String channelName;
	private PullToRefreshGridView mPullRefreshListView;
	private POQDApplicationAdapter2 adapter;
	public String TAG="wan_ta";
	/**
	 * Filled from the same JSON as gridViewModel in POQDApplicationAsyncTask2; nothing shown here
	 * reads it afterwards.
	 */
	public POQDBaomingxiangqingOneModel baomingModel;
	/**
	 * Holds the list the grid shows. The adapter is built on this same object, so the tap
	 * handler's gridViewModel.getData().get(pos) indexes the same rows the grid displays,
	 * including rows appended by pull-up.
	 */
	public POQDPicsInterfaceModel gridViewModel;
	public Gson gson=new Gson();
	/**
	 * Static, so the ID of the last tapped grid item is shared by all instances and kept after
	 * this fragment is gone.
	 */
	public static int get_id;
	public String urlStr_huodong="";
	/**
	 * One static client shared by every instance of this fragment for all requests made here.
	 */
	private static FinalHttp finalHttp = new FinalHttp();
	private RelativeLayout fragment_local_layout_default_process;
	private Button fragment_local_layout_default_Button;
	/**
	 * Overwritten on every getView call, so it holds the post_cart of whichever row was bound
	 * last, not of any chosen item.
	 */
	public static String get_post_cart="";

	/**
	 * Stores the channel name in the arguments Bundle, so onCreate can read it again when the
	 * fragment is recreated.
	 */
	public static POQActivityFragment newInstance(String name) {
		POQActivityFragment fragment = new POQActivityFragment();
		Bundle args = new Bundle();
		args.putString(NAME, name);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			channelName = getArguments().getString(NAME);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated without a parent. For the "活动" channel this view is replaced
		// below, and the views looked up here stay in the discarded layout.
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		//获取listview
		mRefreshListView = (WalkCloudsRefreshListView) view.findViewById(R.id.fragment_local_layout_RefreshListView);
		fragment_local_layout_default_process = (RelativeLayout) view.findViewById(R.id.fragment_local_layout_default_process);
		fragment_local_layout_default_Button = (Button) view.findViewById(R.id.fragment_local_layout_default_Button);
		// This local instance is separate from the httpUtils checked in setUserVisibleHint. Only
		// the plain "头条" branch below uses it.
		POQDHttpUtils httpUtils=new POQDHttpUtils(fragment_local_layout_default_process,fragment_local_layout_default_Button);
		
		// The cached oneLayerModel lets "头条" show content at once with no request. The loading
		// views are hidden by hand because no request will hide them.
		if(channelName.equals("头条")&&POQDConstant.oneLayerModel!=null){
			final POQDLocalListAdapter adapter=new POQDLocalListAdapter(getActivity(),POQDConstant.oneLayerModel,channelName);
			mRefreshListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			fragment_local_layout_default_process.setVisibility(View.GONE);
			fragment_local_layout_default_Button.setVisibility(View.GONE);
			new POQDListViewSetOnRefreshListener(getActivity(),mRefreshListView,channelName);
			// Records the current page number under the channel name, beside the refresh and
			// item-click listeners set up for the same channel.
			POQDConstant.PageHashMap.put(channelName, pager);
			new POQDListViewSetOnItemClickListener(getActivity(),mRefreshListView, channelName);
		}else if(channelName.equals("活动")){
			// Returns the grid layout instead of the list layout. urlStr is replaced with the
			// activity endpoint before initData runs, so the list page URL built at construction
			// is not used here.
			view=inflater.inflate(R.layout.fragment_activity_layout, null);
			urlStr = "http://api.news.example/api/activity.ashx";
			initView(view);
			Log.i(TAG, "活动的url是"+urlStr);
			initData(urlStr);
		}else if(channelName.equals("头条")){
			// Reached only when no cached model exists. It requests the page held in pager for
			// this channel, using the channel's part taken from TitleMessageHashMap.
			String url = "http://api.news.example/api/posts.ashx?action=list&per=20&page=" + pager +
					POQDConstant.POQDNewsTwoPartUrl + POQDConstant.TitleMessageHashMap.get(channelName);
			httpUtils.asynGet(getActivity(), url, mRefreshListView, channelName);
			new POQDListViewSetOnRefreshListener(getActivity(),mRefreshListView,channelName);
			POQDConstant.PageHashMap.put(channelName, pager);
			new POQDListViewSetOnItemClickListener(getActivity(),mRefreshListView, channelName);
		}

		return view;
	}
	/**
	 * Loads every channel except "头条" each time it becomes visible, so a channel seen twice is
	 * requested twice. If channelName is still null, equals throws, and the empty catch drops the
	 * exception.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			try{
				if(!channelName.equals("头条")){
					String url = "http://api.news.example/api/posts.ashx?action=list&per=20&page=" + pager +
							POQDConstant.POQDNewsTwoPartUrl + POQDConstant.TitleMessageHashMap.get(channelName);
					// Nothing is requested until httpUtils has been set.
					if(httpUtils!=null){
						httpUtils.asynGet(getActivity(), url, mRefreshListView, channelName);
						new POQDListViewSetOnRefreshListener(getActivity(),mRefreshListView,channelName);
						POQDConstant.PageHashMap.put(channelName, pager);
						new POQDListViewSetOnItemClickListener(getActivity(),mRefreshListView, channelName);
					}
				}
			}catch(Exception e){

			}
		}
	}


	/**
	 * Starts the grid load. It needs initView to have run first, because mPullRefreshListView and
	 * pagerModel are set there.
	 */
	private void initData(String urlStr) {
		asynGet(getActivity(), urlStr, mPullRefreshListView, fragment_local_layout_default_process,pagerModel);
	}
	/**
	 * Requests activity detail, and POQDHuodongDetailAsyncTask handles the response. The grid's
	 * loading view is passed to the request but is not changed in either callback.
	 */
	private void initDataForHuodong(String urlStr) {
		asynGetForHuodong(getActivity(), urlStr, fragment_local_layout_default_process);
	}
	/**
	 * On failure it only calls the super method, so no message is shown and the loading view keeps
	 * its state.
	 */
	private void asynGetForHuodong(final Context context, final String url,final RelativeLayout activity_application_layout_default_process) {
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e("huodong", "前"+content);
				POQDHuodongDetailAsyncTask task = new POQDHuodongDetailAsyncTask(context,content);
				task.execute();
				Log.e("huodong", "后"+content);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	/**
	 * The success path does not parse on this thread: the response body is passed to
	 * POQDApplicationAsyncTask2, which parses it and then updates the views.
	 */
	public void asynGet(final Context context, final String url,final  PullToRefreshGridView pullRefreshGridView,
			final RelativeLayout activity_application_layout_default_process,final POQDScrollViewPagerModel pager) {
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String content) {
				Log.i("wan_ta", "获得返回信息" + content);
				POQDApplicationAsyncTask2 task = new POQDApplicationAsyncTask2(context, content, pullRefreshGridView, activity_application_layout_default_process, pager);
				task.execute();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure both the loading indicator and the grid are hidden, so the screen
				// stays empty apart from the toast.
				Log.i("wan", "application is fail");
				activity_application_layout_default_process.setVisibility(View.GONE);
				pullRefreshGridView.setVisibility(View.GONE);
				Toast.makeText(context, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
			};
		});
	}


	/**
	 * Banner data for the pager. These arrays are recreated with seven slots on each successful
	 * load.
	 */
	protected String viewPagerImageUrls[];
	protected String viewPagertitle[];
	protected String viewPagerLink[]; 
	/**
	 * pagerViewIndex is the next free banner slot and viewPagerCount the number filled. They move
	 * together and are reset before each scan.
	 */
	int pagerViewIndex=0;
	int viewPagerCount=0;
	/**
	 * Bundles the pager, the dots, the title and the counter views so the async task can reach
	 * them. It stays null until initView runs.
	 */
	POQDScrollViewPagerModel pagerModel;
	WalkCloudsViewPager mViewPager;
	LinearLayout listview_viewpager_points;  //存放轮播图下面显示的白点的布局，有多少张轮播图就有多少个白点
	TextView listview_viewpager_title;  //标识轮播图的标题
	TextView listview_viewpager_count;   //标识当前是第几张轮播图，如：1/3。（第一张轮播图）
	LinearLayout listview_viewpager;
	/**
	 * Looks up the banner views inside the included pager layout and wires the grid's tap and
	 * refresh handlers. It must run before initData.
	 */
	private void initView(View view) {
		fragment_local_layout_default_process = (RelativeLayout) view.findViewById(R.id.activity_title_layout_default_process);
		// Each banner view is looked up inside the included container, so a matching ID elsewhere
		// in the layout is not picked up.
		mViewPager=(WalkCloudsViewPager) view.findViewById(R.id.activity_application_layout_viewpager).findViewById(R.id.listview_viewpager_include_viewpager_poster_pager);
		listview_viewpager_points=(LinearLayout) view.findViewById(R.id.activity_application_layout_viewpager).findViewById(R.id.listview_viewpager_include_viewpager_points);
		listview_viewpager=(LinearLayout) view.findViewById(R.id.activity_application_layout_viewpager).findViewById(R.id.listview_viewpager_layout);
		listview_viewpager.setVisibility(View.VISIBLE);
		listview_viewpager_title = (TextView) view.findViewById(R.id.listview_viewpager_include_viewpager_title);
		listview_viewpager_count = (TextView) view.findViewById(R.id.listview_viewpager_include_viewpager_count);
		pagerModel=new POQDScrollViewPagerModel();
		pagerModel.setmPosterPager(mViewPager);
		pagerModel.setListview_viewpager_count(listview_viewpager_count);
		pagerModel.setListview_viewpager_points(listview_viewpager_points);
		pagerModel.setListview_viewpager_title(listview_viewpager_title);
		// 初始化gridView并设置点击跳转
		mPullRefreshListView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The ID and detail URL are stored before the category is checked, so they change
				// even when the tapped category opens nothing.
				urlStr_huodong ="http://api.news.example/api/signdetail.ashx?id="+gridViewModel.getData().get(pos).getID(); 
				get_id=gridViewModel.getData().get(pos).getID();

				TextView postViewLink = (TextView) view.findViewById(R.id.tv_gridview_item_link);
				TextView postViewPostCart = (TextView) view.findViewById(R.id.tv_gridview_item_postcart);
				TextView postViewPostCartID = (TextView) view.findViewById(R.id.tv_gridview_item_postcart_id);
				TextView postViewPostCartEndTime = (TextView) view.findViewById(R.id.tv_gridview_item_postcart_endtime);
				POQDMyTextView postViewTitle = (POQDMyTextView) view.findViewById(R.id.tv_gridview_item_title);

				// The category is read from the row's hidden text view, which getView filled from
				// post_cart. Values other than "5" and "12" do nothing.
				String pCart = postViewPostCart.getText().toString();
				if (pCart.equals("5")) {//代表投票活动

					POQDActivityMethod.startActivityIntent2(getActivity(), POQDSubscribeWebViewForVoteActivity.class,postViewLink.getText().toString()
							,postViewTitle.getText().toString(),
							pCart,"false","0","fromact");

				} else if (pCart.equals("12")) {//代表报名活动

					// The sign-up screen receives the detail URL along with the ID and end time
					// taken from the row's hidden views.
					Intent intent=new Intent(getActivity(), POQDPromotionSecondActivity.class);
					intent.putExtra("flag", "baominglist");
					intent.putExtra("urlStr_huodong", urlStr_huodong);
					intent.putExtra("huodong_id", postViewPostCartID.getText().toString());
					intent.putExtra("end_time", postViewPostCartEndTime.getText().toString());
					startActivity(intent);
				}
			}
		});

		// 上拉下拉刷新事件
		mPullRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			// Formatted once, when the listener is created, so every refresh shows the time the
			// grid was set up rather than the time of that pull.
			String label = DateUtils.formatDateTime(
					getActivity(), System
					.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
					| DateUtils.FORMAT_SHOW_DATE
					| DateUtils.FORMAT_ABBREV_ALL);

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {

				// The pull-down label shows the same fixed time, then a full reload of page one
				// starts.
				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				new GetDataTaskDown().execute();
			}

			// Pull-up asks for the next page, and GetDataTaskUp moves pager forward before the
			// request.
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {

				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				new GetDataTaskUp().execute();
			}
		});

	}
	/**
	 * Initialised while the object is being constructed, before onCreate sets channelName. The
	 * "活动" branch and the refresh tasks replace it before it is used.
	 */
	public String urlStr = changeUrlPage(1);

	// 改变url页数的控制
	public String changeUrlPage(int pager) {

		return "http://api.news.example/api/posts.ashx?action=list&per=20&page="
				+ pager + POQDConstant.POQDNewsTwoPartUrl+
				POQDConstant.TitleMessageHashMap.get(channelName);
	}
	public String changeUrlPage2(int pager) {

		return "http://api.news.example/api/activity.ashx?per=20&page="+ pager ;
	}

	// 上拉刷新获取新数据
	private class GetDataTaskUp extends AsyncTask<String, String, String> {
		/**
		 * Keeps the parsed page in a field only so the callback can test and append it.
		 */
		private POQDPicsInterfaceModel upLoadData;
		private String pageUrl;

		@Override
		protected void onPreExecute() {
			// Moves to the next page before the request. If the page comes back empty or the
			// request fails, the callbacks step back, so pager stays on the last page that loaded:
			// with pager 3 and an empty page 4, it goes 3, then 4, then back to 3.
			pager = pager + 1;
			urlStr = changeUrlPage2(pager);
			pageUrl = urlStr;
		}

		@Override
		protected String doInBackground(String... params) {
			// finalHttp.get takes a callback, so the page is handled in onSuccess. doInBackground
			// only starts the request and returns.
			finalHttp.get(pageUrl, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String content) {
					Log.i(TAG, "上拉刷新url is" + pageUrl);
					upLoadData = gson.fromJson(content,
							POQDPicsInterfaceModel.class);
					Log.i(TAG, "上拉刷新data is" + (upLoadData != null ? upLoadData.getData().size() : 0));
					// Appends to the adapter's own list, which is the same object as
					// gridViewModel, so earlier positions and tap lookups stay valid.
					if (upLoadData != null && upLoadData.getData().size() >= 1) {
						adapter.getGridViewModel().getData()
						.addAll(upLoadData.getData());
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(), "没有更多数据啦", Toast.LENGTH_SHORT).show();
						// An empty or unparsable page is treated as the end of the list.
						pager = pager - 1;
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Toast.makeText(getActivity(), "网络连接错误" + strMsg, Toast.LENGTH_SHORT)
					.show();
					pager = pager - 1;
				}
				;
			});

			return "";
		}

		/**
		 * Stops the pull-up animation, and the success callback refreshes the adapter again once
		 * data is added.
		 */
		@Override
		protected void onPostExecute(String result) {

			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	// 下拉刷新获取新数据
	private class GetDataTaskDown extends AsyncTask<String, String, String> {
		/**
		 * Resets paging to page one and requests the activity endpoint with no page parameters.
		 */
		@Override
		protected String doInBackground(String... params) {
			pager = 1;
			urlStr = "http://api.news.example/api/activity.ashx";
			finalHttp.get(urlStr, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String content) {
					Log.i(TAG, "下拉刷新url is" + urlStr);
					POQDPicsInterfaceModel model = gson.fromJson(content,
							POQDPicsInterfaceModel.class);
					// Replaces the model and the adapter together, so the tap handler and later
					// pull-up appends both work on the new list.
					gridViewModel = model;
					adapter = new POQDApplicationAdapter2(getActivity(),
							model);
					mPullRefreshListView.setAdapter(adapter);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Toast.makeText(getActivity(), "网络连接错误" + strMsg, Toast.LENGTH_SHORT)
					.show();
				};
			});

			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			// Ends the pull-down animation, while the callback installs the new adapter.
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Parses the grid response off the main thread, then fills the banner pager and installs the
	 * grid adapter. The fragment fields gridViewModel and adapter are written from this task.
	 */
	class POQDApplicationAsyncTask2 extends AsyncTask<Void, Void, String> {
		protected Context context;
		protected String Url;
		RelativeLayout activity_application_layout_default_process;
		POQDScrollViewPagerModel pagerModel;
		PullToRefreshGridView gridView;

		/**
		 * Constructor used by asynGet. Url receives the response body, not an address.
		 */
		public POQDApplicationAsyncTask2(Context context, String Url,PullToRefreshGridView gridView,
				RelativeLayout activity_application_layout_default_process, POQDScrollViewPagerModel pagerModel) {
			this.context = context;
			this.Url = Url;
			this.activity_application_layout_default_process = activity_application_layout_default_process;
			this.pagerModel=pagerModel;
			this.gridView=gridView;
		}

		/**
		 * Leaves gridView and pagerModel null, so onPostExecute can read only the loading view
		 * from this form.
		 */
		public POQDApplicationAsyncTask2(Context context, String Url,
				RelativeLayout activity_application_layout_default_process) {
			this.context = context;
			this.Url = Url;
			this.activity_application_layout_default_process = activity_application_layout_default_process;

		}

		@Override
		protected String doInBackground(Void... params) {

			// Parses the same JSON text into two model types. Only gridViewModel decides what is
			// shown.
			gridViewModel = gson.fromJson(Url,
					POQDPicsInterfaceModel.class);
			baomingModel = gson.fromJson(Url,
					POQDBaomingxiangqingOneModel.class);
			Log.e("Url","活动地址："+Url);
			Log.i(TAG, "gridViewModel解析数量为"+(gridViewModel != null ? gridViewModel.getData().size() : 0));
			// Returns the body only so onPostExecute can test it for null.
			return Url;
		}

		@Override	
		protected void onPostExecute(String result) {

			// A null model means the response could not be parsed into a list, and then the grid
			// is hidden instead of filled.
			if (result != null && gridViewModel != null) {
				if(pagerModel != null){
					// The banner arrays have seven slots. pagerViewIndex and viewPagerCount are
					// reset here, so each run takes at most the first seven items with post_hd "1".
					viewPagerImageUrls = new String[7];
					viewPagertitle = new String[7];
					viewPagerLink = new String[7];
					pagerViewIndex=0;
					viewPagerCount=0;
					for(int i=0;i<gridViewModel.getData().size();i++){
						if(gridViewModel.getData().get(i).getPost_hd().equals("1")&&pagerViewIndex<viewPagerImageUrls.length){

							viewPagerImageUrls[pagerViewIndex]=gridViewModel.getData().get(i).getItem_small_pic();
							viewPagertitle[pagerViewIndex]=gridViewModel.getData().get(i).getPost_title();
							viewPagerLink[pagerViewIndex]=gridViewModel.getData().get(i).getPost_link();
							viewPagerCount++;
							// Maps each banner's link to its item ID and marks its category as "0"
							// in the shared maps, keyed by link.
							POQDConstant.ViewPagerCountMap.put(gridViewModel.getData().get(i).getPost_link(), gridViewModel.getData().get(i).getID());
							POQDConstant.ViewPagerCountPost_cartMap.put(gridViewModel.getData().get(i).getPost_link(), "0");
							Log.i("wan", "viewPagerImageUrls is"+viewPagerImageUrls.length);
							Log.i("wan", "viewPagerCount is"+viewPagerCount);
							pagerViewIndex++;
						}

					}
					// The adapter receives the whole model, so banner items also appear in the
					// grid, and a response made only of banner items still fills it.
					adapter = new POQDApplicationAdapter2(context, gridViewModel);
					// The whole banner block is shown only when at least one item was flagged. For
					// example, 10 items with three flagged fill slots 0 to 2, set the count to 3,
					// and make all four banner views visible.
					if(viewPagerCount<=0){
						pagerModel.getListview_viewpager_points().setVisibility(View.GONE);
						pagerModel.getListview_viewpager_title().setVisibility(View.GONE);
						pagerModel.getListview_viewpager_count().setVisibility(View.GONE);
						pagerModel.getmPosterPager().setVisibility(View.GONE);
					}else{
						pagerModel.getListview_viewpager_points().setVisibility(View.VISIBLE);
						pagerModel.getListview_viewpager_title().setVisibility(View.VISIBLE);
						pagerModel.getListview_viewpager_count().setVisibility(View.VISIBLE);
						pagerModel.getmPosterPager().setVisibility(View.VISIBLE);
					}
					// The shared seven-slot arrays are created only once and keep their contents
					// on later loads.
					if(POQDConstant.ViewPagerNewsID==null){
						POQDConstant.ViewPagerNewsID=new String [7];
					}
					if(POQDConstant.Post_cart==null){
						POQDConstant.Post_cart=new int [7];
					}
					// Hands the seven-slot arrays to the pager set-up with viewPagerCount. Slots
					// past the count stay null.
					POQDScrollViewPagerInit2 init2=new POQDScrollViewPagerInit2(context,pagerModel.getmPosterPager(), viewPagerImageUrls, viewPagertitle, viewPagerLink,viewPagerCount,
							pagerModel.getListview_viewpager_points(), pagerModel.getListview_viewpager_title(), pagerModel.getListview_viewpager_count());
				}
				// Hides the loading view and shows the grid with the new adapter, replacing
				// whatever adapter it had before.
				activity_application_layout_default_process
				.setVisibility(View.GONE);
				gridView.setAdapter(adapter);
				gridView.setVisibility(View.VISIBLE);
			} else {
				// In the failure branch the field mPullRefreshListView is hidden, which is the
				// same view asynGet was given through initData.
				activity_application_layout_default_process
				.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds each activity item to a grid cell. Besides the picture and title, it writes the link,
	 * category, ID and end time into the cell's text views, where the tap handler reads them back.
	 */
	class POQDApplicationAdapter2 extends BaseAdapter {
		public POQDPicsInterfaceModel gridViewModel;
		public Context context;
		/**
		 * Counts the items whose post_hd is "1" when the adapter is built, and is not updated when
		 * pull-up appends items.
		 */
		public int viewpagerCount=0;
		/**
		 * Holds the holder of the row bound most recently, and is replaced on every getView call.
		 */
		public ViewHolder holder = null;

		public POQDApplicationAdapter2(Context context,
				POQDPicsInterfaceModel gridViewModel) {
			this.context = context;
			this.gridViewModel = gridViewModel;
			// Reads getPost_hd() of every item, so the constructor expects each item to carry a
			// post_hd value.
			for(int i=0;i<gridViewModel.getData().size();i++){
				if(gridViewModel.getData().get(i).getPost_hd().equals("1")){
					viewpagerCount++;
				}
			}


		}


		public POQDPicsInterfaceModel getGridViewModel() {
			return gridViewModel;
		}

		public void setGridViewModel(POQDPicsInterfaceModel gridViewModel) {
			this.gridViewModel = gridViewModel;
		}



		@Override
		public int getCount() {
			// The item count follows the model's live list, so items appended by pull-up appear
			// after notifyDataSetChanged.
			return gridViewModel.getData().size();
		}

		@Override
		public Object getItem(int position) {
			return gridViewModel.getData().get(position);
		}

		@Override
		public long getItemId(int position) {

			// Uses the server item ID as the row ID.
			return gridViewModel.getData().get(position).getID();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and looks up the child views only for a new cell. Reused cells get their
			// holder back from the tag.
			if (convertView == null) {
				// 获取布局---初始化控件
				convertView = LayoutInflater.from(context).inflate(R.layout.fragment_activity_gridview_item,null);
				holder = new ViewHolder();
				holder.iv_gridview_item_pic = (ImageView) convertView
						.findViewById(R.id.iv_gridview_item_pic);
				holder.tv_gridview_item_title = (POQDMyTextView) convertView
						.findViewById(R.id.tv_gridview_item_title);
				holder.tv_gridview_item_link = (TextView) convertView
						.findViewById(R.id.tv_gridview_item_link);

				holder.tv_gridview_item_postcart = (TextView) convertView
						.findViewById(R.id.tv_gridview_item_postcart);
				holder.tv_gridview_item_postcart_id = (TextView) convertView
						.findViewById(R.id.tv_gridview_item_postcart_id);
				holder.tv_gridview_item_postcart_endtime = (TextView) convertView
						.findViewById(R.id.tv_gridview_item_postcart_endtime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each bind overwrites the static get_post_cart with this row's category.
			get_post_cart=gridViewModel.getData().get(position).getPost_cart();
			holder.tv_gridview_item_title.setText(gridViewModel.getData()
					.get(position).getPost_title());
			// The link, category and ID go into the cell's text views so the tap handler can read
			// them from the tapped view.
			holder.tv_gridview_item_link.setText(gridViewModel.getData()
					.get(position).getPost_link());
			holder.tv_gridview_item_postcart.setText(gridViewModel.getData()
					.get(position).getPost_cart());
			holder.tv_gridview_item_postcart_id.setText(gridViewModel.getData()
					.get(position).getID()+"");
			// An empty small-picture string shows the default drawable. Any other value is loaded
			// through the shared finalBitmap.
			if (!gridViewModel.getData().get(position).getItem_small_pic()
					.equals("")) {

				POQDConstant.finalBitmap.display(holder.iv_gridview_item_pic, gridViewModel.getData()
						.get(position).getItem_small_pic());
			} else {
				holder.iv_gridview_item_pic
				.setImageResource(R.drawable.pic_small_default);
			}
			// The end time is stored in the cell as well, and the sign-up screen receives it as
			// "end_time".
			holder.tv_gridview_item_postcart_endtime.setText(gridViewModel.getData()
					.get(position).getEnd_time());

			return convertView;
		}

		class ViewHolder {
			public ImageView iv_gridview_item_pic;
			public POQDMyTextView tv_gridview_item_title;
			public TextView tv_gridview_item_link;
			public TextView tv_gridview_item_postcart;
			public TextView tv_gridview_item_postcart_id;
			public TextView tv_gridview_item_postcart_endtime;
		}
	}
}
