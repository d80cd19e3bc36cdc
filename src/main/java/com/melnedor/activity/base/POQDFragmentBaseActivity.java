package com.melnedor.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.Toast;

import com.melnedor.adapters.POQDRecommendedAdapter;
import com.melnedor.adapters.POQDSubscribeAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.WalkCloudsTabStrip;

/*Fragment基类*/
public class POQDFragmentBaseActivity extends FragmentActivity  {
	/**
	 * Never assigned in this class; subclasses set it before calling the tab setters.
	 */
	Typeface face;
	/**
	 * Stays 0 until the first back press, so that first press always shows the toast.
	 */
	private long mExitTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The adapter argument is replaced by a new instance. The caller's variable is not updated, so
	 * read it back from pager.getAdapter().
	 */
	public void setPOQDSubscribeAdapter(WalkCloudsTabStrip tabs,ViewPager pager,POQDSubscribeAdapter adapter){
		adapter = new POQDSubscribeAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Converts 3 dp to pixels, truncated by the cast, e.g. 3 × density 2.0 = 6 px.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
				.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// Keeps up to 17 pages on each side alive, so swiping does not rebuild them.
		pager.setOffscreenPageLimit(17);
		tabs.setViewPager(pager);
		//设置下标
		tabs.setIndicatorHeight(6);
		tabs.setUnderlineHeight(0);
		
		// Picks text size by width: 480–540 gives 25, 541–720 gives 40, and anything else,
		// including below 480, gives 60.
		if(POQDConstant.ScreenWidth>=480&&POQDConstant.ScreenWidth<=540){
			tabs.setTextSize(25);
		}else if(POQDConstant.ScreenWidth>540&&POQDConstant.ScreenWidth<=720){
			tabs.setTextSize(40);
		}else{
			tabs.setTextSize(60);
		}
		//设置字体颜色
		tabs.setTextColor(0xff1078f7);
		tabs.setTypeface(face, Typeface.NORMAL);
		
		//设置下标颜色
		tabs.setIndicatorColorResource(com.pelleRio.R.color.white);
		tabs.setTabPaddingLeftRight(-1000);
		tabs.setDividerPadding(-600);
		tabs.setBackgroundColor(Color.parseColor("#efefef"));
		tabs.setDividerColor(0xffffffff);
	}
	
	/**
	 * Same as the setter above, but passes the context to the adapter and uses a blue indicator on
	 * a white background.
	 */
	public void setPOQDSubscribeAdapter(WalkCloudsTabStrip tabs,ViewPager pager,POQDSubscribeAdapter adapter,Context context){
		adapter = new POQDSubscribeAdapter(getSupportFragmentManager(),context);
		pager.setAdapter(adapter);
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
				.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setOffscreenPageLimit(17);
		tabs.setViewPager(pager);
		//设置下标
		tabs.setIndicatorHeight(6);
		tabs.setUnderlineHeight(0);
		
		if(POQDConstant.ScreenWidth>=480&&POQDConstant.ScreenWidth<=540){
			tabs.setTextSize(25);
		}else if(POQDConstant.ScreenWidth>540&&POQDConstant.ScreenWidth<=720){
			tabs.setTextSize(40);
		}else{
			tabs.setTextSize(60);
		}
		//设置字体颜色
		tabs.setTextColor(0xff1078f7);
		tabs.setTypeface(face, Typeface.NORMAL);
		
		//设置下标颜色
		tabs.setIndicatorColorResource(com.quadator.taishan.activity.R.color.bule);
		tabs.setTabPaddingLeftRight(-1000);
		tabs.setDividerPadding(-600);
		tabs.setBackgroundColor(Color.WHITE);
		tabs.setDividerColor(0xffffffff);
	}
	
	/**
	 * When DEVICE_HAVE is "1", the titles are cut to a single tab. This must happen before the
	 * adapter is built, which reads them.
	 */
	public void setPOQDRecommendedAdapter(WalkCloudsTabStrip tabs,ViewPager pager,POQDRecommendedAdapter adapter){
		if(POQDConstant.DEVICE_HAVE.equals("1")){
			POQDConstant.RecommendedMessage =new String[]{"我的推广"};
		}

		adapter = new POQDRecommendedAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
				.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setOffscreenPageLimit(17);
		tabs.setViewPager(pager);
		//设置下标
		tabs.setIndicatorHeight(6);
		tabs.setUnderlineHeight(0);
		
		if(POQDConstant.ScreenWidth>=480&&POQDConstant.ScreenWidth<=540){
			tabs.setTextSize(25);
		}else if(POQDConstant.ScreenWidth>540&&POQDConstant.ScreenWidth<=720){
			tabs.setTextSize(40);
		}else{
			tabs.setTextSize(60);
		}
		//设置字体颜色
		tabs.setTextColor(0xff1078f7);
		tabs.setTypeface(face, Typeface.NORMAL);
		
		//设置下标颜色
		tabs.setIndicatorColorResource(com.quadator.taishan.activity.R.color.bule);
		tabs.setTabPaddingLeftRight(-1000);
		tabs.setDividerPadding(-600);
		tabs.setBackgroundColor(Color.WHITE);
		tabs.setDividerColor(0xffffffff);
	}
	
	/**
	 * Same as setPOQDRecommendedAdapter, but for the com.qdxwView tab strip type.
	 */
	public void setPOQDRecommendedAdapter1(com.qdxwView.viewpager.WalkCloudsTabStrip   tabs,ViewPager pager,POQDRecommendedAdapter adapter){
		if(POQDConstant.DEVICE_HAVE.equals("1")){
			POQDConstant.RecommendedMessage =new String[]{"我的推广"};
		}
		// Reads RecommendedMessage[0], so the array must not be empty here.
		Log.e("我的推广", "推广--->"+POQDConstant.DEVICE_HAVE+"---1"+POQDConstant.RecommendedMessage[0]);
		adapter = new POQDRecommendedAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
				.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setOffscreenPageLimit(17);
		tabs.setViewPager(pager);
		//设置下标
		tabs.setIndicatorHeight(6);
		tabs.setUnderlineHeight(0);
		
		if(POQDConstant.ScreenWidth>=480&&POQDConstant.ScreenWidth<=540){
			tabs.setTextSize(25);
		}else if(POQDConstant.ScreenWidth>540&&POQDConstant.ScreenWidth<=720){
			tabs.setTextSize(40);
		}else{
			tabs.setTextSize(60);
		}
		//设置字体颜色
		tabs.setTextColor(0xff1078f7);
		tabs.setTypeface(face, Typeface.NORMAL);
		
		//设置下标颜色
		tabs.setIndicatorColorResource(com.quadator.taishan.activity.R.color.bule);
		tabs.setTabPaddingLeftRight(-1000);
		tabs.setDividerPadding(-600);
		tabs.setBackgroundColor(Color.WHITE);
		tabs.setDividerColor(0xffffffff);
	}

	 /**
	  * Back exits every activity through ActivityManager only when pressed again within 2000 ms;
	  * the first press shows a toast. The menu key is always consumed.
	  */
	 @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      if ((System.currentTimeMillis() - mExitTime) > 2000) {
	    	  Toast.makeText(this, "再按一次退出"+getResources().getString(com.qdxwView.R.string.app_name), Toast.LENGTH_SHORT).show();
	    	  mExitTime = System.currentTimeMillis();
	        } else {
	        	ActivityManager.getInstance().exit();
	        }
	      return true;
	    }
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	      return true;
	    }
	    return super.onKeyDown(keyCode, event);
	  }     
}
