/*
 * Hosts a tabbed ViewPager screen and passes a phone number, returned by another activity, to an
 * attached fragment. onAttachFragment records a fragment as mainListener when it implements
 * OnMainListener, and onActivityResult forwards the "userPhoneNum" extra to it, so such a fragment
 * must be attached before a result with data arrives.
 */
package com.quadator.taishan.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.melnedor.activity.base.POQDFragmentBaseActivity;
import com.melnedor.adapters.POQDRecommendedAdapter;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.qdxwView.viewpager.WalkCloudsTabStrip;

public class POQDRecommendedActivity extends POQDFragmentBaseActivity {

	/**
	 * Holds the latest attached fragment that implements OnMainListener; set only in
	 * onAttachFragment.
	 */
	private OnMainListener mainListener;
	// 标题栏包括tab栏
	private WalkCloudsTabStrip activity_recommended_layout_tabs;
	// viewpager
	private ViewPager activity_recommended_layout_pager;
	// viewpager的适配器
	POQDRecommendedAdapter POQDRecommendedAdapter;
	// 后退按钮
	private ImageView activity_recommended_layout_leftBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended_layout);
		ActivityManager.getInstance().addActivity(this);

		activity_recommended_layout_tabs = (WalkCloudsTabStrip) this
				.findViewById(R.id.activity_recommended_layout_tabs);
		activity_recommended_layout_pager = (ViewPager) this
				.findViewById(R.id.activity_recommended_layout_pager);
		// 给viewpager赋值
		setPOQDRecommendedAdapter1(
				activity_recommended_layout_tabs,
				activity_recommended_layout_pager, POQDRecommendedAdapter);
		activity_recommended_layout_leftBtn = (ImageView) this
				.findViewById(R.id.activity_recommended_layout_leftBtn);
		new POQDViewSetOnClickListener(this,
				activity_recommended_layout_leftBtn,
				"activity_title_layout_titlename");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request and result code is handled the same way; with non-null data the
		// "userPhoneNum" extra, which may itself be null, is forwarded to mainListener.
		if (data != null) {
			String userPhonenum = data.getStringExtra("userPhoneNum");
			mainListener.onMainAction(userPhonenum);
		}
	}

	/**
	 * 功能：处理返回键和菜单键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and menu is swallowed, both returning true; any other key gets the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return true;
		case KeyEvent.KEYCODE_MENU:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// A fragment that does not implement OnMainListener throws ClassCastException, which
			// is caught, so mainListener keeps its value; when several fragments implement it, the
			// last to attach wins.
			mainListener = (OnMainListener) fragment;
		} catch (Exception e) {

		}
		super.onAttachFragment(fragment);
	}

	/**
	 * Implemented by fragments that want the phone number string relayed from onActivityResult.
	 */
	public interface OnMainListener {
		public void onMainAction(String message);
	}

}
