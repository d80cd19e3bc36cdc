package com.quadator.taishan.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;

import com.melnedor.activity.base.POQDFragmentBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.WalkCloudsTabStrip;

public class POQDSubscribeActivity extends POQDFragmentBaseActivity {

	private WalkCloudsTabStrip activity_subscribe_layout_tabs;
	private ViewPager activity_subscribe_layout_pager;
	private ImageView activity_subscribe_layout_add_subscribe_image;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_layout);
		ActivityManager.getInstance().addActivity(this);
	
		activity_subscribe_layout_tabs = (WalkCloudsTabStrip) findViewById(R.id.activity_subscribe_layout_tabs);
		activity_subscribe_layout_pager = (ViewPager) findViewById(R.id.activity_subscribe_layout_pager);
		
		activity_subscribe_layout_add_subscribe_image = (ImageView) findViewById(R.id.activity_subscribe_layout_add_subscribe_image);
		// The tab and pager content come from the adapter held in
		// POQDConstant.POQDSubscribeAdapter.
		setPOQDSubscribeAdapter(activity_subscribe_layout_tabs, activity_subscribe_layout_pager, POQDConstant.POQDSubscribeAdapter);
		new POQDViewSetOnClickListener(POQDSubscribeActivity.this, activity_subscribe_layout_add_subscribe_image, "activity_subscribe_layout_add_subscribe_image");
	}
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	         // requestCode, resultCode and data are ignored. Any returning activity triggers a
	         // refresh on the fragment stored in addSubscribeListener.
	         addSubscribeListener.onAddSubscribeListener("数据刷新！");
	    }
	    
	 
	/**
	 * 界面发生变化时由Activity回调，实现实时更新数据
	 */
	public interface AddSubscribeListener {
	    public void onAddSubscribeListener(String str);
	}
	/**
	 * 
	 * 实现了onAttachFragment(Fragment)，
	 * 将实现了AddSubscribeListener的Fragment保存为addSubscribeListener
	 */
	AddSubscribeListener addSubscribeListener;
	@Override
	public void onAttachFragment(Fragment fragment) {
	    try {
	        // A fragment that does not implement the interface throws ClassCastException here, and
	        // the exception is swallowed. Each implementing fragment overwrites the previous one,
	        // so only the last one attached gets notified.
	        addSubscribeListener = (AddSubscribeListener) fragment;
	    } catch (Exception e) {
	        // 未实现AddSubscribeListener的Fragment忽略
	    }
	    super.onAttachFragment(fragment);
	}
	


}
