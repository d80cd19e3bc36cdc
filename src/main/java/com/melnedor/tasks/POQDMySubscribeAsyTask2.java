/*
 * Parses a collection JSON string in the background and, on the main thread, binds it to a fresh
 * POQDCollectionAdapter on the refresh list. Page 1 parses into subscribeoneLayerModel and later
 * pages into refrshSubscribeOneLayerModel, and onPostExecute picks the model that matches page. A
 * null result from doInBackground means parsing failed, and then only the refresh indicator is
 * closed.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDCollectionAdapter;
import com.melnedor.models.POQDCollectionOneModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 定义异步任务
 */
public class POQDMySubscribeAsyTask2 extends
AsyncTask<Void, Void, String> {
	
	public Context mContext;
	public WalkCloudsRefreshListView refresListView;
	public String collectJson;
	public int page = 1;
	public Gson gson  = new Gson();
	RelativeLayout fragment_local_layout_default_process;
	//模式名字
	public String moduleName ;
	public POQDCollectionOneModel subscribeoneLayerModel ;//订阅页面的数据
	public POQDCollectionOneModel refrshSubscribeOneLayerModel;//刷新订阅页面的数据
	private static final String TAG="MySubscribeAsyTask2_zxl";
	private POQDCollectionAdapter mAdapter;
	
	public POQDMySubscribeAsyTask2(Context context,WalkCloudsRefreshListView refresListView,String collectJson,String moduleName,RelativeLayout fragment_local_layout_default_process){
		this.mContext = context;
		this.refresListView = refresListView;
		this.collectJson = collectJson;
		this.moduleName = moduleName;
		this.fragment_local_layout_default_process = fragment_local_layout_default_process;
	}
	
	public POQDMySubscribeAsyTask2(Context context,String collectJson,WalkCloudsRefreshListView refresListView,int page){
		this.mContext = context;
		this.refresListView = refresListView;
		this.collectJson = collectJson;
		this.page = page;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		if(page == 1){
			try{
				subscribeoneLayerModel = gson.fromJson(collectJson, POQDCollectionOneModel.class);
				// This throws if the data list is null or empty. The catch still returns the JSON
				// when the model itself was built. Example: data is an empty list, so get(0)
				// throws, the model is non-null, and collectJson is returned.
				Log.d(TAG, "哈哈"+subscribeoneLayerModel.getData().get(0).getType());
			}catch(Exception exception){
				exception.printStackTrace();
				if(subscribeoneLayerModel == null){
					return null;
				}
			}
			
			return collectJson;
		}else{
			try{
				refrshSubscribeOneLayerModel = gson.fromJson(collectJson, POQDCollectionOneModel.class);
			}catch(Exception exception){
				exception.printStackTrace();
				// Unlike page 1, any exception on a later page ends the task with a null result.
				return null;
			} 
			return collectJson;
		}
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		if(result != null){
			/**1.准备数据：
			 * 2，准备adapter
			 * 3，refrechlistview的setadapter(adapter)
			 */
			//准备好adapter
			//适配器
			mAdapter = new POQDCollectionAdapter(mContext, page == 1 ? subscribeoneLayerModel : refrshSubscribeOneLayerModel);
			// Each successful run builds and installs a new adapter that holds only this task's
			// model.
			refresListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			if(fragment_local_layout_default_process != null){
				fragment_local_layout_default_process.setVisibility(View.GONE);
				refresListView.setVisibility(View.VISIBLE);
			}
			refresListView.onRefreshComplete();
		}else{
			// The null-result path also ends the refresh here.
			refresListView.onRefreshComplete();
		}
	}
}
