/*
 * Shows system messages in a refreshable list. onCreate requests page pager, which starts at 1,
 * from the push-message URL with a fixed aid parameter, and wires up the refresh, item-click and
 * back-icon listeners. POQDMyListMessageItem[0] is the key shared by the request, the page map and
 * both list listeners, and the back key simply finishes.
 */
package com.quadator.taishan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 功能：系统消息
 */
public class POQDMyInformationActivity extends POQDBaseActivity {
    //response返回后的总的base-view
    @ViewInject(id = R.id.activity_title_layout_default_process)
    RelativeLayout activity_title_layout_default_process;
    /**
     * Not injected; onCreate looks it up with findViewById before handing it to POQDHttpUtils.
     */
    Button fragment_local_layout_default_Button;
    @ViewInject(id = R.id.activity_title_layout_backimg)
    ImageView activity_title_layout_backimg;
    @ViewInject(id = R.id.activity_title_layout_titlename)
    TextView activity_title_layout_titlename;
    /**
     * Page to request. It starts at 1, so the first URL ends in "1&aid=84".
     */
    int pager = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_layout);
        ActivityManager.getInstance().addActivity(this);
        activity_title_layout_titlename.setText("系统消息");
        activity_title_layout_backimg.setVisibility(View.VISIBLE);
        fragment_local_layout_default_Button = (Button) findViewById(R.id.activity_live_layout_default_Button);
        // The button must already be found on the line above, because the util is built with it
        // here.
        POQDHttpUtils mPOQDHttpUtils = new POQDHttpUtils(activity_title_layout_default_process, fragment_local_layout_default_Button);
        mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_live_layout_refresh_list);
        mPOQDHttpUtils.asynGet(this, POQDConstant.POQDMyPushMessageUrlString + pager + "&aid=" + 84, mRefreshListView, POQDConstant.POQDMyListMessageItem[0]);
        // Stores the requested page under the same key that is passed to both list listeners.
        POQDConstant.PageHashMap.put(POQDConstant.POQDMyListMessageItem[0], pager);
        new POQDListViewSetOnRefreshListener(this, mRefreshListView, POQDConstant.POQDMyListMessageItem[0]);
        new POQDListViewSetOnItemClickListener(this, mRefreshListView, POQDConstant.POQDMyListMessageItem[0]);
        new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike the collection screen, back only finishes and clears no static adapter.
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
