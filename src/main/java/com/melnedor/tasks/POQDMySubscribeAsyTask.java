/*
 * Parses a subscription JSON string off the main thread and, back on the main thread, feeds it
 * into a subscription adapter held in POQDConstant and shared by every task. A page-1 task fills
 * subscribeoneLayerModel, which creates the shared adapter the first time, or replaces the
 * adapter's data while POQDConstant.LOCALIPADDRESS is "1". A later-page task fills
 * refrshSubscribeOneLayerModel, which is handed to POQDRefreshListAsyLogical for display. The
 * second constructor sets page and leaves moduleName and the progress layout null.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 定义异步任务
 */
public class POQDMySubscribeAsyTask extends
		AsyncTask<Void, Void, String> {

	public Context mContext;
	public WalkCloudsRefreshListView refresListView;
	public String imgUrl;
	public int page = 1;
    public Gson gson  = new Gson();
    RelativeLayout fragment_local_layout_default_process;
    //模式名字
    public String moduleName ;
    public POQDSubscribeOneLayerModel subscribeoneLayerModel ;//订阅页面的数据
    public POQDSubscribeOneLayerModel refrshSubscribeOneLayerModel;//刷新订阅页面的数据
	
	public POQDMySubscribeAsyTask(Context context,WalkCloudsRefreshListView refresListView,String imgUrl,String moduleName,RelativeLayout fragment_local_layout_default_process){
		this.mContext = context;
		this.refresListView = refresListView;
		this.imgUrl = imgUrl;
		this.moduleName = moduleName;
		this.fragment_local_layout_default_process = fragment_local_layout_default_process;
	}
	
	public POQDMySubscribeAsyTask(Context context,String imgUrl,WalkCloudsRefreshListView refresListView,int page){
		this.mContext = context;
		this.refresListView = refresListView;
		this.imgUrl = imgUrl;
		this.page = page;
	}
	@Override
	protected String doInBackground(Void... params) {
		// Page 1 and later pages parse into different fields, so onPostExecute can tell a first
		// load from a refresh by which model is non-null.
		if(page == 1){
           gson = new Gson();
		   try{
			   subscribeoneLayerModel = gson.fromJson(imgUrl, POQDSubscribeOneLayerModel.class);
		   }catch(Exception exception){
			   exception.printStackTrace();
		   }
		   // Parse failures are only printed, and the input string is returned either way, so the
		   // result is null only when imgUrl itself was null.
		   return imgUrl;
		}else{
			try{
				refrshSubscribeOneLayerModel = gson.fromJson(imgUrl, POQDSubscribeOneLayerModel.class);
			}catch(Exception exception){
				exception.printStackTrace();
			} 
			return imgUrl;
		}
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		if(result != null){
			if(fragment_local_layout_default_process != null){
				fragment_local_layout_default_process.setVisibility(View.GONE);
				refresListView.setVisibility(View.VISIBLE);
			}
			
		    if((POQDConstant.mSubscribeListAdapetr == null) && (subscribeoneLayerModel != null)){
			    POQDConstant.mSubscribeListAdapetr = new POQDSubscribeListAdapter(mContext,subscribeoneLayerModel);
		    }else if(POQDConstant.LOCALIPADDRESS.equals("1") && subscribeoneLayerModel != null){//当ip地址变化时，将初始化的adapter里面的数据重新更新
		    	if(POQDConstant.mSubscribeListAdapetr.getPOQDSubscribeListModel().getList() != null){
		    		POQDConstant.mSubscribeListAdapetr.getPOQDSubscribeListModel().getList().clear();
		    	}
		    	POQDConstant.mSubscribeListAdapetr.setPOQDSubscribeListModel(subscribeoneLayerModel);
		    	POQDConstant.mSubscribeListAdapetr.notifyDataSetChanged();
		    	POQDConstant.LOCALIPADDRESS = "0";
		    }
            // Both models are null when parsing failed. Example: a page-1 task with valid JSON has
            // only subscribeoneLayerModel set, so it reaches the display call with a null refresh
            // model.
            if((refrshSubscribeOneLayerModel == null) && (subscribeoneLayerModel == null)){
            	
            	Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
            	refresListView.onRefreshComplete();
            }else{
            	POQDRefreshListAsyLogical.DispalySubscribeListView(POQDConstant.mSubscribeListAdapetr, refresListView, mContext, refrshSubscribeOneLayerModel,fragment_local_layout_default_process);
            }
		}else{
			refresListView.onRefreshComplete();
		}
	}
}
