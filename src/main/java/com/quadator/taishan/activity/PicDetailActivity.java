/*
 * Gallery screen that pages through the pictures of one image set. receiveParam reads the set key,
 * title and position from the intent. loadData then fetches the set's JSON on an AsyncTask, and
 * getData parses it into NewsBean items alongside the comment count; onPostExecute builds the
 * ViewPager. The adapter and the page listener share static fields: the bean list, current_page,
 * the views of the last page built, and the save button, whose click saves the image at
 * current_page through NetImageView. onDestroy clears static view references that still belong to
 * this instance.
 */
package com.quadator.taishan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.quadator.taishan.R;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.listeners.POQDViewSetOnClickListener2;
import com.melnedor.models.NewsBean;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.CommonFav;
import com.melnedor.utils.CommonUtils;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.views.NetImageView;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicDetailActivity extends POQDBaseActivity {
	/**
	 * Image-set key from the intent's urlValue extra, sent as the category query parameter.
	 */
	private String post_tuji;
	private static String error_tip;
	private static String mFileName;
	private static String mSaveMessage;
	@ViewInject(id = R.id.tv_back_imageView)
	ImageView tv_back_imageView;
	@ViewInject(id = R.id.tv_pic_detail_collect)
	ImageView tv_pic_detail_collect; 
	@ViewInject( click="pinglunOnclick",id = R.id.tv_pinglun_imageView)
	Button tv_pinglun_imageView;
	@ViewInject(click = "pinglunOnclick", id = R.id.tv_share_imageView)
	ImageView tv_share_imageView;  
	private static Bitmap mBitmap;
	private static String TAG = "Brennan";
	static ImageView downloadImageView;
	private static Context mContext;
	/**
	 * Filled by the background task before the adapter exists; any fetch or parse failure leaves
	 * it as an empty list, so the pager then has zero pages.
	 */
	private static List<NewsBean> list_pic_bean;
	private ViewPager mViewPager;
	private String json_str;
	private static FinalBitmap finalBitmap;
	private static String titlename;
	private static POQDMyTextView detailTitle;
	private static POQDMyTextView pageIndex;
	/**
	 * Index of the selected page. It is reset to 0 when the pager is built and read by the save
	 * click.
	 */
	private static int current_page;
	private static ProgressDialog mSaveDialog;
	private static ImageView tv_save_imageView;
	private static String imgUrl;
	private static NetImageView mNetImageView;
	static ImageView shareImageView;

	private static FinalHttp finalHttp = new FinalHttp();
	/**
	 * Index from the intent (default 0), passed only to the collect listener; the pager itself
	 * always starts at page 0.
	 */
	private int position = 0;

	private AnimationDrawable animationDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_detail);
		ActivityManager.getInstance().addActivity(this);
		tv_pinglun_imageView.setTypeface(POQDConstant.TYPEFACE);  
		// Must run before loadData, because post_tuji becomes part of the request URL.
		receiveParam();
		findViewById();
		loadData();
		new POQDViewSetOnClickListener(this, tv_back_imageView,
				"activity_title_layout_titlename");
		new POQDViewSetOnClickListener2(this, tv_pic_detail_collect,
				"activity_subscribe_webview_collect_button", "pic_img",
				position);
	}

	private void findViewById() {
		mViewPager = (ViewPager) findViewById(R.id.vp_photo);
		tv_save_imageView = (ImageView) findViewById(R.id.tv_save_imageView);
	}

	private void loadData() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {

				try {
					// Example: with post_tuji "12", this asks for page 1 with up to 20 items under
					// category=12.
					json_str = POQDHttpUtils
							.getJsonData(
									"http://mapp.portal.example/api/posts_tuji.ashx?action=list&per=20&page=1&db=泰安&category="
											+ post_tuji);
					list_pic_bean = getData(json_str);
					// comments_num is read from the same top-level object. If it is missing, only
					// the inner catch logs it, and the pictures still load.
					JSONObject object = new JSONObject(json_str);
					try {
						final int commentsNum = object.getInt("comments_num");
						// 控件只能在主线程中更新
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tv_pinglun_imageView.setText(commentsNum + "跟帖");
							}
						});
					} catch (Exception e) {
						Log.i("ferro_sp", "解析错误" + e.getMessage());
						e.printStackTrace();

					}

				} catch (Exception e) {
					Log.i(TAG, "error info：" + e);
					// Any network or JSON failure still reaches onPostExecute, which then builds
					// an empty pager instead of reading a null list.
					list_pic_bean = new ArrayList<NewsBean>();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs on the main thread after doInBackground, so the adapter sees the filled
				// list.
				initViewPager();
			}

		}.execute();
	}

	private void initViewPager() {
		mViewPager.setAdapter(new ViewPagerAdapter(this));
		mViewPager.setCurrentItem(0);
		current_page = 0;
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int position) {
						current_page = position;
						Log.i(TAG, "当前位置:" + position);
						// Only the indicator tagged with the selected position is rewritten.
						// Selecting position 2 of 5 shows "3/5"; it is null if that page is not
						// currently built.
						POQDMyTextView shownIndex = (POQDMyTextView) mViewPager
								.findViewWithTag(position);
						if (shownIndex != null) {
							shownIndex.setText(current_page + 1 + "/"
									+ list_pic_bean.size());
						}
					}
				});
	}

	private void receiveParam() {
		post_tuji = (String) getIntent().getExtras().get("urlValue");
		titlename = (String) getIntent().getExtras().get("titleName");
		position = getIntent().getIntExtra("position", 0);
		POQDConstant.LoginNewsID = post_tuji;
		// The collect icon's state is checked only when a user ID is set; an empty ID skips the
		// check.
		if (POQDConstant.LoginUserID.equals("")) {
		}else {
			CommonFav.checkImageViewFav(tv_pic_detail_collect);
		}

	}

	static class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Stores the context in the static mContext, which instantiateItem uses to inflate pages.
		 */
		public ViewPagerAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return list_pic_bean.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false and added to the container explicitly below;
			// destroyItem removes the returned view, which isViewFromObject matches by identity.
			View item_view = LayoutInflater.from(mContext).inflate(
					R.layout.pic_detail_item, container, false);
			try {
				NewsBean link_list_entity = list_pic_bean.get(position);
				//**获取资源**//
				ImageView iv_pic_detail = (ImageView) item_view
						.findViewById(R.id.iv_pic_detail);
				POQDMyTextView tv_pic_desc = (POQDMyTextView) item_view
						.findViewById(R.id.tv_pic_desc);
				// These static views are replaced by each page built, and ViewPager also builds
				// neighbouring pages ahead, so they point at the most recently built page, not
				// necessarily the one shown.
				mNetImageView = (NetImageView) item_view
						.findViewById(R.id.niv_test);
				pageIndex = (POQDMyTextView) item_view
						.findViewById(R.id.tv_page_index);
				detailTitle = (POQDMyTextView) item_view
						.findViewById(R.id.tv_pic_title);
				
				tv_pic_desc.setMovementMethod(ScrollingMovementMethod
						.getInstance());
				// Each page starts its indicator at "1/N"; onPageSelected later updates the
				// indicator tagged with the selected position.
				pageIndex.setText("1" + "/" + list_pic_bean.size());
				pageIndex.setTag(position);
				 
				/**图片初始化**/
				finalBitmap = FinalBitmap.create(mContext
						.getApplicationContext());
				// 设置图片下载线程数为3
				finalBitmap.configBitmapLoadThreadSize(3);
				// 配置缓存路径并配置其大小
				finalBitmap.configDiskCachePath(mContext
						.getApplicationContext().getFilesDir().toString());
				// A FinalBitmap is configured for every page; 10 * 1024 * 1024 gives a 10 MB
				// internal disk cache.
				finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
				finalBitmap.configLoadingImage(R.drawable.pic_small_default);// 配置默认显示的图片
		 
				/**填充资源**/
				finalBitmap.display(iv_pic_detail, link_list_entity.getImage());
		
				// imgUrl and the save listener below are likewise replaced by each page built; a
				// save reads the shown page's image through current_page.
				imgUrl = link_list_entity.getImage();  
				// Every page shows POQDConstant.ShareContent as its title.
				detailTitle.setText(POQDConstant.ShareContent);
				
			   tv_save_imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					  mNetImageView.setImageUrl(list_pic_bean.get(current_page).getImage(), mContext);
					}
				});
				// 外部存储可用时改用SD卡上的缓存路径
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 配置缓存路径
					finalBitmap.configDiskCachePath(CommonUtils.getSDPath()
							+ "qdqss_down_file");
				}
			
				tv_pic_desc.setText(link_list_entity.getTitle());
				// The two -1 arguments are MATCH_PARENT for width and height.
				container.addView(item_view, -1, -1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return item_view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	 
	/**
	 * Returns items only when the top-level error field equals the string "0". A different value,
	 * a missing data or error key, an empty object or unparseable input all yield an empty list.
	 * Each field is turned into text with "" + get(), so a numeric id 7 becomes "7".
	 */
	public static List<NewsBean> getData(String json_str2) {
		List<NewsBean> mNewsList = new ArrayList<NewsBean>();
		try {
			JSONObject contentArray = new JSONObject(json_str2);

			if (contentArray.length() >= 1) {
				JSONArray jsonArray = contentArray.getJSONArray("data");
				error_tip = contentArray.getString("error");
				if (error_tip.equals("0")) {
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject itemObject = jsonArray.getJSONObject(i);
							NewsBean entiy = new NewsBean();
							entiy.setId("" + itemObject.get("id"));
							entiy.setImage("" + itemObject.get("picurl"));
							entiy.setTitle("" + itemObject.get("title"));
							mNewsList.add(entiy);
						}
					}
				} else {
					Log.i(TAG, "net error");
				}

			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("errorinfo", "连接服务器失败,请重试");
				msg.setData(data);
			}
		}
		return mNewsList;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static save button only if it is still this layout's view, so a reference
		// held for a newer instance survives.
		if (tv_save_imageView == findViewById(R.id.tv_save_imageView)) {
			tv_save_imageView = null;
		}
		// mContext equal to this means the static page views were set by this instance's adapter.
		if (mContext == this) {
			mContext = null;
			pageIndex = null;
			detailTitle = null;
			mNetImageView = null;
		}
	}

	//监听按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and consumes the key; the menu key is consumed so
		// that it does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			PicDetailActivity.this.finish(); 
			return true;
		}
		// 屏蔽 menu键
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 生成二维码
	 */
	public Bitmap Create2DCode(String str) throws WriterException {
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, 300, 300);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维数组
		int[] pixels = new int[width * height];
		// Rows are laid end to end at index y * width + x; in a 300-wide matrix, (5, 2) lands at
		// 605.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Set modules become opaque black; the others stay 0, which is fully
					// transparent in ARGB_8888.
					pixels[y * width + x] = 0xff000000;
				}

			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// A stride equal to width copies the array row by row into the whole bitmap.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	
	public void pinglunOnclick(View mView){
	 POQDActivityMethod.doActivity(PicDetailActivity.this, POQDNewCommentListActivity.class);
	}
}
