/*
 * Builds a channel tab strip and its matching ViewPager pages from shared static state. The
 * constructor copies every widget into static fields and then runs
 * setHorizontalScrollViewInitView. That runs three steps in order: it fills
 * POQDConstant.POQChanelList from the title array according to a saved preference, creates one
 * TextView tab per channel, then builds the pages and attaches the pager adapter. The tabs and the
 * pages both read POQChanelList, so the data step must come first. selectTab later highlights a
 * tab by index and records its text in POQDConstant.ColumnsNameString.
 */
package com.melnedor.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.adapters.POQDNewsPagerAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDHScrollViewSetOnItemClickListener;
import com.melnedor.listeners.POQDOnPageChangeListener;
import com.melnedor.logical.POQDMainActivityLogical;
import com.qdxwView.horizontalScrollView.WalkCloudsHorizontalScrollView;

public class POQDHorizontalScrollView {

	/** 上下文对象 */
	private static Context context;

	/** 横向滚动条 */
	private static WalkCloudsHorizontalScrollView horizontalScrollView;

	/** 横向滚动Tab */
	private static LinearLayout horizontalScrollView_item_LinearLayout;

	/** 左边滚动阴影 */
	private static ImageView horizontalScrollView_shade_left_ImageView;
	/** 右边滚动阴影 */
	private static ImageView horizontalScrollView_shade_right_ImageView;

	/** 右边更多 */
	private static LinearLayout imageView_more_LinearLayout;

	/** 左右滚动父容器 */
	private static RelativeLayout horizontalScrollView_RelativeLayout;

	/** 横向滚动选择 */
	private static int horizontalScrollView_SelectIndex;

	/** 横向滚动ItemText */
	private static TextView horizontalScrollView_item_TextView;

	/** ViewPager 控件 */
	private static ViewPager viewPager;

	/** FragmentManager管理器 */
	private static FragmentManager fragmentManager;

	public POQDHorizontalScrollView(Context context,
			WalkCloudsHorizontalScrollView horizontalScrollView,
			LinearLayout horizontalScrollView_item_LinearLayout,
			ImageView horizontalScrollView_shade_left_ImageView,
			ImageView horizontalScrollView_shade_right_ImageView,
			LinearLayout imageView_more_LinearLayout,
			RelativeLayout horizontalScrollView_RelativeLayout, int horizontalScrollView_SelectIndex,
			TextView horizontalScrollView_item_TextView, ViewPager viewPager,FragmentManager fragmentManager) {
		// Every field is static, so these assignments replace the values seen by all instances,
		// and the static methods below rely on a constructor having run first.
		this.context = context;
		this.horizontalScrollView = horizontalScrollView;
		this.horizontalScrollView_item_LinearLayout = horizontalScrollView_item_LinearLayout;
		this.horizontalScrollView_shade_left_ImageView = horizontalScrollView_shade_left_ImageView;
		this.horizontalScrollView_shade_right_ImageView = horizontalScrollView_shade_right_ImageView;
		this.imageView_more_LinearLayout = imageView_more_LinearLayout;
		this.horizontalScrollView_RelativeLayout = horizontalScrollView_RelativeLayout;
		this.horizontalScrollView_SelectIndex = horizontalScrollView_SelectIndex;
		this.horizontalScrollView_item_TextView = horizontalScrollView_item_TextView;
		this.viewPager = viewPager;
		this.fragmentManager = fragmentManager ;
		setHorizontalScrollViewInitView();
	}

	/** 设置横向滚动条初始化显示 */
	public static void setHorizontalScrollViewInitView() {
		// 初始化横向ScrollView所有的数据
		initHorizontalScrollViewData(context);
		// 初始化设置横向滚动条显示
		initHorizontalScrollViewTab();
		// 初始化设置横向滚动页面
		initHorizontalScrollViewFragment();
	}

	/** 初始化横向ScrollView所有的数据 */
	private static void initHorizontalScrollViewData(Context context) {
		int POQDHorizontalScrollViewLength = POQDConstant.POQHorizontalScrollViewTitle.length;
		// A new array sized to the title count replaces the old one; its elements are not filled
		// in here.
		POQDConstant.POQDChanelArray = new String[POQDHorizontalScrollViewLength];
		// 取已经订阅的值
		SharedPreferences preferences = context.getSharedPreferences("SubscribeS",Context.MODE_PRIVATE);
		// A missing or empty saved value makes isJsonStr false; any non-empty value only switches
		// the branch below, and its content is not parsed.
		String ubIdString = preferences.getString("first", "");
		Log.i("DemoUser", "ubIdString" + ubIdString);
		boolean isJsonStr = !TextUtils.isEmpty(ubIdString);
		Log.i("DemoUser", "ubIdString" + isJsonStr);

		if (POQDConstant.POQChanelList.size() != 0) {
			// Clearing first keeps a repeated initialisation from adding the channels twice.
			POQDConstant.POQChanelList.clear();
		}
		// 遍历
		for (int i = 0; i < POQDHorizontalScrollViewLength; i++) {
			// With no saved value only indices 0 to 5 are added, so 10 titles give 6 channels;
			// with a saved value all 10 are added.
			if (i < 6 && !isJsonStr) {
				POQDConstant.POQChanelList.add(POQDConstant.POQHorizontalScrollViewTitle[i]);
			} else {
				if (isJsonStr) {
					POQDConstant.POQChanelList.add(POQDConstant.POQHorizontalScrollViewTitle[i]);
				}
			}
		}

	}

	/** 初始化设置横向滚动条显示 */
	private static void initHorizontalScrollViewTab() {
		// 清空控件
		horizontalScrollView_item_LinearLayout.removeAllViews();
		// 计算数组的个数
		int size = POQDConstant.POQChanelList.size();
		// 初始化设置滚动属性
		horizontalScrollView.setParam((Activity) context,
				POQDConstant.ScreenWidth, horizontalScrollView_item_LinearLayout,
				horizontalScrollView_shade_left_ImageView, horizontalScrollView_shade_right_ImageView,
				imageView_more_LinearLayout, horizontalScrollView_RelativeLayout);
		// 遍历创建动态控件
		for (int i = 0; i < size; i++) {
			// Each tab gets its own params with 5 px side margins; the same object is also handed
			// to the click listener below.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			// 新闻标题
			horizontalScrollView_item_TextView = new TextView(context);
			horizontalScrollView_item_TextView.setTextAppearance(context, R.style.activity_main_layout_horizontalScrollView_item_text);
			horizontalScrollView_item_TextView.setGravity(Gravity.CENTER);
			horizontalScrollView_item_TextView.setPadding(5, 5, 33, 5);
			// Each tab's id equals its position, 0 to size-1, matching the fragment index built
			// later.
			horizontalScrollView_item_TextView.setId(i);
			horizontalScrollView_item_TextView.setTypeface(POQDConstant.TYPEFACE);
			horizontalScrollView_item_TextView.setText(POQDConstant.POQChanelList.get(i));
			// Taking the colour from a ColorStateList lets the selected flag set below change the
			// tab colour.
			horizontalScrollView_item_TextView.setTextColor(context.getResources().getColorStateList(R.color.activity_main_layout_horizontalscrollview_item_color));
			// Only the first tab starts selected, and its text becomes the initial
			// ColumnsNameString.
			if (i == 0) {
				horizontalScrollView_item_TextView.setSelected(true);
			} else {
				horizontalScrollView_item_TextView.setSelected(false);
			}
			if (horizontalScrollView_item_TextView.isSelected()) {
				if (POQDConstant.ScreenWidth >= 480 && POQDConstant.ScreenWidth <= 540) {
					horizontalScrollView_item_TextView.setTextSize(18.0f);
				} else {
					horizontalScrollView_item_TextView.setTextSize(18.0f);
				}
				POQDConstant.ColumnsNameString = horizontalScrollView_item_TextView.getText().toString();
			} else {
				if (POQDConstant.ScreenWidth >= 480 && POQDConstant.ScreenWidth <= 540) {
					horizontalScrollView_item_TextView.setTextSize(18.0f);
				} else {
					horizontalScrollView_item_TextView.setTextSize(18.0f);
				}
			}
			// 添加子控件
			horizontalScrollView_item_LinearLayout.addView(horizontalScrollView_item_TextView, i, params);
			//  设置监听事件
			new POQDHScrollViewSetOnItemClickListener(horizontalScrollView_item_LinearLayout,viewPager,horizontalScrollView_item_TextView,i,params);
		}
	}

	/** 初始化设置横向滚动页面 */
	private static void initHorizontalScrollViewFragment() {
		// Clearing first keeps pages from an earlier initialisation out of the list handed to the
		// adapter.
		POQDConstant.fragments.clear();
		// One call per channel, in the same order as the tabs, so page i and tab i refer to the
		// same channel.
		for (int i = 0, size = POQDConstant.POQChanelList.size(); i < size; i++) {
			//  初始化Fragment
			POQDMainActivityLogical.POQDHorizontalScrollViewLogical(i,POQDConstant.POQChanelList.get(i));
		}
		// 设置ViewPager适配器
		POQDNewsPagerAdapter mAdapter = new POQDNewsPagerAdapter(fragmentManager,POQDConstant.fragments);
		viewPager.setAdapter(mAdapter);
		// 设置监听器
		viewPager.setOnPageChangeListener(new POQDOnPageChangeListener(viewPager));
		// ViewPager keeps up to 14 pages on each side of the current one alive instead of
		// destroying them.
		viewPager.setOffscreenPageLimit(14);
	}

	/** 选中指定的Tab */
	public static void selectTab(int index) {
		// Records the index in the shared static field.
		horizontalScrollView_SelectIndex = index;
		for (int j = 0; j < horizontalScrollView_item_LinearLayout.getChildCount(); j++) {
			View checkView = horizontalScrollView_item_LinearLayout.getChildAt(index);
			int ll_centerX = checkView.getMeasuredWidth() / 2 + checkView.getLeft();
			int ll_width = POQDConstant.ScreenWidth / 2;
		}
		// Every child is cast to TextView; this holds for a strip built by
		// initHorizontalScrollViewTab, which adds only TextViews.
		for (int i = 0; i < horizontalScrollView_item_LinearLayout.getChildCount(); i++) {
			TextView item = (TextView) horizontalScrollView_item_LinearLayout.getChildAt(i);
			if (i == index) {
				if (POQDConstant.ScreenWidth >= 480 && POQDConstant.ScreenWidth < 540) {
					item.setTextSize(18.0f);
				} else {
					item.setTextSize(18.0f);
				}
				// As in the initial build, the selected tab's text becomes ColumnsNameString, and
				// every other tab is marked unselected.
				POQDConstant.ColumnsNameString = item.getText().toString();
				item.setSelected(true);
			} else {
				item.setTextSize(18.0f);
				item.setSelected(false);
			}
		}
	}
}
