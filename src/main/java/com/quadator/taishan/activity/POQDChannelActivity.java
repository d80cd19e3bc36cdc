/*
 * Channel editor with two grids. The draggable grid holds the user's channels and the other grid
 * holds the remaining channels. Both lists come from POQDBaseActivityTools and are wrapped in
 * adapters that are shared with the item-click listener and POQDChannelActivityLogical. All three
 * ways out (title back image, onBackPressed, back key) check `userAdapter.isListChanged()` and
 * call `saveChannel` only when it is true. It extends a plain Activity rather than the app's base
 * class, so it declares its own views and `httpUtils`.
 */
package com.quadator.taishan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.listeners.POQDGridViewSetOnItemClickListener;
import com.melnedor.logical.POQDChannelActivityLogical;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDBaseActivityTools;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.gridView.dgridView.WalkCloudsDragGrid;
import com.qdxwView.gridView.dgridView.WalkCloudsOtherGridView;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsDragAdapter;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsOtherAdapter;
import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.ArrayList;

public class POQDChannelActivity extends Activity
{
		ImageView activity_title_layout_backimg;
		TextView activity_title_layout_titlename;
		   
	  //为拖动grid，定义的其他栏目的gridView,适配器
	   WalkCloudsOtherAdapter  otherAdapter;   //其它栏目对应的适配器
	   private WalkCloudsOtherGridView otherGridView; //其它栏目对应的ChannelGridView
	  
	   //为拖动grid已选中的栏目，定义的gridView,适配器
	   WalkCloudsDragAdapter userAdapter;   //用户栏目对应的适配器
	   private WalkCloudsDragGrid userGridView;  //用户栏目对应的GridView
	  
	   //初始化数据
	   ArrayList<WalkCloudsChannelItem> otherChannelList= new ArrayList<WalkCloudsChannelItem>(); //其它栏目项
	  
	   ArrayList<WalkCloudsChannelItem> userChannelList= new ArrayList<WalkCloudsChannelItem>(); //用户栏目项

	   boolean isMove = false;  //是否在移动
	   
	   public POQDHttpUtils httpUtils = new POQDHttpUtils();
	  
	    @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	        
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_channel_layout);
	        ActivityManager.getInstance().addActivity(this);
	        
	        
	        // initView must run first, because initChannelData uses the grids and title views it
	        // looks up; otherwise those fields are still null.
	        initView();  //更新View
	       
	        initChannelData(); //初始化频道
	        
	     
	      }
	  
	    private void initChannelData() {
	        
	        // Both results are cast to ArrayList, so any other List type would throw
	        // ClassCastException. The user list comes from a static call and the other list from a
	        // new instance.
	        userChannelList = (ArrayList<WalkCloudsChannelItem>) POQDBaseActivityTools.getUserChannel();
	        otherChannelList = (ArrayList<WalkCloudsChannelItem>) new POQDBaseActivityTools().getOtherChannel();
	        
	        userAdapter = new WalkCloudsDragAdapter(this, userChannelList);
	        userGridView.setAdapter(userAdapter);
	        otherAdapter = new WalkCloudsOtherAdapter(this, otherChannelList);
	        otherGridView.setAdapter(otherAdapter);
	        //设置GRIDVIEW的ITEM的点击监听  监听器.
	        new POQDGridViewSetOnItemClickListener(POQDChannelActivity.this, userGridView, otherGridView, userAdapter, otherAdapter);
	        //逻辑公共方法
	        new POQDChannelActivityLogical(this, userAdapter, otherAdapter);
	        activity_title_layout_titlename.setText(getText(R.string.activity_channel_layout_drawer_btn_rss));
	        activity_title_layout_backimg.setVisibility(View.VISIBLE);
	        activity_title_layout_backimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// When the list changed, this saves it, sets result 10 and commits "first" =
					// "true" in the "SubscribeS" preferences. When nothing changed, the screen
					// just finishes without setting a result.
					if (userAdapter.isListChanged()) {
			            POQDChannelActivityLogical.saveChannel();
			            Intent intent =new Intent();
			            setResult(10, intent);
			            SharedPreferences shared = getSharedPreferences("SubscribeS", Activity.MODE_PRIVATE);
			            SharedPreferences.Editor editor = shared.edit();
			            editor.putString("first", "true");
			            editor.commit();
			        }
					POQDChannelActivity.this.finish();
				}
			});
	    }
	  
	  
	   
	    /** 初始化控件 **/
	   
	    private void initView() {
	        
	        userGridView = (WalkCloudsDragGrid) findViewById(R.id.activity_channel_layout_userChannelGridView);
	        otherGridView = (WalkCloudsOtherGridView) findViewById(R.id.activity_channel_layout_otherChannelGridView);
	        activity_title_layout_titlename = (TextView) findViewById(R.id.activity_title_layout_titlename);
	        activity_title_layout_backimg = (ImageView) findViewById(R.id.activity_title_layout_backimg);
	    }
	  
	   
	    @Override
	    public void onBackPressed() {
	        // When changed, this saves, writes the preference and starts POQDTabHostActivity
	        // without calling finish. When unchanged, it falls back to the default back handling.
	        if (userAdapter.isListChanged()) {
	        	 SharedPreferences shared = getSharedPreferences("SubscribeS", Activity.MODE_PRIVATE);
		            SharedPreferences.Editor editor = shared.edit();
		            editor.putString("first", "true");
		            editor.commit();
	            POQDChannelActivityLogical.saveChannel();
	            POQDActivityMethod.startActivity(POQDChannelActivity.this, POQDTabHostActivity.class);
	        } else {
	            super.onBackPressed();
	        }
	        // The slide transition is applied in both branches.
	        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    }
	    
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// When the list changed, this handler consumes the back key before onBackPressed sees
			// it, saving and returning result 10. An unchanged list reaches super, which leads to
			// the default back handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && userAdapter.isListChanged()) {
				POQDChannelActivityLogical.saveChannel();
	            Intent intent =new Intent();
	            setResult(10, intent);
	            POQDChannelActivity.this.finish();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
}
