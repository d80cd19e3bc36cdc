/*
 * Parses recommended-subscription JSON like its parent task, but keeps the result in its own
 * shared adapter, POQDConstant.rSubscribeListAdapter. It redeclares both model fields and the
 * progress layout, hiding the parent's copies, and its overridden methods read only these copies.
 * A page-1 task fills subscribeoneLayerModel, which is used to create the adapter once, and a
 * later-page task fills refrshSubscribeOneLayerModel, which is passed to DispalySubscribeListView.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 定义异步任务
 */
public class POQDRecommendSubscribeAsyTask extends POQDMySubscribeAsyTask {

	public POQDSubscribeOneLayerModel subscribeoneLayerModel;// 订阅页面的数据
	public POQDSubscribeOneLayerModel refrshSubscribeOneLayerModel;// 刷新订阅页面的数据
	RelativeLayout fragment_local_layout_default_process;

	public POQDRecommendSubscribeAsyTask(Context context,
			WalkCloudsRefreshListView refresListView, String imgUrl,
			String moduleName, RelativeLayout fragment_local_layout_default_process) {
		super(context, refresListView, imgUrl, moduleName, fragment_local_layout_default_process);
		this.mContext = context;
		this.refresListView = refresListView;
		this.imgUrl = imgUrl;
		this.moduleName = moduleName;
		// This is needed because the field is redeclared here: super stores the layout in the
		// parent's hidden copy, which this class never reads. The page constructor leaves this
		// copy null.
		this.fragment_local_layout_default_process = fragment_local_layout_default_process;
	}

	public POQDRecommendSubscribeAsyTask(Context context, String imgUrl,
			WalkCloudsRefreshListView refresListView, int page) {
		super(context, imgUrl, refresListView, page);
		this.mContext = context;
		this.refresListView = refresListView;
		this.imgUrl = imgUrl;
		this.page = page;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (page == 1) {
			gson = new Gson();
			try {
				subscribeoneLayerModel = gson.fromJson(imgUrl,
						POQDSubscribeOneLayerModel.class);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return imgUrl;
		} else {
			try {
				refrshSubscribeOneLayerModel = gson.fromJson(imgUrl,
						POQDSubscribeOneLayerModel.class);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return imgUrl;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {

			// The adapter is created, and the view switches from progress to list, only on the
			// first successful run; later runs reuse the adapter.
			if (POQDConstant.rSubscribeListAdapter == null) {
				POQDConstant.rSubscribeListAdapter = new POQDSubscribeListAdapter(
						mContext, subscribeoneLayerModel);
				if(fragment_local_layout_default_process != null){
					fragment_local_layout_default_process.setVisibility(View.GONE);
				}
				refresListView.setVisibility(View.VISIBLE);
			}
			POQDRefreshListAsyLogical.DispalySubscribeListView(
					POQDConstant.rSubscribeListAdapter, refresListView,
					mContext, refrshSubscribeOneLayerModel,fragment_local_layout_default_process);
		} 

		// This runs on both paths, including after the display call.
		refresListView.onRefreshComplete();
	}
}
