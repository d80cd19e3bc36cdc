package com.melnedor.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.activity.FinalActivity;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * Base of the old app's list and form screens: binds the @ViewInject fields once the content
 * view is set, and holds the refresh list, its page number, the HTTP helper and the toast helper.
 */
public class POQDBaseActivity extends FragmentActivity {

	public WalkCloudsRefreshListView mRefreshListView;
	/** The page the list shows; load-more counts it up. */
	public int pager = 1;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	public final Util util = new Util();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		FinalActivity.initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		FinalActivity.initInjectedView(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		FinalActivity.initInjectedView(this);
	}

	/** Short toasts over this screen. */
	public class Util {
		public void showToastS(String text) {
			Toast.makeText(POQDBaseActivity.this, text, Toast.LENGTH_SHORT).show();
		}
	}
}
