/*
 * Shows the logged-in user's collection as a refreshable list. onCreate builds the page URL from
 * two constant parts, the current page and LoginUserID, then starts the asynchronous load through
 * POQDHttpUtils and hooks up the refresh, item-click and back-icon listeners.
 * POQDConstant.POQDMyListMessageItem[1] serves both as the title and as the key passed to the HTTP
 * call, the page map and both list listeners.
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

public class POQDMyCollectionActivity extends POQDBaseActivity {
    //response返回后的总的base-view
    @ViewInject(id = R.id.activity_live_layout_default_Button)
    Button activity_live_layout_default_Button;
    @ViewInject(id = R.id.activity_title_layout_default_process)
    RelativeLayout fragment_local_layout_default_process;
    @ViewInject(id = R.id.activity_title_layout_backimg)
    ImageView activity_title_layout_backimg;
    @ViewInject(id = R.id.activity_title_layout_titlename)
    TextView activity_title_layout_titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_layout);
        ActivityManager.getInstance().addActivity(this);
        // The injected views are used right after setContentView, so their binding must already be
        // done by then.
        activity_title_layout_titlename.setText(POQDConstant.POQDMyListMessageItem[1]);
        activity_title_layout_backimg.setVisibility(View.VISIBLE);
        mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_live_layout_refresh_list);
        // The process layout is handed to POQDHttpUtils here, before the next line looks it up
        // again, so the util receives the injected instance.
        POQDHttpUtils mPOQDHttpUtils = new POQDHttpUtils(fragment_local_layout_default_process, activity_live_layout_default_Button);
        fragment_local_layout_default_process = (RelativeLayout) findViewById(R.id.activity_title_layout_default_process);
        // pager is inherited. With page 1 and user id 7, the URL is part one + "1" + part two +
        // "7".
        mPOQDHttpUtils.asynGet(this, POQDConstant.POQDMyCollectionUrlStringOnePart + pager + POQDConstant.POQDMyCollectionUrlStringTwoPart + POQDConstant.LoginUserID, mRefreshListView, POQDConstant.POQDMyListMessageItem[1]);
        // Records the page just requested under the list key.
        POQDConstant.PageHashMap.put(POQDConstant.POQDMyListMessageItem[1], pager);
        new POQDListViewSetOnRefreshListener(this, mRefreshListView, POQDConstant.POQDMyListMessageItem[1]);
        new POQDListViewSetOnItemClickListener(this, mRefreshListView, POQDConstant.POQDMyListMessageItem[1]);
        new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back drops the static SportsListAdapter reference before finishing, so the adapter
            // does not outlive this screen.
            POQDConstant.SportsListAdapter = null;
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu is consumed with no action.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
